/*
 * Splits a display text into the spans that TypedIdPainter underlines.
 */
package de.vw.exam.client.common.ui.id.text;

import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.shared.ws1.types.DisplayTextTO;
import de.vw.exam.shared.ws1.types.FullnameTO;
import de.vw.exam.shared.ws1.types.NameTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Typed-id helpers.
 */
public final class TypedIdUtil {

	private TypedIdUtil() {
	}

	/**
	 * @return a segment per name part of the display text, starting at the offset
	 */
	public static Collection<TextSegment> convertDisplayTextToSegments(DisplayTextTO text, int offset) {
		List<TextSegment> segments = new ArrayList<>();
		if (text instanceof FullnameTO) {
			for (NameTO part : ((FullnameTO) text).getParts()) {
				// For a fullname each part becomes one span, and the +1 steps over one character
				// between parts: parts "a" and "bc" at offset 0 give spans (0,1) and (2,2).
				segments.add(new TextSegment(offset, part.getDisplayText().length()));
				offset += part.getDisplayText().length() + 1;
			}
		} else if (text != null) {
			segments.add(new TextSegment(offset, text.getDisplayText().length()));
		}
		return segments;
	}
}
