package de.vw.exam.client.common.editor.findreplace;

/**
 * Where a search starts.
 */
public enum FindStart {
	START_FROM_TOP, START_FROM_SELECTION
}
