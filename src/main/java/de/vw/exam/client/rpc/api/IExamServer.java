package de.vw.exam.client.rpc.api;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.create.CreateElementTO;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;

/**
 * The server's calls.
 */
public interface IExamServer {

	ISysConfigService sysconfig();

	/**
	 * @return the elements of the given kinds that the browser lists
	 */
	List<Object> getElements(Set<ElementKind> kinds) throws ExamException, RemoteException;

	/**
	 * Locks the element for editing; the result tells whether this client holds the lock.
	 */
	LockedObjectTO lock(String id) throws ExamException, RemoteException;

	void unlock(String id) throws ExamException, RemoteException;

	/**
	 * @return the id of the created element
	 */
	String create(CreateElementTO element) throws ExamException, RemoteException;

	boolean hasRight(FunctionalRight right) throws ExamException, RemoteException;
}
