package de.vw.exam.client.common.properties.descriptors;

import de.vw.exam.client.rpc.api.exception.ExamException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * A relation of an element: its title and how the server gives the related elements.
 */
public class RelationDescriptor {

	/**
	 * Asks the server for the related elements.
	 */
	public interface Relation {
		List<?> getRelated(Object element) throws ExamException, RemoteException;
	}

	private final String title;
	private final Relation relation;

	public RelationDescriptor(String title, Relation relation) {
		this.title = title;
		this.relation = relation;
	}

	public String getTitle() {
		return title;
	}

	public List<?> getRelated(Object element) throws ExamException, RemoteException {
		return relation.getRelated(element);
	}
}
