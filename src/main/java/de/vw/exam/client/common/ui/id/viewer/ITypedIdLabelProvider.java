package de.vw.exam.client.common.ui.id.viewer;

import de.vw.exam.client.utilities.util.datatypes.TextSegment;

import java.util.Collection;

/**
 * Gives the typed-id segments of a cell's text.
 */
public interface ITypedIdLabelProvider {

	Collection<TextSegment> getColumnTypedIdRegions(Object element, int columnIdx);
}
