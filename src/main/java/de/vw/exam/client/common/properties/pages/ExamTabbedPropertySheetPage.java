/*
 * Adds nothing to TabbedPropertySheetPage; the contributor passed in names, through its
 * contributor id, the tabs and sections this page shows.
 */
package de.vw.exam.client.common.properties.pages;

import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * The Properties view's page of the client's parts.
 */
public class ExamTabbedPropertySheetPage extends TabbedPropertySheetPage {

	public ExamTabbedPropertySheetPage(ITabbedPropertySheetPageContributor contributor) {
		super(contributor);
	}
}
