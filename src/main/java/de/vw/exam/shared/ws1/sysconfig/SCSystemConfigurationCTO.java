/*
 * Extends the system configuration transfer object with its interface groups, kept in the EMF
 * many-valued feature SC_SYSTEM_CONFIGURATION_CTO__GROUPS.
 */
package de.vw.exam.shared.ws1.sysconfig;

import de.vw.exam.shared.ws1.base.SystemConfigurationTO;

import org.eclipse.emf.common.util.EList;

/**
 * A system configuration loaded for editing, with its interface groups.
 */
public class SCSystemConfigurationCTO extends SystemConfigurationTO {

	public SCSystemConfigurationCTO() {
		super(SysConfigPackage.Literals.SC_SYSTEM_CONFIGURATION_CTO);
	}

	@SuppressWarnings("unchecked")
	public EList<SCInterfaceGroupTO> getGroups() {
		// The cast holds because the feature has upper bound -1, so eGet returns an EList; groups
		// are added and removed through this list.
		return (EList<SCInterfaceGroupTO>) eGet(SysConfigPackage.Literals.SC_SYSTEM_CONFIGURATION_CTO__GROUPS);
	}
}
