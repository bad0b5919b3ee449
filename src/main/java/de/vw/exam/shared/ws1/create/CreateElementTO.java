package de.vw.exam.shared.ws1.create;

/**
 * What the server needs to create an element.
 */
public class CreateElementTO {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
