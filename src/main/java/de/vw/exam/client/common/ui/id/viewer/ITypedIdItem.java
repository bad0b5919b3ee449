package de.vw.exam.client.common.ui.id.viewer;

/**
 * A painted item of a typed-id viewer.
 */
public interface ITypedIdItem {

	/**
	 * @return the element shown by the item
	 */
	Object getEntityFromData();
}
