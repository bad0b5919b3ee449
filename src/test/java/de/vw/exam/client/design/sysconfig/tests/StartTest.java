/*
 * Checks the workbench state right after start: the active perspective, the New and Save entries
 * of the File menu, and the browser's list of server elements.
 */
package de.vw.exam.client.design.sysconfig.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.junit.Test;

/** The workbench opens in the modeler perspective with File > New and Save, and the browser. */
public class StartTest {

	@Test
	public void opensPerspectiveWithFileMenu() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		assertEquals("perspective.modeler.nonRestricted", window.getActivePage().getPerspective().getId());
		// The menu bar manager is reached through the internal WorkbenchWindow class, because
		// IWorkbenchWindow does not expose it.
		IMenuManager file = ((WorkbenchWindow) window).getMenuBarManager().findMenuUsingPath(IWorkbenchActionConstants.M_FILE);
		assertNotNull(file.find(ActionFactory.NEW.getId()));
		assertNotNull(file.find(ActionFactory.SAVE.getId()));
	}

	@Test
	public void browserListsServerElements() throws Exception {
		// Reset first, so the browser shows the sample data and not configurations created by
		// other tests.
		TestSupport.reset();
		// Expected order: the five configurations, then the implementation classes by full name.
		assertEquals(List.of("Base", "Alternative", "Product", "Merged", "Locked", "de.example.log.impl.FileLogger",
				"de.example.log.impl.ConsoleLogger", "de.example.log.impl.JsonFormatter", "de.example.db.impl.SqlRepository",
				"de.example.db.impl.MemoryRepository", "de.example.time.impl.SystemClock"),
				TestSupport.texts(TestSupport.browser().getControl()));
	}
}
