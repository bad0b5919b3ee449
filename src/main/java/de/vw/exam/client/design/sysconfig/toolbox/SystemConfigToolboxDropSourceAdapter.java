package de.vw.exam.client.design.sysconfig.toolbox;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

/**
 * Puts the table's selection into the LocalSelectionTransfer when a drag starts, and clears it
 * when the drag is done.
 */
public class SystemConfigToolboxDropSourceAdapter extends DragSourceAdapter {

	private final TableViewer viewer;

	public SystemConfigToolboxDropSourceAdapter(TableViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public void dragStart(DragSourceEvent event) {
		event.doit = !viewer.getSelection().isEmpty();
		LocalSelectionTransfer.getTransfer().setSelection(viewer.getSelection());
	}

	@Override
	public void dragFinished(DragSourceEvent event) {
		LocalSelectionTransfer.getTransfer().setSelection(null);
	}
}
