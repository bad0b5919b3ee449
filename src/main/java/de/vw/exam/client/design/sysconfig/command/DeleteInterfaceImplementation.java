/*
 * Removes the implementation assigned to the interface that is first in the current selection,
 * after the user confirms a warning dialog. It acts only when the active editor is a writable
 * locking editor. Any other selection, or a No answer, leaves the interface unchanged. As an
 * element updater, it also gives every menu or toolbar element bound to its command the same text
 * and tooltip.
 */
package de.vw.exam.client.design.sysconfig.command;

import de.vw.exam.client.common.editor.lock.ILockingEditor;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.menus.UIElement;

/**
 * Handler class for removing an assigned implemementation for an interface in
 * the system configuration editor.
 *
 */
public class DeleteInterfaceImplementation extends AbstractHandler implements IElementUpdater {

    private static final String CONFIRMATION_TITLE = "Remove Implementation Assignment";

    private static final String CONFIRMATION_TEXT = "Do you really want to remove the assigned implementation?";

    /** {@inheritDoc} */
    public Object execute(ExecutionEvent event) throws ExecutionException {
        /* Get active editor */
        IEditorPart editorPart = HandlerUtil.getActiveEditorChecked(event);
        if (!(editorPart instanceof ILockingEditor)) {
            return null;
        }
        ILockingEditor e = (ILockingEditor) editorPart;
        if (!e.isWritable()) {
            return null;
        }
        /* Get selection */
        ISelection sel = HandlerUtil.getCurrentSelectionChecked(event);
        // Unlike the assignment handler, this takes the interface from the current selection of
        // the event, not from the editor's selection provider.
        if (sel instanceof IStructuredSelection) {
            IStructuredSelection strucSel = (IStructuredSelection) sel;
            Object obj = strucSel.getFirstElement();
            if (obj instanceof SCInterfaceTO) {
                SCInterfaceTO i = (SCInterfaceTO) obj;

                /* Warn user */
                if (showWarnConfirmDialog() != MessageDialog.OK) {
                    // Any return code other than OK, which includes pressing No, cancels the
                    // removal.
                    return null;
                }
                // A null implementation means the interface is unassigned, and
                // SysConfigPropertyTester then reports hasImplementationAssigned as false.
                i.setImplementation(null);

            }
        }
        return null;
    }

    /**
     * Open warning dialog and show user a warning message (only if the return code is 0, it is OK)
     *
     * @return the return code of the dialog
     */
    private static int showWarnConfirmDialog() {
        // The return code is the index of the pressed button, so Yes gives 0, which equals
        // MessageDialog.OK, and No gives 1. The last constructor argument makes Yes the default
        // button.
        String[] buttons = {"Yes", "No"};
        MessageDialog confirmBox = new MessageDialog(RCPTools.getActiveShell(), CONFIRMATION_TITLE, null, CONFIRMATION_TEXT,
                                                     MessageDialog.WARNING,
                                                     buttons, 0
        );
        confirmBox.open();
        return confirmBox.getReturnCode();
    }

    @Override
    public void updateElement(UIElement element, Map parameters) {
        // The parameters map is ignored, so every element shows the confirmation title as both
        // label and tooltip.
        element.setText(CONFIRMATION_TITLE);
        element.setTooltip(CONFIRMATION_TITLE);
    }
}
