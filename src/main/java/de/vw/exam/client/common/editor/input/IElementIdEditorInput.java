package de.vw.exam.client.common.editor.input;

import org.eclipse.ui.IEditorInput;

/**
 * An editor input naming a server element by its id.
 */
public interface IElementIdEditorInput extends IEditorInput {

	String getElementId();
}
