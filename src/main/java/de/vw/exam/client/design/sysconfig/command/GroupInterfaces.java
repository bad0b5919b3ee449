package de.vw.exam.client.design.sysconfig.command;

import de.vw.exam.client.utilities.util.rcp.RCPTools;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * This handler executes the group interfaces command with the given command
 * parameter. The radio state of the command is set to the given group and the
 * group filter menu elements are refreshed.
 */
public class GroupInterfaces extends AbstractHandler {

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        String group = event.getParameter("commandParameter.sysconfig.groupParameter.editSystemConfiguration");
        // The radio state is set before the refresh, so GroupMenu.updateElement already reads the
        // new group for its label.
        HandlerUtil.updateRadioState(event.getCommand(), group);
        ICommandService cmdService = RCPTools.getActiveWorkbenchWindowService(ICommandService.class);
        cmdService.refreshElements("command.sysconfig.groupFilterMenu.editSystemConfiguration", null);
        // The chosen group is also the result of the command.
        return group;
    }

}
