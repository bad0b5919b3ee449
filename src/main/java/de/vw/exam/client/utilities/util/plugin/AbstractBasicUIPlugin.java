package de.vw.exam.client.utilities.util.plugin;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Base class of the client's UI plug-ins.
 */
public abstract class AbstractBasicUIPlugin extends AbstractUIPlugin {
}
