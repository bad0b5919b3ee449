package de.vw.exam.shared.ws1.basetypes;

/**
 * The kinds of model elements.
 */
public enum ElementKind {
	SYSTEM_CONFIGURATION, IMPLEMENTATION_CLASS
}
