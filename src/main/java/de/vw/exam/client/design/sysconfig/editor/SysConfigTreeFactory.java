/*
 * Supplies the observable child lists for a databinding tree. An observable list passed as input
 * is used as is, a group yields its live interfaces list through the EMF property, and anything
 * else gets null, meaning it has no children.
 */
package de.vw.exam.client.design.sysconfig.editor;

import de.vw.exam.shared.ws1.sysconfig.SCInterfaceGroupTO;
import de.vw.exam.shared.ws1.sysconfig.SysConfigPackage;

import org.eclipse.core.databinding.observable.IObservable;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.masterdetail.IObservableFactory;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.databinding.IEMFListProperty;

public class SysConfigTreeFactory implements IObservableFactory
{

	private final IEMFListProperty interfaces = EMFProperties
		.list(SysConfigPackage.Literals.SC_INTERFACE_GROUP_TO__INTERFACES);

	public IObservable createObservable(Object target)
	{
		if (target instanceof IObservableList)
		{
			return (IObservable) target;
		}
		if (target instanceof SCInterfaceGroupTO)
		{
			return interfaces.observe(target);
		}
		return null;
	}

}
