package de.vw.exam.client.common.ui.viewer;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Sorts a tree by one column: a click on the column activates it, a second click reverses it.
 */
public abstract class TreeColumnSorter extends ViewerComparator {

	private final TreeViewer viewer;
	private final TreeColumn column;
	private int direction = SWT.UP;

	public TreeColumnSorter(TreeViewer viewer, TreeColumn column) {
		this.viewer = viewer;
		this.column = column;
		column.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean active = viewer.getComparator() == TreeColumnSorter.this;
				activate(active && direction == SWT.UP ? SWT.DOWN : SWT.UP);
			}
		});
	}

	/**
	 * Makes this the viewer's sorter, with the tree's sort column and direction.
	 */
	public void activate(int sortDirection) {
		direction = sortDirection;
		viewer.getTree().setSortColumn(column);
		viewer.getTree().setSortDirection(direction);
		if (viewer.getComparator() == this) {
			viewer.refresh();
		} else {
			viewer.setComparator(this);
		}
	}

	@Override
	public int compare(Viewer v, Object e1, Object e2) {
		int result = doCompare(v, e1, e2);
		return direction == SWT.DOWN ? -result : result;
	}

	protected abstract int doCompare(Viewer v, Object e1, Object e2);
}
