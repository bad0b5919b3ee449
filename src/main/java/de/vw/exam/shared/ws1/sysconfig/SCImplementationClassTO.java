/*
 * Holds one implementation class as a mutable bean whose identity is its id alone. Both equals and
 * hashCode read only id, so instances that differ in name, package, kind or visibility still match
 * in sets and maps. Visibility starts as true.
 */
package de.vw.exam.shared.ws1.sysconfig;

import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.types.FullnameTO;
import de.vw.exam.shared.ws1.types.NameTO;

import java.util.Objects;

/**
 * An implementation class; equal by id.
 */
public class SCImplementationClassTO {

	private String id;
	private NameTO name;
	private FullnameTO packageFullname;
	private ElementKind type;
	private boolean visible = true;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public NameTO getName() {
		return name;
	}

	public void setName(NameTO name) {
		this.name = name;
	}

	/**
	 * Needs a name to have been set; with a null name this throws NullPointerException.
	 */
	public String getNameText() {
		return name.getDisplayText();
	}

	public FullnameTO getPackageFullname() {
		return packageFullname;
	}

	public void setPackageFullname(FullnameTO packageFullname) {
		this.packageFullname = packageFullname;
	}

	public ElementKind getType() {
		return type;
	}

	public void setType(ElementKind type) {
		this.type = type;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public boolean equals(Object obj) {
		// Two instances with null ids are equal, since Objects.equals(null, null) is true, and a
		// subclass instance equals a base instance with the same id.
		return obj instanceof SCImplementationClassTO && Objects.equals(id, ((SCImplementationClassTO) obj).id);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}
}
