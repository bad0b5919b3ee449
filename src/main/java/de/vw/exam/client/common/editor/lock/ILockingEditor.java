package de.vw.exam.client.common.editor.lock;

/**
 * An editor that locks its element on the server.
 */
public interface ILockingEditor {

	/**
	 * @return whether this client holds the lock, so the editor may change the element
	 */
	boolean isWritable();
}
