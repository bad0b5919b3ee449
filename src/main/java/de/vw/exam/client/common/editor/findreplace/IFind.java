package de.vw.exam.client.common.editor.findreplace;

/**
 * An editor that can find text.
 */
public interface IFind {

	FindResult find(String text, FindStart start);
}
