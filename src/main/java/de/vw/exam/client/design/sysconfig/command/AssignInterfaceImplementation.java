/*
 * Assigns an implementation to an interface by combining two selections. The interface comes from
 * the active editor, read through the editor site's own selection provider. The implementation
 * class comes from the current selection of the event, which belongs to the active part. The
 * editor must be a writable locking editor and the interface must be visible. Every failed check
 * returns null without a change, and only the invisible-interface case is logged.
 */
package de.vw.exam.client.design.sysconfig.command;

import de.vw.exam.client.common.editor.lock.ILockingEditor;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.sysconfig.SCImplementationClassTO;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Handler class for assigning an implementation to an interface in the system configuration editor.
 * 
 */
public class AssignInterfaceImplementation extends AbstractHandler {

    /** {@inheritDoc} */
    public Object execute(ExecutionEvent event) throws ExecutionException {
        /* Get active editor */
        IEditorPart editorPart = HandlerUtil.getActiveEditorChecked(event);
        if (!(editorPart instanceof ILockingEditor)) {
            return null;
        }
        // A locking editor that is not writable gets no assignment.
        if (!((ILockingEditor) editorPart).isWritable()) {
            return null;
        }
        /* Get editor selection */
        ISelection selection = editorPart.getSite().getSelectionProvider().getSelection();
        if (!(selection instanceof IStructuredSelection)) {
            return null;
        }
        IStructuredSelection structuredSelection = (IStructuredSelection) selection;
        // Only the first selected element counts, so a multiple selection assigns to just one
        // interface.
        Object firstElement = structuredSelection.getFirstElement();
        if (!(firstElement instanceof SCInterfaceTO)) {
            return null;
        }
        final SCInterfaceTO selectionInEditor = (SCInterfaceTO) firstElement;
        if (!selectionInEditor.isVisible()) {
            Log.logger(this).error("Cannot Assign to invisible interface " + selectionInEditor.getName().getDisplayText());
            return null;
        }
        /* Get view selection */
        selection = HandlerUtil.getCurrentSelectionChecked(event);
        // If this selection also comes from the editor, its first element is an interface rather
        // than an implementation class, and the check below returns.
        if (!(selection instanceof IStructuredSelection)) {
            return null;
        }
        structuredSelection = (IStructuredSelection) selection;
        firstElement = structuredSelection.getFirstElement();
        if (!(firstElement instanceof SCImplementationClassTO)) {
            return null;
        }
        final SCImplementationClassTO selectionInView = (SCImplementationClassTO) firstElement;
        /* Set selection as implementation for editor selection */
        selectionInEditor.setImplementation(selectionInView);
        // The implementation is set directly on the interface transfer object, and the returned
        // null carries no result.
        return null;
    }
}
