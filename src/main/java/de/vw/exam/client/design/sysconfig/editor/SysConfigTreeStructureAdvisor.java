/*
 * Describes the tree's structure to the viewer: an interface's parent is its group, and only
 * groups report children, so interfaces are always leaves.
 */
package de.vw.exam.client.design.sysconfig.editor;

import de.vw.exam.shared.ws1.sysconfig.SCInterfaceGroupTO;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;

import org.eclipse.jface.databinding.viewers.TreeStructureAdvisor;

public class SysConfigTreeStructureAdvisor extends TreeStructureAdvisor
{

	@Override
	public Object getParent(Object element)
	{
		if (element instanceof SCInterfaceTO)
		{
			return ((SCInterfaceTO) element).getGroup();
		}
		return null;
	}

	@Override
	public Boolean hasChildren(Object element)
	{
		if (element instanceof SCInterfaceGroupTO)
		{
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}
}
