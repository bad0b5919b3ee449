/*
 * Offers one shared factory instance whose create methods each return a new, unconfigured transfer
 * object.
 */
package de.vw.exam.shared.ws1.sysconfig;

/**
 * Factory of the system configuration transfer objects.
 */
public class SysConfigMeta {

	public static final SysConfigMeta FACTORY = new SysConfigMeta();

	public SCImplementationClassTO createSCImplementationClassTO() {
		return new SCImplementationClassTO();
	}

	public SCAssignmentTO createSCAssignmentTO() {
		return new SCAssignmentTO();
	}
}
