package de.vw.exam.client.common.adapter;

import org.eclipse.core.runtime.Platform;

/**
 * The client's access to the platform's adapters.
 */
public final class ExamAdapterManager {

	private ExamAdapterManager() {
	}

	public static Object getAdapter(Object adaptable, Class<?> adapterType) {
		return Platform.getAdapterManager().getAdapter(adaptable, adapterType);
	}
}
