package de.vw.exam.client.design.sysconfig.command;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Handler of the toggle commands (grouping, hide invisible): flips the command's toggle state
 * and returns the new Boolean.
 */
public class ToggleState extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		return Boolean.valueOf(!HandlerUtil.toggleCommandState(event.getCommand()));
	}
}
