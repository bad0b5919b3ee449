/*
 * Lays out the modeler perspective around a visible editor area and adds the wizard for new system
 * configurations to the New menu.
 */
package de.vw.exam.client.application;

import de.vw.exam.client.common.ui.views.ExamBrowserView;
import de.vw.exam.client.common.ui.views.ToolboxView;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The modeler perspective: the editor area, the browser, the toolbox and the Properties view.
 */
public class ModelerPerspective implements IPerspectiveFactory {

	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(true);
		String editorArea = layout.getEditorArea();
		// With LEFT the new view takes the given share: the browser gets 25% of the width.
		layout.addView(ExamBrowserView.ID, IPageLayout.LEFT, 0.25f, editorArea);
		// With RIGHT the editor area keeps the 0.7 share of what is left, so the toolbox gets 30%;
		// the BOTTOM split below likewise leaves the Properties view 30% of the editor area's
		// height.
		layout.addView(ToolboxView.ID, IPageLayout.RIGHT, 0.7f, editorArea);
		layout.addView(IPageLayout.ID_PROP_SHEET, IPageLayout.BOTTOM, 0.7f, editorArea);
		layout.addNewWizardShortcut("de.vw.exam.client.design.sysconfig.newSysConfigWizard");
	}
}
