package de.vw.exam.client.design.sysconfig.editor;

/**
 * Interface for the exam editor part of the system-configurations-editor
 */
public interface ISysConfigEditor {

	/**
	 * @return The group-names to display in the header
	 */
	public String[] getGroupNames();

}
