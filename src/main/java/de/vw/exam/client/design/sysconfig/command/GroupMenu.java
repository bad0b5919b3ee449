/*
 * Labels the group filter menu element with the group currently chosen. GroupInterfaces stores
 * that group as the radio state of the group interfaces command and then refreshes this menu
 * command's elements, which calls updateElement here. updateElement reads the state, copies it
 * into the element's text and tooltip, and then redraws the active editor's toolbar on the UI
 * thread. Executing this command does nothing.
 */
package de.vw.exam.client.design.sysconfig.command;

import de.vw.exam.client.design.sysconfig.ISysConfigConstants;
import de.vw.exam.client.utilities.util.rcp.RCPTools;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.State;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public class GroupMenu extends AbstractHandler implements IElementUpdater {

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        return null;
    }

    @Override
    public void updateElement(UIElement element, Map parameters) {
        String groupToShow = ISysConfigConstants.ALL_GROUPS;
        ICommandService cmdService = RCPTools.getActiveWorkbenchWindowService(ICommandService.class);
        Command command = cmdService.getCommand("command.sysconfig.groupInterfacesInSystemConfigurationEditor.editSystemConfiguration");
        State state = command.getState("org.eclipse.ui.commands.radioState");
        Object obj = state.getValue();
        // A state value that is null or not a String keeps All_Groups.
        if (obj instanceof String) {
            groupToShow = (String) obj;
        }
        // An empty group string is also shown as All_Groups.
        if (!groupToShow.equals("")) {
            element.setTooltip(groupToShow);
            element.setText(groupToShow);
        } else {
            element.setTooltip(ISysConfigConstants.ALL_GROUPS);
            element.setText(ISysConfigConstants.ALL_GROUPS);
        }

        // refresh the toolbar of the active editor
        PlatformUI.getWorkbench().getDisplay().syncExec(() -> RCPTools.getActiveEditor().getEditorSite().getActionBars()
                .getToolBarManager().update(true));
    }
}
