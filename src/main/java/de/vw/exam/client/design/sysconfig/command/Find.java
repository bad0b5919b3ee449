/*
 * Opens the find dialog for a system configuration editor, prefilled from the current selection.
 * When the first selected element is an interface or an interface group, its name becomes the
 * initial search text and the search starts from the selection. Otherwise the text is empty and
 * the search starts from the top. Other editors get no dialog.
 */
package de.vw.exam.client.design.sysconfig.command;

import de.vw.exam.client.common.editor.findreplace.FindDialog;
import de.vw.exam.client.common.editor.findreplace.FindStart;
import de.vw.exam.client.design.sysconfig.ISysConfigConstants;
import de.vw.exam.client.design.sysconfig.editor.ISysConfigEditor;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceGroupTO;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Handler class for opening find dialog in sysconfig editor
 */
public class Find extends AbstractHandler {

    /* overridden */
    public Object execute(ExecutionEvent event) throws ExecutionException {
        // get the active editor
        IEditorPart editorPart = HandlerUtil.getActiveEditor(event);
        // The unchecked lookup can return null, which fails this test, so with no active editor no
        // dialog opens.
        if (!(editorPart instanceof ISysConfigEditor)) {
            return null;
        }

        FindStart findStart = FindStart.START_FROM_TOP;
        String initValue = "";
        ISelection currentSelection = HandlerUtil.getCurrentSelection(event);
        if (currentSelection != null && !currentSelection.isEmpty() && currentSelection instanceof IStructuredSelection) {
            IStructuredSelection strSel = (IStructuredSelection) currentSelection;
            // An interface supplies the display text of its name object, while a group supplies
            // its plain name string.
            if (strSel.getFirstElement() instanceof SCInterfaceTO) {
                findStart = FindStart.START_FROM_SELECTION;
                SCInterfaceTO i = (SCInterfaceTO) strSel.getFirstElement();
                initValue = i.getName().getDisplayText();
            } else if (strSel.getFirstElement() instanceof SCInterfaceGroupTO) {
                findStart = FindStart.START_FROM_SELECTION;
                SCInterfaceGroupTO group = (SCInterfaceGroupTO) strSel.getFirstElement();
                initValue = group.getName();
            }
        }
        // The handler ignores the result of open and always returns null.
        FindDialog dlg = new FindDialog(ISysConfigConstants.FIND_DIALOG_MSG, initValue, findStart);
        dlg.open();
        return null;
    }
}
