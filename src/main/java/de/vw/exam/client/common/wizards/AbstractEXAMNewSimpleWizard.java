/*
 * Builds a new-element wizard whose first page asks for a name, followed by the pages a subclass
 * adds, and whose Finish sends the subclass's transfer object to the server. Title, banner image
 * and help id are all derived from the subclass's element kind; for example, SYSTEM_CONFIGURATION
 * gives the title "New System Configuration". The name field is kept in nameText, which the name
 * page's createControl sets and performFinish reads.
 */
package de.vw.exam.client.common.wizards;

import de.vw.exam.client.common.ui.views.ExamBrowserView;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.devel.EnumPresentationUtil;
import de.vw.exam.shared.ws1.create.CreateElementTO;

import java.rmi.RemoteException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * A new-wizard: a page asking for the name, then the pages of addAdditionalPages(); Finish creates
 * the element on the server.
 */
public abstract class AbstractEXAMNewSimpleWizard extends Wizard implements INewWizard {

	private Text nameText;

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setWindowTitle("New " + EnumPresentationUtil.getEnglishText(getKindOfResourceToCreate()));
		setDefaultPageImageDescriptor(getExamImageDescriptor().getImageDescriptor());
		setHelpAvailable(true);
	}

	@Override
	public void addPages() {
		String kind = EnumPresentationUtil.getEnglishText(getKindOfResourceToCreate());
		addPage(new WizardPage("name", "New " + kind, null) {
			@Override
			public void createControl(Composite parent) {
				Composite composite = new Composite(parent, SWT.NONE);
				composite.setLayout(new GridLayout(2, false));
				new Label(composite, SWT.NONE).setText("Name:");
				nameText = new Text(composite, SWT.BORDER);
				nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
				// Completion follows the text: a name of only spaces leaves this page incomplete,
				// which blocks Next and Finish; performFinish trims the name before sending it.
				nameText.addModifyListener(e -> setPageComplete(!nameText.getText().isBlank()));
				setDescription("Enter the name of the new " + kind + ".");
				setPageComplete(false);
				PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, getFullHelpID());
				setControl(composite);
			}
		});
		addAdditionalPages();
	}

	@Override
	public boolean performFinish() {
		// createElement supplies the kind-specific fields, and the name is set afterwards, so any
		// name the subclass sets is replaced.
		CreateElementTO element = createElement();
		element.setName(nameText.getText().trim());
		try {
			ExamServerRepo.INSTANCE.srv().create(element);
		} catch (ExamException | RemoteException e) {
			Log.logger(this).error("Could not create the element. " + e.getMessage(), e);
			MessageDialog.openError(getShell(), getWindowTitle(), e.getMessage());
			// Returning false keeps the wizard open with its input, and the browser is refreshed
			// only after a successful create.
			return false;
		}
		ExamBrowserView.refreshAll();
		return true;
	}

	/**
	 * @return the help context id of this wizard
	 */
	public String getFullHelpID() {
		// For SYSTEM_CONFIGURATION this gives an id ending in new_system_configuration.
		return "de.vw.exam.client.design.sysconfig.new_" + getKindOfResourceToCreate().name().toLowerCase();
	}

	public abstract ExamImageDescriptor getExamImageDescriptor();

	public abstract ElementKind getKindOfResourceToCreate();

	/**
	 * @return the element to create, without its name
	 */
	public abstract CreateElementTO createElement();

	public abstract void addAdditionalPages();
}
