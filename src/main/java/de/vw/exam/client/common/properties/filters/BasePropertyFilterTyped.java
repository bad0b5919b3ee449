/*
 * Matches objects of the given class whose element kind equals the given kind, so property tabs
 * show only for that kind.
 */
package de.vw.exam.client.common.properties.filters;

import de.vw.exam.shared.ws1.base.SystemConfigurationTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import org.eclipse.jface.viewers.IFilter;

/**
 * Matches elements of a class and element kind.
 *
 * @param <T> the class
 */
public class BasePropertyFilterTyped<T extends SystemConfigurationTO> implements IFilter {

	private final Class<T> type;
	private final ElementKind kind;

	public BasePropertyFilterTyped(Class<T> type, ElementKind kind) {
		this.type = type;
		this.kind = kind;
	}

	@Override
	public boolean select(Object toTest) {
		// The instance test runs first, so the cast cannot fail; null fails isInstance and is not
		// matched.
		return type.isInstance(toTest) && type.cast(toTest).getElementKind() == kind;
	}
}
