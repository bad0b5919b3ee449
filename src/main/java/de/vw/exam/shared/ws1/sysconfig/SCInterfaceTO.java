/*
 * Represents one interface of a system configuration as a dynamic EMF object typed by
 * SysConfigPackage.Literals.SC_INTERFACE_TO. Id, name and package are fixed at construction.
 * Group, visibility, conflict flag and inherited implementation are plain fields. The own
 * implementation lives in the EMF feature, so setting it sends a notification to any adapters on
 * the object. Callers read getImplementation for the directly assigned class and
 * getInheritedImplementation for the inherited one.
 */
package de.vw.exam.shared.ws1.sysconfig;

import de.vw.exam.shared.ws1.types.FullnameTO;
import de.vw.exam.shared.ws1.types.NameTO;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * An interface of a system configuration with its own and inherited implementation.
 */
public class SCInterfaceTO extends DynamicEObjectImpl {

	private final String id;
	private final NameTO name;
	private final FullnameTO packageFullname;
	private SCInterfaceGroupTO group;
	private boolean visible = true;
	private boolean conflicted;
	private SCImplementationClassTO inheritedImplementation;

	/**
	 * The super call binds this object to its EClass, which defines the implementation feature
	 * that getImplementation and setImplementation use.
	 */
	public SCInterfaceTO(String id, NameTO name, FullnameTO packageFullname) {
		super(SysConfigPackage.Literals.SC_INTERFACE_TO);
		this.id = id;
		this.name = name;
		this.packageFullname = packageFullname;
	}

	public String getId() {
		return id;
	}

	public NameTO getName() {
		return name;
	}

	/**
	 * Throws NullPointerException when the object was constructed with a null name.
	 */
	public String getNameText() {
		return name.getDisplayText();
	}

	public FullnameTO getPackageFullname() {
		return packageFullname;
	}

	/**
	 * @return the group, null for an interface in no group
	 */
	public SCInterfaceGroupTO getGroup() {
		return group;
	}

	public void setGroup(SCInterfaceGroupTO group) {
		this.group = group;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * @return whether the parents give different implementations
	 */
	public boolean isConflicted() {
		return conflicted;
	}

	public void setConflicted(boolean conflicted) {
		this.conflicted = conflicted;
	}

	public SCImplementationClassTO getImplementation() {
		// Returns null until an implementation is set, and again after null is set.
		return (SCImplementationClassTO) eGet(SysConfigPackage.Literals.SC_INTERFACE_TO__IMPLEMENTATION);
	}

	public void setImplementation(SCImplementationClassTO implementation) {
		// Unlike the plain setters, this goes through eSet, so observers attached as EMF adapters
		// see the change.
		eSet(SysConfigPackage.Literals.SC_INTERFACE_TO__IMPLEMENTATION, implementation);
	}

	public SCImplementationClassTO getInheritedImplementation() {
		return inheritedImplementation;
	}

	public void setInheritedImplementation(SCImplementationClassTO inheritedImplementation) {
		this.inheritedImplementation = inheritedImplementation;
	}
}
