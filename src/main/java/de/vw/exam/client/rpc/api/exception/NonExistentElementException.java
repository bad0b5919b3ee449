package de.vw.exam.client.rpc.api.exception;

/**
 * The element does not exist, or the user can't see it.
 */
public class NonExistentElementException extends ExamException {

	private static final long serialVersionUID = 1L;

	public NonExistentElementException(String message) {
		super(message);
	}
}
