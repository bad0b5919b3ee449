/*
 * Base for editors of one server element held in model, tied to a server lock. Subclasses build
 * the controls, save and name the element kind. The base keeps the dirty flag and whether this
 * client holds the lock. getLocks sends the model's id to the server and hands the answer to
 * updateModelLockingStatus, which records writable and copies the lock version onto the model.
 * When this editor closes while writable, partClosed releases the lock by the id of the editor
 * input. Where containsInvisibleReferences is true, createPartControl puts a message above the
 * subclass content.
 */
package de.vw.exam.client.common.editor;

import de.vw.exam.client.common.editor.input.IElementIdEditorInput;
import de.vw.exam.client.common.editor.lock.ILockingEditor;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;

import java.rmi.RemoteException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * Base of the client's editors: the element is locked on the server while the editor is open,
 * and the editor is read-only where another user holds the lock.
 *
 * @param <T> the type of the edited element
 */
public abstract class AbstractExamEditor<T extends SystemConfigurationTO> extends EditorPart
		implements ILockingEditor, IPartListener {

	/**
	 * Must be set before getLocks or updateModelLockingStatus, which both dereference it.
	 */
	protected T model;
	/**
	 * Set only through setDirty in this class; clearing it is left to subclasses.
	 */
	protected boolean dirty;
	/**
	 * False until a lock answer arrives; only updateModelLockingStatus changes it.
	 */
	private boolean writable;

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
		// Reads writable as set so far, so the tooltip ends in " (read-only)" unless a lock answer
		// saying "locked by me" has already been recorded.
		setTitleToolTip(getElementType() + " " + input.getName() + (writable ? "" : " (read-only)"));
	}

	/**
	 * Locks the model's element on the server.
	 */
	protected void getLocks() throws ExamException, RemoteException {
		updateModelLockingStatus(ExamServerRepo.INSTANCE.srv().lock(model.getId()));
	}

	/**
	 * Takes the lock version and whether this client holds the lock.
	 */
	protected void updateModelLockingStatus(LockedObjectTO lock) {
		// The lock version is copied even when another user holds the lock.
		writable = lock.isLockedByMe();
		model.setLockVersion(lock.getLockVersion());
	}

	@Override
	public boolean isWritable() {
		return writable;
	}

	@Override
	public void createPartControl(Composite parent) {
		Composite content = parent;
		// With hidden references, parent gets a grid: a wrapping message across the top and a
		// filling composite below, which receives the subclass controls. Otherwise the controls go
		// straight into parent and its layout stays as it is.
		if (containsInvisibleReferences()) {
			parent.setLayout(new GridLayout());
			Label message = new Label(parent, SWT.WRAP);
			message.setText(getMessageForInvisibleElements());
			message.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			content = new Composite(parent, SWT.NONE);
			content.setLayoutData(new GridData(GridData.FILL_BOTH));
		}
		createControl(content);
	}

	protected abstract void createControl(Composite parent);

	protected abstract boolean containsInvisibleReferences();

	protected abstract String getMessageForInvisibleElements();

	protected abstract void saveContents(IProgressMonitor monitor) throws ExamException, RemoteException;

	/**
	 * @return the element kind's name, shown in the title's tooltip
	 */
	protected abstract String getElementType();

	public abstract String getPreferredPerspectiveId();

	@Override
	public boolean isDirty() {
		return dirty;
	}

	protected void setDirty() {
		dirty = true;
		// The property event makes the workbench ask isDirty again, which updates the title marker
		// and the Save action.
		firePropertyChange(PROP_DIRTY);
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		// A failed save is logged and shown to the user; the dirty flag is left as it was.
		try {
			saveContents(monitor);
		} catch (ExamException | RemoteException e) {
			Log.logger(this).error("Could not save. " + e.getMessage(), e);
			MessageDialog.openError(getSite().getShell(), "Save", "Could not save: " + e.getMessage());
		}
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isSaveAsAllowed() {
		// With Save As refused, the workbench does not offer it, so the empty doSaveAs above has
		// nothing to do.
		return false;
	}

	/**
	 * Registers the viewer's context menu with the site, so contributions fill it.
	 */
	protected void hookContextMenu(StructuredViewer viewer) {
		RCPTools.hookContextMenu(getSite(), viewer);
	}

	/**
	 * Releases the lock when this editor closes.
	 */
	@Override
	public void partClosed(IWorkbenchPart part) {
		// Part events arrive for every part, so only this editor's own close counts, and the lock
		// is released only while this client holds it. The editor input must be an
		// IElementIdEditorInput. A failed unlock is only logged; the editor closes anyway.
		if (part == this && writable) {
			try {
				ExamServerRepo.INSTANCE.srv().unlock(((IElementIdEditorInput) getEditorInput()).getElementId());
			} catch (ExamException | RemoteException e) {
				Log.logger(this).error("Could not release the lock. " + e.getMessage(), e);
			}
		}
	}

	@Override
	public void partActivated(IWorkbenchPart part) {
	}

	@Override
	public void partBroughtToTop(IWorkbenchPart part) {
	}

	@Override
	public void partDeactivated(IWorkbenchPart part) {
	}

	@Override
	public void partOpened(IWorkbenchPart part) {
	}
}
