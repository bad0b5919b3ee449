/*
 * Starts the workbench with the program's own advisor. Once startup has finished, it runs every
 * test class on the UI thread, prints each failure and a pass/fail count, then closes the
 * workbench. The exit code is 0 only when a result exists and it reports success.
 */
package de.vw.exam.client.design.sysconfig.tests;

import de.vw.exam.client.application.ExamWorkbenchAdvisor;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the workbench as the program does, runs the tests on the UI thread, prints the summary.
 */
public class TestApplication implements IApplication {

	/** The test classes run. */
	static final Class<?>[] TESTS = { StartTest.class, EditorTest.class, CommandsTest.class, ToolboxTest.class, WizardAndPropertiesTest.class };

	private Result result;

	@Override
	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		PlatformUI.createAndRunWorkbench(display, new ExamWorkbenchAdvisor() {
			@Override
			public void postStartup() {
				super.postStartup();
				// asyncExec defers the run until the event loop is running, so tests can open
				// dialogs and process events.
				display.asyncExec(() -> {
					try {
						result = JUnitCore.runClasses(TESTS);
						for (Failure f : result.getFailures()) {
							System.out.println(f.getTestHeader() + "\n" + f.getTrimmedTrace());
						}
						System.out.println((result.getRunCount() - result.getFailureCount()) + " passed, "
								+ result.getFailureCount() + " failed");
					} finally {
						// Closing in finally ends createAndRunWorkbench even when the run throws;
						// in that case result stays null and the exit code is 1.
						PlatformUI.getWorkbench().close();
					}
				});
			}
		});
		// Runs only after the workbench loop has returned.
		display.dispose();
		return result != null && result.wasSuccessful() ? 0 : 1;
	}

	@Override
	public void stop() {
	}
}
