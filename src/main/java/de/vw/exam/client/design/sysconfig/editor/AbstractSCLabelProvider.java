/*
 * Supplies the text, background colour and typed-id regions for system-configuration tree cells
 * whose element is an SCInterfaceTO. Subclasses only choose which DisplayTextTO a column shows.
 * getText and getColumnTypedIdRegions both go through getDisplayTextTO, so a cell's plain text and
 * its segments come from the same value. The background depends only on the conflict flag and on
 * whether an own and an inherited implementation are present.
 */
package de.vw.exam.client.design.sysconfig.editor;

import de.vw.exam.client.common.editor.ObservableMapColumnLabelProvider;
import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.client.common.ui.id.viewer.ITypedIdLabelProvider;
import de.vw.exam.client.utilities.util.color.ColorHelper;
import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;
import de.vw.exam.shared.ws1.types.DisplayTextTO;

import java.util.Collection;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.swt.graphics.Color;

/**
 * Base class for all {@link ObservableMapColumnLabelProvider}-s for
 * System-Configuration tables
 */
public abstract class AbstractSCLabelProvider extends
		ObservableMapColumnLabelProvider implements ITypedIdLabelProvider {

	/**
	 * Constructor
	 */
	public AbstractSCLabelProvider(IObservableMap[] attributeMaps) {
		super(attributeMaps);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getText(Object element) {
		// Elements of any other type, and interfaces for which the subclass returns no display
		// text, render as an empty string rather than null.
		if (element instanceof SCInterfaceTO) {
			final DisplayTextTO name = getDisplayTextTO((SCInterfaceTO) element);
			if (name != null) {
				return name.getDisplayText();
			}
		}
		return "";
	}

	/**
	 * @param current the entry to describe
	 * @return the display text shown for the entry, or null if there is none
	 */
	protected abstract DisplayTextTO getDisplayTextTO(final SCInterfaceTO current);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Color getBackground(Object element) {
		if (!(element instanceof SCInterfaceTO)) {
			return null;
		}

		final SCInterfaceTO currentInterface = (SCInterfaceTO) element;
		Color bckGround = null;

		// Only four combinations of conflict flag, own implementation and inherited implementation
		// get a colour. For example, a non-conflicted entry with neither implementation, or a
		// conflicted one with both, keeps null and so the viewer's default background.
		if (!currentInterface.isConflicted() && (currentInterface.getImplementation() != null)
				&& (currentInterface.getInheritedImplementation() != null)) {
			// own implementation overrides an inherited one
			bckGround = ColorHelper.get("COLOR_BROWN");
		} else if (!currentInterface.isConflicted() && (currentInterface.getImplementation() == null)
				&& (currentInterface.getInheritedImplementation() != null)) {
			// inherited from parent
			bckGround = ColorHelper.get("COLOR_GREY");

		} else if (currentInterface.isConflicted() && (currentInterface.getImplementation() == null)
				&& (currentInterface.getInheritedImplementation() == null)) {
			// conflict, no own, no parent
			bckGround = ColorHelper.getOrCreate(ColorHelper.COLOR_LIGHT_RED_RGB);
		} else if (currentInterface.isConflicted() && (currentInterface.getImplementation() != null)
				&& (currentInterface.getInheritedImplementation() == null)) {
			// own, but no parent
			bckGround = ColorHelper.get("COLOR_BROWN");
		}
		return bckGround;
	}

	/**
	 * {@inheritDoc}
	 */
	public Collection<TextSegment> getColumnTypedIdRegions(Object element,int columnIdx) {
		if (element instanceof SCInterfaceTO) {
			final DisplayTextTO name = getDisplayTextTO((SCInterfaceTO) element);
			// Null rather than an empty collection means the cell has no regions, the same result
			// as for a non-interface element.
			if(name==null)
				return null;
			return TypedIdUtil.convertDisplayTextToSegments(name, 0);
		}
		return null;
	}

}
