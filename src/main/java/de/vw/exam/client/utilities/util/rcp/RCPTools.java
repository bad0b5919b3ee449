package de.vw.exam.client.utilities.util.rcp;

import de.vw.exam.client.utilities.util.log.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Access to the active parts of the workbench.
 */
public final class RCPTools {

	private static final String HELP_PREFIX = "de.vw.exam.client.design.sysconfig.";

	private RCPTools() {
	}

	/**
	 * @return the active window, else the first one, null when there is none
	 */
	public static IWorkbenchWindow getActiveWindow() {
		if (!PlatformUI.isWorkbenchRunning()) {
			return null;
		}
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		if (window == null && workbench.getWorkbenchWindowCount() > 0) {
			window = workbench.getWorkbenchWindows()[0];
		}
		return window;
	}

	public static IWorkbenchPage getActivePage() {
		IWorkbenchWindow window = getActiveWindow();
		return window == null ? null : window.getActivePage();
	}

	public static List<IEditorReference> getActiveEditorReferences() {
		IWorkbenchPage page = getActivePage();
		return page == null ? Collections.emptyList() : Arrays.asList(page.getEditorReferences());
	}

	public static IEditorPart getActiveEditor() {
		IWorkbenchPage page = getActivePage();
		return page == null ? null : page.getActiveEditor();
	}

	public static Shell getActiveShell() {
		IWorkbenchWindow window = getActiveWindow();
		return window == null ? null : window.getShell();
	}

	/**
	 * @return the service of the active window, null without one
	 */
	public static <T> T getActiveWorkbenchWindowService(Class<T> api) {
		IWorkbenchWindow window = getActiveWindow();
		return window == null ? null : window.getService(api);
	}

	/**
	 * @return the service of the active part's site, null without one
	 */
	public static <T> T getActiveSiteService(Class<T> api) {
		IWorkbenchPage page = getActivePage();
		IWorkbenchPart part = page == null ? null : page.getActivePart();
		return part == null ? null : part.getSite().getService(api);
	}

	public static void showView(String viewId) {
		try {
			getActivePage().showView(viewId);
		} catch (PartInitException e) {
			Log.logger(RCPTools.class).error("Could not show view " + viewId, e);
		}
	}

	/**
	 * Gives the viewer a context menu with an additions group, registered with the site so
	 * contributions fill it.
	 */
	public static void hookContextMenu(IWorkbenchPartSite site, StructuredViewer viewer) {
		MenuManager menuManager = new MenuManager("#PopupMenu");
		menuManager.add(new Separator("additions"));
		viewer.getControl().setMenu(menuManager.createContextMenu(viewer.getControl()));
		site.registerContextMenu(menuManager, viewer);
	}

	/**
	 * Sets the help context of the control, named after the part's class.
	 */
	public static void setExamHelp(IWorkbench workbench, Control control, Object part) {
		workbench.getHelpSystem().setHelp(control, HELP_PREFIX + part.getClass().getSimpleName());
	}

	public static void setExamHelp(Control control, Object part) {
		setExamHelp(PlatformUI.getWorkbench(), control, part);
	}
}
