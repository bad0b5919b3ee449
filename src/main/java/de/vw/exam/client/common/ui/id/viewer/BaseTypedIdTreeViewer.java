package de.vw.exam.client.common.ui.id.viewer;

import de.vw.exam.client.utilities.util.datatypes.TextSegment;

import java.util.Collection;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * A tree viewer that underlines the typed-id segments of its cells.
 */
public abstract class BaseTypedIdTreeViewer extends TreeViewer {

	public BaseTypedIdTreeViewer(Composite parent, int style) {
		super(parent, style);
		TypedIdPainter.install(getTree(), this::getTypedIdRegions);
	}

	/**
	 * Public, so the editor can walk the children in their shown order.
	 */
	@Override
	public Object[] getSortedChildren(Object parent) {
		return super.getSortedChildren(parent);
	}

	protected abstract Collection<TextSegment> getTypedIdRegions(ITypedIdItem item, int columnIdx);
}
