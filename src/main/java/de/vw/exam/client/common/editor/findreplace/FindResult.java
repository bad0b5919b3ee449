package de.vw.exam.client.common.editor.findreplace;

/**
 * What a search did.
 */
public enum FindResult {
	FOUND_NEXT, REACHED_BOTTOM, NOTHING_DONE
}
