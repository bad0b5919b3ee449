package de.vw.exam.shared.ws1.basetypes.devel;

import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.EnumSet;
import java.util.Set;

/**
 * Rules about element kinds.
 */
public final class ElementKindUtil {

	private ElementKindUtil() {
	}

	/**
	 * @return the kinds offered as parents of a new element of the given kind
	 */
	public static Set<ElementKind> getShownTypesTO(ElementKind kind) {
		return EnumSet.of(kind);
	}
}
