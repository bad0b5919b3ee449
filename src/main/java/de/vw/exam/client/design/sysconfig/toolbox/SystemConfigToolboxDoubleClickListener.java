/*
 * On a double-click in the toolbox table, runs the command that assigns an interface
 * implementation in the system configuration editor. The command is run through the active site's
 * handler service with no triggering event, so the selection itself is not passed.
 */
package de.vw.exam.client.design.sysconfig.toolbox;

import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.IHandlerService;

public class SystemConfigToolboxDoubleClickListener implements IDoubleClickListener {


	@Override
	public void doubleClick(DoubleClickEvent event) {
		// Only a structured selection continues, although its elements are not read here.
		if (!(event.getSelection() instanceof IStructuredSelection)) {
			return;
		}
		IHandlerService service = RCPTools.getActiveSiteService(IHandlerService.class);
		try {
			// With no active handler service, the double-click is silently ignored.
			if (service != null) {
				service.executeCommand("command.sysconfig.assignInterfaceImplementation.editSystemConfiguration", null);
			}
		} catch (ExecutionException | NotDefinedException | NotEnabledException e) {
			Log.logger(this).error("Unable to execute double click. " + e.getMessage(), e);
		} catch (NotHandledException e) {
			// This case is printed to standard error rather than logged.
			e.printStackTrace();
		}
	}

}
