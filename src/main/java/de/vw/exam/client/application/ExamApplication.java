/*
 * Creates the display, runs the workbench with ExamWorkbenchAdvisor until it closes, and turns a
 * restart request into EXIT_RESTART and any other result into EXIT_OK.
 */
package de.vw.exam.client.application;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Starts the client workbench.
 */
public class ExamApplication implements IApplication {

	@Override
	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		try {
			int code = PlatformUI.createAndRunWorkbench(display, new ExamWorkbenchAdvisor());
			return code == PlatformUI.RETURN_RESTART ? EXIT_RESTART : EXIT_OK;
		} finally {
			// Runs in finally, so the display is released even when the workbench throws.
			display.dispose();
		}
	}

	@Override
	public void stop() {
		// Only a running workbench is closed; the close goes through syncExec because stop may be
		// called off the UI thread.
		if (PlatformUI.isWorkbenchRunning()) {
			Display display = PlatformUI.getWorkbench().getDisplay();
			display.syncExec(() -> PlatformUI.getWorkbench().close());
		}
	}
}
