/*
 * Describes an editor input by the element it wraps, reading the element's id and name at each
 * call. Equality rests on the element id alone, so the workbench treats inputs for the same
 * element as one.
 */
package de.vw.exam.client.common.editor.input;

import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPersistableElement;

/**
 * The editor input of an element; equal for the same element id, so reopening reuses the editor.
 */
public class ExamElementEditorInput implements IElementIdEditorInput {

	/**
	 * The input's name, tooltip and id are all read from this element.
	 */
	private final SystemConfigurationTO element;

	public ExamElementEditorInput(SystemConfigurationTO element) {
		this.element = element;
	}

	@Override
	public String getElementId() {
		return element.getId();
	}

	@Override
	public boolean exists() {
		// Returning false keeps this input out of the workbench's recently-used list.
		return false;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		// Every input shows the system-configuration icon, whatever the element's kind.
		return ImageConstants.SYSTEM_CONFIGURATION.getImageDescriptor();
	}

	@Override
	public String getName() {
		return element.getName();
	}

	@Override
	public IPersistableElement getPersistable() {
		// With no persistable element, open editors of this kind are not restored on the next
		// start.
		return null;
	}

	@Override
	public String getToolTipText() {
		return element.getName();
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		// Matches any IElementIdEditorInput with an equal id, whatever its class, so opening the
		// same element again finds the editor already open; getElementId must not be null.
		return obj instanceof IElementIdEditorInput && getElementId().equals(((IElementIdEditorInput) obj).getElementId());
	}

	@Override
	public int hashCode() {
		// Built from the id alone, consistent with equals.
		return getElementId().hashCode();
	}
}
