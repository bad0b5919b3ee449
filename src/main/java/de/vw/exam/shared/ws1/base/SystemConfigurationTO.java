/*
 * System configuration transfer object: a dynamic EMF object of the package's system configuration
 * EClass. Its id, name and lock version are held in plain Java fields, and its element kind is
 * always SYSTEM_CONFIGURATION.
 */
package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.sysconfig.SysConfigPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * A system configuration as the browser lists it.
 */
public class SystemConfigurationTO extends DynamicEObjectImpl {

	private String id;
	private String name;
	private long lockVersion;

	public SystemConfigurationTO() {
		this(SysConfigPackage.Literals.SYSTEM_CONFIGURATION_TO);
	}

	/**
	 * Lets a subclass supply a different EClass while keeping these fields.
	 */
	protected SystemConfigurationTO(EClass eClass) {
		super(eClass);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ElementKind getElementKind() {
		return ElementKind.SYSTEM_CONFIGURATION;
	}

	public long getLockVersion() {
		return lockVersion;
	}

	public void setLockVersion(long lockVersion) {
		this.lockVersion = lockVersion;
	}
}
