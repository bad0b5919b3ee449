package de.vw.exam.shared.ws1.types;

/**
 * A text shown to the user.
 */
public abstract class DisplayTextTO {

	/**
	 * @return the text shown to the user
	 */
	public abstract String getDisplayText();
}
