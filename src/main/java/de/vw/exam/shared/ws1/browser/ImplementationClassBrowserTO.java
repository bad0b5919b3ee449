package de.vw.exam.shared.ws1.browser;

import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.types.FullnameTO;

/**
 * An implementation class as the browser lists it.
 */
public class ImplementationClassBrowserTO {

	private final String id;
	private final FullnameTO fullname;

	public ImplementationClassBrowserTO(String id, FullnameTO fullname) {
		this.id = id;
		this.fullname = fullname;
	}

	public String getId() {
		return id;
	}

	public ElementKind getType() {
		return ElementKind.IMPLEMENTATION_CLASS;
	}

	/**
	 * @return the package parts followed by the class name
	 */
	public FullnameTO getFullname() {
		return fullname;
	}
}
