package de.vw.exam.client.utilities.util.log;

import org.eclipse.core.runtime.ILog;

/**
 * Gives the platform log of the bundle that holds a class.
 */
public final class Log {

	private Log() {
	}

	/**
	 * @param source the logging object or its class
	 */
	public static ILog logger(Object source) {
		return ILog.of(source instanceof Class ? (Class<?>) source : source.getClass());
	}
}
