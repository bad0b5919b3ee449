package de.vw.exam.shared.ws1.sysconfig;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * A group of interfaces; interfaces in no group come in a group named
 * ISysConfigConstants.UNDEFINED_GROUP.
 */
public class SCInterfaceGroupTO extends DynamicEObjectImpl {

	private final String name;

	public SCInterfaceGroupTO(String name) {
		super(SysConfigPackage.Literals.SC_INTERFACE_GROUP_TO);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@SuppressWarnings("unchecked")
	public EList<SCInterfaceTO> getInterfaces() {
		return (EList<SCInterfaceTO>) eGet(SysConfigPackage.Literals.SC_INTERFACE_GROUP_TO__INTERFACES);
	}
}
