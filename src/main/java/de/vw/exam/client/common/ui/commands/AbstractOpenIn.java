/*
 * Handles an open command for the first selected element. An empty or non-structured selection
 * does nothing. Otherwise the server is asked whether the user holds the right named by the
 * subclass; without it an error names the right and nothing opens. With it, the perspective is
 * shown first and the editor opened in the window's active page.
 */
package de.vw.exam.client.common.ui.commands;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import java.rmi.RemoteException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Opens the selected element in an editor and perspective; refused without the required right.
 */
public abstract class AbstractOpenIn extends AbstractHandler {

	public static final String NO_RIGHT_MSG = "You lack the right to open this element: ";

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		ISelection selection = HandlerUtil.getCurrentSelection(event);
		if (!(selection instanceof IStructuredSelection) || selection.isEmpty()) {
			return null;
		}
		// Throws ExecutionException when no workbench window is active.
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
		try {
			// The right is checked on the server before anything changes in the window.
			if (!ExamServerRepo.INSTANCE.srv().hasRight(getRequiredFunctionalRight())) {
				MessageDialog.openError(window.getShell(), "Open", NO_RIGHT_MSG + getRequiredFunctionalRight());
				return null;
			}
			// Switching first places the editor in the target perspective's page; when
			// getEditorInput returns null, only the perspective changes.
			window.getWorkbench().showPerspective(getPerspectiveId(), window);
			IEditorInput input = getEditorInput(((IStructuredSelection) selection).getFirstElement());
			if (input != null) {
				// An input equal to an open editor's input brings that editor forward instead of
				// opening a second one.
				window.getActivePage().openEditor(input, getEditorId());
			}
		} catch (ExamException | RemoteException | WorkbenchException e) {
			// Server and workbench failures alike reach the caller as an ExecutionException.
			throw new ExecutionException("Could not open the element. " + e.getMessage(), e);
		}
		return null;
	}

	public abstract IEditorInput getEditorInput(Object element);

	public abstract String getPerspectiveId();

	public abstract String getEditorId();

	public abstract FunctionalRight getRequiredFunctionalRight();
}
