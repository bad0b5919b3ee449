/*
 * Handles drops onto the system configuration tree by assigning a dragged implementation class to
 * the interface currently selected in the editor. validateDrop accepts a drag only when the editor
 * is a writable locking editor and the local selection is either made up entirely of
 * ImplementationClassBrowserTO items or has an SCImplementationClassTO as its first element.
 * performDrop takes the target interface from the editor's selection provider, not from the drop
 * target. Browser items are converted and checked against the server's implementation list before
 * assignment; SCImplementationClassTO items are assigned directly.
 */
package de.vw.exam.client.design.sysconfig.editor;

import de.vw.exam.client.common.editor.lock.ILockingEditor;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.rpc.api.exception.NonExistentElementException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.browser.ImplementationClassBrowserTO;
import de.vw.exam.shared.ws1.sysconfig.SCImplementationClassTO;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;
import de.vw.exam.shared.ws1.sysconfig.SysConfigMeta;
import de.vw.exam.shared.ws1.types.NameTO;
import de.vw.exam.shared.ws1.types.devel.NameUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.ui.IEditorPart;

public class SysConfigEditorDropAdapter extends ViewerDropAdapter {
	/**
	 * Provides the selection that names the target interface, and is checked in validateDrop for
	 * writability.
	 */
	private IEditorPart editorPart;

	public SysConfigEditorDropAdapter(TreeViewer viewer, IEditorPart editorPart) {
		super(viewer);
		this.editorPart = editorPart;
	}
	
	@Override
	public boolean performDrop(Object data) {
		// The target is the interface selected in the editor, not the tree item under the cursor;
		// without a usable interface the drop is refused.
		SCInterfaceTO selectedInterfaceTO = getInterface();
		if (selectedInterfaceTO == null) {
			return false;
		}
		@SuppressWarnings("rawtypes")
		IStructuredSelection selection = (IStructuredSelection) data;
		if (isSelectionOfImplClassBrowserTO(selection)) {
			return tryAssignToInterface(selection, selectedInterfaceTO);
		}
		// This is reached when not every element is a browser TO. validateDrop accepted that case
		// only if the first element is an SCImplementationClassTO, so that element is assigned
		// with no server check.
		SCImplementationClassTO implementationTO = (SCImplementationClassTO) selection.getFirstElement();
		selectedInterfaceTO.setImplementation(implementationTO);
		return true;
	}
	
	/**
	 * Returns the editor's first selected element when it is a visible SCInterfaceTO, and null
	 * otherwise; an invisible interface is also logged as an error.
	 */
	private SCInterfaceTO getInterface() {
		ISelection editorSelection = editorPart.getSite().getSelectionProvider().getSelection();
		if (!(editorSelection instanceof IStructuredSelection)) {
			return null;
		}
		IStructuredSelection structuredSelection = (IStructuredSelection) editorSelection;
		Object firstElement = structuredSelection.getFirstElement();
		if (!(firstElement instanceof SCInterfaceTO)) {
			return null;
		}
		SCInterfaceTO selectionInEditor = (SCInterfaceTO) firstElement;
		if (!selectionInEditor.isVisible()) {
			Log.logger(this).error(
					"Cannot Assign to invisible interface " + selectionInEditor.getName().getDisplayText());
			return null;
		}
		return selectionInEditor;
	}
	

	@Override
	public boolean validateDrop(Object target, int operation, TransferData transferType) {
		if (!(editorPart instanceof ILockingEditor)) {
			return false;
		}
		if (!((ILockingEditor) editorPart).isWritable()) {
			return false;
		}
		// Only same-process selection drags are accepted, since the dragged objects are read back
		// from LocalSelectionTransfer.
		if (!LocalSelectionTransfer.getTransfer().isSupportedType(transferType)) {
			return false;
		}
		ISelection selection = LocalSelectionTransfer.getTransfer().getSelection();
		if (!(selection instanceof IStructuredSelection)) {
			return false;
		}
		if (isSelectionOfImplClassBrowserTO((IStructuredSelection) selection)) {
			return true;
		}
		Object elmtTO = ((IStructuredSelection) selection).getFirstElement();
		return elmtTO instanceof SCImplementationClassTO;
	}
	
	/**
	 * Builds a new sysconfig TO from a browser item, copying names, id and type so it can be
	 * compared with the server's implementation list.
	 */
	private static SCImplementationClassTO assembleBrowserTO(ImplementationClassBrowserTO impClassBrowserTO) {
		SCImplementationClassTO result = SysConfigMeta.FACTORY.createSCImplementationClassTO();
		result = setNames(result, impClassBrowserTO);
		result.setId(impClassBrowserTO.getId());
		result.setType(impClassBrowserTO.getType());
		return result;
	}
	
	private static SCImplementationClassTO setNames(SCImplementationClassTO result,
			ImplementationClassBrowserTO impClassBrowserTO) {
		List<String> fullNameParts = new ArrayList<String>();
		for (NameTO part : impClassBrowserTO.getFullname().getParts()) {
			fullNameParts.add(part.getDisplayText());
		}
		// The last fullname part is the simple name and the rest form the package, so parts a, b,
		// Impl give package [a, b] and name Impl; at least one part is required.
		List<String> withoutName = fullNameParts.subList(0, fullNameParts.size() - 1);
		result.setPackageFullname(NameUtil.createFullnameTO(withoutName.toArray(new String[withoutName.size()])));
		result.setName(NameUtil.createSimpleNameTO(fullNameParts.get(fullNameParts.size() - 1)));
		return result;
	}
	
	/**
	 * Returns true when every element is a browser TO. An empty selection also yields true, which
	 * tryAssignToInterface then rejects because its first element is not a browser TO.
	 */
	private static boolean isSelectionOfImplClassBrowserTO(IStructuredSelection selection) {
		boolean result = true;
		for (Object dropable : selection.toArray()) {
			if (!(dropable instanceof ImplementationClassBrowserTO)) {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Accepts the class only if the server lists it among the interface's implementation classes,
	 * matched through contains and equals. A missing interface or a failed call is logged and,
	 * like a non-match, ends in the error log and false.
	 */
	private static boolean isValidImplementation(SCInterfaceTO inter, SCImplementationClassTO clazz) {
		try {
			List<SCImplementationClassTO> impls = ExamServerRepo.INSTANCE.srv().sysconfig().getClassesForInterface(inter);
			if (impls.contains(clazz)) {
				return true;
			}
		} catch (NonExistentElementException e) {
			Log.logger(SysConfigEditorDropAdapter.class).warn("Invisible interface selected. " + e.getMessage(), e);
		} catch (ExamException | RemoteException e) {
			Log.logger(SysConfigEditorDropAdapter.class).error(
					"Could not load implementation classes for interface. " + e.getMessage(), e);
		}
		Log.logger(SysConfigEditorDropAdapter.class).error(
				String.format("Implementation: %s is not assignable to the selected Interface: %s.",
						clazz.getNameText(), inter.getNameText()));
		return false;
	}

	private static boolean tryAssignToInterface(IStructuredSelection selection, SCInterfaceTO inter) {
		if (selection.getFirstElement() instanceof ImplementationClassBrowserTO) {
			// Only a single browser item may be dropped, because setImplementation takes one
			// class.
			if (selection.toArray().length > 1) {
				Log.logger(SysConfigEditorDropAdapter.class).error(
						"To many Classes selected drop is only valid for one Element");
				return false;
			}
			ImplementationClassBrowserTO first = (ImplementationClassBrowserTO) selection.getFirstElement();
			SCImplementationClassTO scImplTo = assembleBrowserTO(first);
			if (isValidImplementation(inter, scImplTo)) {
				inter.setImplementation(scImplTo);
				return true;
			}
		}
		return false;
	}

}
