/*
 * Wraps one simple name; its display text is the given string unchanged, null included.
 */
package de.vw.exam.shared.ws1.types;

/**
 * A simple name.
 */
public class NameTO extends DisplayTextTO {

	private final String text;

	public NameTO(String text) {
		this.text = text;
	}

	@Override
	public String getDisplayText() {
		return text;
	}
}
