/*
 * Sets up the workbench around the shared server connection. Before startup it connects
 * ExamServerRepo to a server built on a data file, the first window opens in the modeler
 * perspective at 1200 by 800 with the cool bar shown, and each window's menu bar gets a File menu
 * with a New submenu and Save. The platform calls makeActions before fillMenuBar, so the actions
 * stored in the menu advisor's fields exist by the time the menu is filled.
 */
package de.vw.exam.client.application;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.stub.StubExamServer;
import de.vw.exam.client.utilities.util.log.Log;

import java.io.IOException;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Opens the modeler perspective in a window with a File menu holding New and Save.
 */
public class ExamWorkbenchAdvisor extends WorkbenchAdvisor {

	/** The perspective the first window opens in. */
	public static final String PERSPECTIVE_ID = "perspective.modeler.nonRestricted";

	/**
	 * Connects to the server: the stand-in, on the data file that the setting exam.server.data names.
	 */
	@Override
	public void preStartup() {
		try {
			// The data file path is read from the system property at startup; when the property is
			// unset, null is passed on as the path.
			ExamServerRepo.INSTANCE.connect(new StubExamServer(System.getProperty("exam.server.data")));
		} catch (IOException e) {
			// A failed connection is only logged, so the workbench still starts without a server.
			Log.logger(this).error("Could not connect to the server. " + e.getMessage(), e);
		}
	}

	@Override
	public String getInitialWindowPerspectiveId() {
		return PERSPECTIVE_ID;
	}

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new WorkbenchWindowAdvisor(configurer) {
			@Override
			public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer abc) {
				return new FileMenuAdvisor(abc);
			}

			@Override
			public void preWindowOpen() {
				getWindowConfigurer().setInitialSize(new Point(1200, 800));
				getWindowConfigurer().setShowCoolBar(true);
			}
		};
	}

	/** Builds the File menu. */
	private static class FileMenuAdvisor extends ActionBarAdvisor {

		/**
		 * Created in makeActions and used in fillMenuBar; it holds the shortlist of new-element
		 * wizards.
		 */
		private IContributionItem newWizards;
		private ActionFactory.IWorkbenchAction saveAction;

		FileMenuAdvisor(IActionBarConfigurer configurer) {
			super(configurer);
		}

		@Override
		protected void makeActions(IWorkbenchWindow window) {
			newWizards = ContributionItemFactory.NEW_WIZARD_SHORTLIST.create(window);
			saveAction = ActionFactory.SAVE.create(window);
			// Registering the action lets the advisor dispose it with the window and makes its key
			// binding active.
			register(saveAction);
		}

		@Override
		protected void fillMenuBar(IMenuManager menuBar) {
			MenuManager file = new MenuManager("&File", IWorkbenchActionConstants.M_FILE);
			// Gets the standard New id, so contributions aimed at that menu find it.
			MenuManager newMenu = new MenuManager("&New", ActionFactory.NEW.getId());
			newMenu.add(newWizards);
			file.add(newMenu);
			file.add(saveAction);
			menuBar.add(file);
			// The additions marker after File lets other contributions add their menus to the bar.
			menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		}
	}
}
