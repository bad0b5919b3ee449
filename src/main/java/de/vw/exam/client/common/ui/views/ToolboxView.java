/*
 * Shows one page per editor in a single view: the page comes from the toolboxContributions
 * extension whose editorId matches the editor's site id, and a message page is shown when none
 * matches. PageBookView calls doCreatePage for each editor part (isImportant accepts only
 * editors). Each contribution is wrapped in a ToolboxPage that forwards site, control, focus and
 * dispose to it, and doDestroyPage disposes it again. showPageRec adds the activate and deactivate
 * calls around each page switch.
 */
package de.vw.exam.client.common.ui.views;

import de.vw.exam.client.utilities.util.log.Log;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.part.IPageBookViewPage;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.part.MessagePage;
import org.eclipse.ui.part.Page;
import org.eclipse.ui.part.PageBook;
import org.eclipse.ui.part.PageBookView;

/**
 * Shows, for the active editor, the toolbox contribution registered for its id (extension point
 * toolboxContributions).
 */
public class ToolboxView extends PageBookView {

	public static final String ID = "view.application.toolbox.nonRestricted";

	private static final String EXTENSION_POINT = "de.vw.exam.client.design.sysconfig.toolboxContributions";

	/** A page showing one contribution. */
	private static class ToolboxPage extends Page {

		private final IToolboxContribution contribution;
		private final String editorId;

		ToolboxPage(IToolboxContribution contribution, String editorId) {
			this.contribution = contribution;
			this.editorId = editorId;
		}

		@Override
		public void init(IPageSite pageSite) {
			super.init(pageSite);
			contribution.setSite(pageSite);
		}

		@Override
		public void createControl(Composite parent) {
			// The selection provider is fetched only after create, so a contribution can build it
			// together with its controls; the page site then passes it on as the view's selection.
			contribution.create(parent, editorId);
			getSite().setSelectionProvider(contribution.getSelectionProvider());
		}

		@Override
		public Control getControl() {
			return contribution.getControl();
		}

		@Override
		public void setFocus() {
			contribution.setFocus();
		}

		@Override
		public void dispose() {
			contribution.dispose();
			super.dispose();
		}
	}

	@Override
	protected IPage createDefaultPage(PageBook book) {
		MessagePage page = new MessagePage();
		initPage(page);
		page.createControl(book);
		page.setMessage("The active editor has no toolbox.");
		return page;
	}

	@Override
	protected PageRec doCreatePage(IWorkbenchPart part) {
		String editorId = part.getSite().getId();
		// Only the first element whose editorId equals the site id and whose class can be
		// instantiated is used. A failing one is logged and the loop tries the next match, and
		// null makes PageBookView show the default message page.
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
			if (editorId.equals(element.getAttribute("editorId"))) {
				try {
					IPageBookViewPage page = new ToolboxPage((IToolboxContribution) element.createExecutableExtension("class"), editorId);
					initPage(page);
					page.createControl(getPageBook());
					return new PageRec(part, page);
				} catch (CoreException e) {
					Log.logger(this).error("Could not create the toolbox of " + editorId, e);
				}
			}
		}
		return null;
	}

	@Override
	protected void doDestroyPage(IWorkbenchPart part, PageRec pageRecord) {
		pageRecord.page.dispose();
		pageRecord.dispose();
	}

	@Override
	protected IWorkbenchPart getBootstrapPart() {
		IWorkbenchPage page = getSite().getPage();
		return page == null ? null : page.getActiveEditor();
	}

	@Override
	protected boolean isImportant(IWorkbenchPart part) {
		return part instanceof IEditorPart;
	}

	/**
	 * Deactivates the contribution of the page being hidden and activates the one shown.
	 */
	@Override
	protected void showPageRec(PageRec pageRec) {
		// The old page is read before super switches pages, so a re-show of the same page skips
		// both calls. The old contribution is deactivated before the new one is activated.
		IPage old = getCurrentPage();
		super.showPageRec(pageRec);
		if (old != getCurrentPage()) {
			if (old instanceof ToolboxPage) {
				((ToolboxPage) old).contribution.deactivate();
			}
			if (getCurrentPage() instanceof ToolboxPage) {
				((ToolboxPage) getCurrentPage()).contribution.activate();
			}
		}
	}
}
