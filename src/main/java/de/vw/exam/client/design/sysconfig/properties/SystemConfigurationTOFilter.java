/*
 * Restricts the property sections it is registered for to SystemConfigurationTO elements of kind
 * SYSTEM_CONFIGURATION by passing both to the typed base filter.
 */
package de.vw.exam.client.design.sysconfig.properties;

import de.vw.exam.client.common.properties.filters.BasePropertyFilterTyped;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

public class SystemConfigurationTOFilter extends BasePropertyFilterTyped<SystemConfigurationTO> {

	public SystemConfigurationTOFilter() {
		super(SystemConfigurationTO.class, ElementKind.SYSTEM_CONFIGURATION);
	}

}
