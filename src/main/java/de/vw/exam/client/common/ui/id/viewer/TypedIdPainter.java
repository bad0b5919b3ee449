/*
 * Hooks the paint-item event of a table or tree and draws a line under each text span the given
 * function returns for the painted item and column. The spans are character offsets into the cell
 * text; the code measures the text before each span's start and end with the event's graphics
 * context to get pixel positions.
 */
package de.vw.exam.client.common.ui.id.viewer;

import de.vw.exam.client.utilities.util.datatypes.TextSegment;

import java.util.Collection;
import java.util.function.BiFunction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Underlines the typed-id segments of each painted cell of a tree or table.
 */
final class TypedIdPainter {

	private TypedIdPainter() {
	}

	static void install(Control control, BiFunction<ITypedIdItem, Integer, Collection<TextSegment>> regions) {
		// The control's kind is fixed at install, so the handler knows whether items are table or
		// tree items.
		control.addListener(SWT.PaintItem, event -> paint(event, control instanceof Table, regions));
	}

	private static void paint(Event event, boolean table,
			BiFunction<ITypedIdItem, Integer, Collection<TextSegment>> regions) {
		Item item = (Item) event.item;
		// The item's getData result stands for the ITypedIdItem's entity; the column index comes
		// from the event. Null spans mean nothing is drawn.
		Collection<TextSegment> segments = regions.apply(item::getData, event.index);
		if (segments == null) {
			return;
		}
		String text = table ? ((TableItem) item).getText(event.index) : ((TreeItem) item).getText(event.index);
		Rectangle bounds = table ? ((TableItem) item).getTextBounds(event.index)
				: ((TreeItem) item).getTextBounds(event.index);
		GC gc = event.gc;
		// The line runs 2 pixels above the bottom of the text bounds.
		int y = bounds.y + bounds.height - 2;
		for (TextSegment segment : segments) {
			// Ends past the text are clipped to its length, and the start is clipped to the
			// clipped end. For text "abc" and span (2,5): end is 3 and start 2, so the line runs
			// under "c"; a span starting beyond the text gives a zero-length line.
			int end = Math.min(text.length(), segment.getOffset() + segment.getLength());
			int from = bounds.x + gc.textExtent(text.substring(0, Math.min(end, segment.getOffset()))).x;
			int to = bounds.x + gc.textExtent(text.substring(0, end)).x;
			gc.drawLine(from, y, to, y);
		}
	}
}
