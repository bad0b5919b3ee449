package de.vw.exam.client.design.sysconfig.internal;

import de.vw.exam.client.utilities.util.plugin.AbstractBasicUIPlugin;

/**
 * The activator class controls the plug-in life cycle
 */
public class SysConfigPlugin extends AbstractBasicUIPlugin {

	// The shared instance
	private static SysConfigPlugin plugin;

	/**
	 * The framework creates this activator. getDefault returns null until then.
	 */
	public SysConfigPlugin() {
		plugin = this;
	}


	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static SysConfigPlugin getDefault() {
		return plugin;
	}

}
