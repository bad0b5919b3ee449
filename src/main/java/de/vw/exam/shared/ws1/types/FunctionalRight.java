package de.vw.exam.shared.ws1.types;

/**
 * Rights a user may hold on the server.
 */
public enum FunctionalRight {
	OPEN_SYSTEM_CONFIGURATION
}
