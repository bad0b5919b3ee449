/*
 * Sort state for the toolbox table, driven by clicks on a column header. Clicking the current sort
 * column flips the direction; clicking another column switches to it in the DOWN direction. Each
 * click updates the header indicator and the viewer's SystemConfigToolboxViewSorter, then
 * refreshes the table.
 */
package de.vw.exam.client.design.sysconfig.toolbox;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.TableColumn;

public class SystemConfigToolboxColumnSelectionListener implements SelectionListener {

	private final TableViewer viewer;
	private String colToCompare;
	private int direction;

	/**
	 * The initial column and direction equal the sorter's defaults, so the first click on
	 * Implementations flips DOWN to UP.
	 */
	public SystemConfigToolboxColumnSelectionListener(TableViewer viewer){
		this.viewer = viewer;
		this.colToCompare="Implementations";
		this.direction=SWT.DOWN;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		widgetSelected(e);
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// determine new sort column and direction
		String newColumnText = ((TableColumn)e.getSource()).getText();
		if(colToCompare.equals(newColumnText)) {
			direction = direction == SWT.UP? SWT.DOWN : SWT.UP;
		}
		else {
			colToCompare = newColumnText;
			direction = SWT.DOWN;
			((SystemConfigToolboxViewSorter) viewer.getComparator()).setColumnToCompare(newColumnText);
			viewer.getTable().setSortColumn((TableColumn) e.getSource());
		}
		viewer.getTable().setSortDirection(direction);
		((SystemConfigToolboxViewSorter) viewer.getComparator()).setDirection(direction);
		viewer.refresh();
	}

}
