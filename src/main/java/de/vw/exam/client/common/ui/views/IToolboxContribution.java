package de.vw.exam.client.common.ui.views;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.part.IPageSite;

/**
 * What an editor shows in the toolbox view.
 */
public interface IToolboxContribution {

	void setSite(IPageSite site);

	void create(Composite parent, String editorId);

	Control getControl();

	ISelectionProvider getSelectionProvider();

	void setFocus();

	/** The contribution's page is shown. */
	void activate();

	/** The contribution's page is hidden. */
	void deactivate();

	void refresh();

	void dispose();
}
