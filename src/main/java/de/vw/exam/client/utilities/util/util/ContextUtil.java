package de.vw.exam.client.utilities.util.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.core.commands.contexts.Context;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;

/**
 * Context helpers.
 */
public final class ContextUtil {

	private ContextUtil() {
	}

	/**
	 * Activates the context and its parents.
	 *
	 * @return the activations
	 */
	public static List<IContextActivation> activateBranch(IContextService service, String contextId) {
		List<IContextActivation> activations = new ArrayList<>();
		try {
			for (String id = contextId; id != null;) {
				Context context = service.getContext(id);
				if (!context.isDefined()) {
					break;
				}
				activations.add(service.activateContext(id));
				id = context.getParentId();
			}
		} catch (NotDefinedException e) {
			// the branch ends at an undefined context
		}
		return activations;
	}
}
