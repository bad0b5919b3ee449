/*
 * Decides which interface groups and interfaces the sysconfig tree shows, based on a chosen group
 * name and a toggle for invisible elements.
 */
package de.vw.exam.client.design.sysconfig.editor;

import de.vw.exam.shared.ws1.sysconfig.SCInterfaceGroupTO;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class SysConfigEditorViewerFilter extends ViewerFilter {

	/**
	 * "All_Groups" shows everything, "Undefined" shows interfaces without a group, and any other
	 * value matches a group name.
	 */
	private String groupToShow = "All_Groups";
	private Boolean showInvisible = Boolean.TRUE;

	public void setGroupToShow(String groupToShow) {
		this.groupToShow = groupToShow;
	}

	public void showInvisibleElements(Boolean show) {
		showInvisible = show;
	}
	
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (element instanceof SCInterfaceTO) {
			SCInterfaceTO i = (SCInterfaceTO) element;
			// Invisible interfaces are checked first, so hiding them applies even under
			// All_Groups.
			if (!i.isVisible() && showInvisible.equals(false)) {
				return false;
			}
			if (i.getGroup() != null && groupToShow.equals(i.getGroup().getName())) {
				return true;
			}
			if (groupToShow.equals("Undefined") && i.getGroup() == null) {
				return true;
			}
			if ("All_Groups".equals(groupToShow)) {
				return true;
			}
		} else if (element instanceof SCInterfaceGroupTO) {
			if ("All_Groups".equals(groupToShow)
					|| groupToShow.equals(((SCInterfaceGroupTO) element).getName())) {
				return true;
			}
		}
		// Elements of any other type are filtered out.
		return false;
	}
}
