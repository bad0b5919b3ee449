/*
 * Lists every element the server returns and serves as the window's selection provider, drag
 * source and Properties contributor. refresh reloads the list from the server and refreshAll does
 * so in every open browser. Labels and icons come from each element's IWorkbenchAdapter through
 * WorkbenchLabelProvider, and the Properties view gets a tabbed page keyed by this view's
 * contributor id.
 */
package de.vw.exam.client.common.ui.views;

import de.vw.exam.client.common.properties.pages.ExamTabbedPropertySheetPage;
import de.vw.exam.client.design.sysconfig.toolbox.SystemConfigToolboxDropSourceAdapter;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.rmi.RemoteException;
import java.util.EnumSet;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;

/**
 * Lists the server's elements; the selection provider and a drag source of the workbench.
 */
public class ExamBrowserView extends ViewPart implements ITabbedPropertySheetPageContributor {

	/**
	 * Used by the perspective layout and by refreshAll to find the view.
	 */
	public static final String ID = "view.application.browser.nonRestricted";

	private TableViewer viewer;

	@Override
	public void createPartControl(Composite parent) {
		viewer = new TableViewer(parent, SWT.MULTI | SWT.BORDER);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new WorkbenchLabelProvider());
		// Loaded before the viewer becomes the selection provider, so the first selection already
		// has content.
		refresh();
		getSite().setSelectionProvider(viewer);
		RCPTools.hookContextMenu(getSite(), viewer);
		// Drags carry the selection through LocalSelectionTransfer, so only targets within this
		// application can read them.
		viewer.addDragSupport(DND.DROP_COPY | DND.DROP_MOVE, new Transfer[] { LocalSelectionTransfer.getTransfer() },
				new SystemConfigToolboxDropSourceAdapter(viewer));
	}

	/**
	 * Lists the server's elements anew.
	 */
	public void refresh() {
		try {
			// Asks for elements of every kind. On failure the error is logged and the previous
			// list stays shown.
			viewer.setInput(ExamServerRepo.INSTANCE.srv().getElements(EnumSet.allOf(ElementKind.class)));
		} catch (ExamException | RemoteException e) {
			Log.logger(this).error("Could not load the elements. " + e.getMessage(), e);
		}
	}

	/**
	 * Refreshes the browser in every window.
	 */
	public static void refreshAll() {
		// Pages without this view give null from findView and are skipped.
		for (IWorkbenchWindow window : PlatformUI.getWorkbench().getWorkbenchWindows()) {
			for (IWorkbenchPage page : window.getPages()) {
				IViewPart view = page.findView(ID);
				if (view instanceof ExamBrowserView) {
					((ExamBrowserView) view).refresh();
				}
			}
		}
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	@Override
	public String getContributorId() {
		// Picks the tabs and sections the Properties view shows for this view's selection.
		return "de.vw.exam.client.properties.browsercontribution";
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		if (adapter == IPropertySheetPage.class) {
			// A new page is built at each request for the page type.
			return adapter.cast(new ExamTabbedPropertySheetPage(this));
		}
		return super.getAdapter(adapter);
	}
}
