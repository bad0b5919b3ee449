/*
 * Fills each cell's text, image and background from three overridable methods keyed by the row's
 * element. The defaults give empty text and null for the image and the background. Subclasses
 * override only what they need; the superclass watches the given attribute maps so that changed
 * rows are updated.
 */
package de.vw.exam.client.common.editor;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.jface.databinding.viewers.ObservableMapCellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * A column label provider that repaints a row when one of the observed attributes changes.
 */
public abstract class ObservableMapColumnLabelProvider extends ObservableMapCellLabelProvider {

	protected ObservableMapColumnLabelProvider(IObservableMap[] attributeMaps) {
		super(attributeMaps);
	}

	@Override
	public void update(ViewerCell cell) {
		// The three values are taken from the row's element alone, so every column using this
		// provider paints the same values.
		Object element = cell.getElement();
		cell.setText(getText(element));
		cell.setImage(getImage(element));
		cell.setBackground(getBackground(element));
	}

	public String getText(Object element) {
		return "";
	}

	public Image getImage(Object element) {
		return null;
	}

	public Color getBackground(Object element) {
		return null;
	}
}
