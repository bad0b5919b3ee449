/*
 * Wizard page that holds a list of chosen parents, shown in a table with Add and Remove buttons.
 * Add opens a multi-selection dialog over the server's elements of the given kinds and appends the
 * picks. Remove drops the selected rows. Each button refreshes the table afterwards, because the
 * viewer shows the parents list itself, and getParents hands out that same list. A help id set
 * with setHelp is applied only if it is set before createControl runs.
 */
package de.vw.exam.client.common.wizards.page;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Lets the user choose several parents of the given kinds from the server's elements.
 *
 * @param <T> the type of the parents
 */
public class MultipleInheritanceWizardPage<T> extends WizardPage {

	private final Set<ElementKind> kinds;
	private final String dialogTitle;
	private final String dialogMessage;
	private final List<T> parents = new ArrayList<>();
	private String helpId;

	public MultipleInheritanceWizardPage(String pageName, Set<ElementKind> kinds, String dialogTitle,
			String dialogMessage) {
		super(pageName, pageName, null);
		this.kinds = kinds;
		this.dialogTitle = dialogTitle;
		this.dialogMessage = dialogMessage;
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		TableViewer viewer = new TableViewer(composite, SWT.BORDER | SWT.MULTI);
		// The table spans both grid rows, so the two buttons stack in the right column.
		viewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2));
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new WorkbenchLabelProvider());
		viewer.setInput(parents);
		Button add = new Button(composite, SWT.PUSH);
		add.setText("Add...");
		add.addListener(SWT.Selection, e -> {
			addParents();
			viewer.refresh();
		});
		Button remove = new Button(composite, SWT.PUSH);
		remove.setText("Remove");
		remove.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		remove.addListener(SWT.Selection, e -> {
			// removeAll drops every occurrence of each selected element, including repeats added
			// by earlier Add clicks.
			parents.removeAll(((IStructuredSelection) viewer.getSelection()).toList());
			viewer.refresh();
		});
		if (helpId != null) {
			PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, helpId);
		}
		setControl(composite);
	}

	@SuppressWarnings("unchecked")
	private void addParents() {
		ElementListSelectionDialog dialog = new ElementListSelectionDialog(getShell(), new WorkbenchLabelProvider());
		dialog.setTitle(dialogTitle);
		dialog.setMessage(dialogMessage);
		dialog.setMultipleSelection(true);
		try {
			// The elements are fetched each time Add is pressed; if the server call fails, the
			// dialog is never opened and the list stays unchanged.
			dialog.setElements(ExamServerRepo.INSTANCE.srv().getElements(kinds).toArray());
		} catch (ExamException | RemoteException e) {
			Log.logger(this).error("Could not load the elements. " + e.getMessage(), e);
			return;
		}
		if (dialog.open() == Window.OK) {
			// The picks are cast unchecked to T and appended without a check for duplicates; a
			// cancelled dialog adds nothing.
			for (Object chosen : dialog.getResult()) {
				parents.add((T) chosen);
			}
		}
	}

	/**
	 * @return the chosen parents in the order chosen
	 */
	public List<T> getParents() {
		return parents;
	}

	public void setHelp(String contextId) {
		helpId = contextId;
	}
}
