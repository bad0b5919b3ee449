package de.vw.exam.client.rpc.api;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;
import de.vw.exam.shared.ws1.sysconfig.SCAssignmentTO;
import de.vw.exam.shared.ws1.sysconfig.SCImplementationClassTO;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;
import de.vw.exam.shared.ws1.sysconfig.SCSystemConfigurationCTO;

import java.rmi.RemoteException;
import java.util.List;

/**
 * The server's system configuration calls.
 */
public interface ISysConfigService {

	SCSystemConfigurationCTO load(String id) throws ExamException, RemoteException;

	/**
	 * Stores the own assignments; the lock version must be the current one.
	 */
	LockedObjectTO save(SystemConfigurationTO config, List<SCAssignmentTO> assignments, long lockVersion)
			throws ExamException, RemoteException;

	/**
	 * @throws de.vw.exam.client.rpc.api.exception.NonExistentElementException for an interface the user can't see
	 */
	List<SCImplementationClassTO> getClassesForInterface(SCInterfaceTO itf) throws ExamException, RemoteException;

	List<SystemConfigurationTO> getParents(String id) throws ExamException, RemoteException;

	List<SystemConfigurationTO> getChildren(String id) throws ExamException, RemoteException;

	List<SCImplementationClassTO> getClassesUsedAsImplementation(String id) throws ExamException, RemoteException;
}
