/*
 * Base table viewer whose cells get typed-id underlines; subclasses give the spans per item and
 * column.
 */
package de.vw.exam.client.common.ui.id.viewer;

import de.vw.exam.client.utilities.util.datatypes.TextSegment;

import java.util.Collection;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * A table viewer that underlines the typed-id segments of its cells.
 */
public abstract class BaseTypedIdTableViewer extends TableViewer {

	public BaseTypedIdTableViewer(Composite parent, int style) {
		super(parent, style);
		// Installed in the constructor, so every later paint of the table asks getTypedIdRegions.
		TypedIdPainter.install(getTable(), this::getTypedIdRegions);
	}

	protected abstract Collection<TextSegment> getTypedIdRegions(ITypedIdItem item, int columnIdx);
}
