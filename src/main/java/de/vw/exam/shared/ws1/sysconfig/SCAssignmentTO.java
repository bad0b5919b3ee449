/*
 * Pairs an interface id with the id of the implementation assigned to it; ISysConfigService.save
 * takes a list of these.
 */
package de.vw.exam.shared.ws1.sysconfig;

/**
 * One saved assignment: an interface and its own implementation.
 */
public class SCAssignmentTO {

	private String interfaceID;
	private String implementationID;

	public String getInterfaceID() {
		return interfaceID;
	}

	public void setInterfaceID(String interfaceID) {
		this.interfaceID = interfaceID;
	}

	public String getImplementationID() {
		return implementationID;
	}

	public void setImplementationID(String implementationID) {
		this.implementationID = implementationID;
	}
}
