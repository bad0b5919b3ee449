/*
 * Works as both the adapter factory and the one adapter it hands out. For any adaptable and
 * requested type, getAdapter returns this same object, and getAdapterList advertises only
 * IWorkbenchAdapter. The icon and label are then chosen by instanceof checks on the object, with
 * the implementation-class icon and label as the fallback.
 */
package de.vw.exam.client.common.adapter;

import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;
import de.vw.exam.shared.ws1.browser.ImplementationClassBrowserTO;
import de.vw.exam.shared.ws1.sysconfig.SCImplementationClassTO;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.WorkbenchAdapter;

/**
 * Gives the transfer objects their label and icon (registered in plugin.xml).
 */
public class ExamWorkbenchAdapterFactory extends WorkbenchAdapter implements IAdapterFactory {

	@Override
	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		// Class.cast throws ClassCastException for a requested type that this object does not
		// implement.
		return adapterType.cast(this);
	}

	@Override
	public Class<?>[] getAdapterList() {
		return new Class<?>[] { IWorkbenchAdapter.class };
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		// The implementation-class icon is used for every object that is neither an interface nor
		// a system configuration.
		ExamImageDescriptor icon = ImageConstants.IMPLEMENTATION_CLASS;
		// Tested before SystemConfigurationTO, so an object that is both gets the interface icon.
		if (object instanceof SCInterfaceTO) {
			icon = ImageConstants.INTERFACE;
		} else if (object instanceof SystemConfigurationTO) {
			icon = ImageConstants.SYSTEM_CONFIGURATION;
		}
		return icon.getImageDescriptor();
	}

	@Override
	public String getLabel(Object object) {
		if (object instanceof SystemConfigurationTO) {
			return ((SystemConfigurationTO) object).getName();
		} else if (object instanceof ImplementationClassBrowserTO) {
			return ((ImplementationClassBrowserTO) object).getFullname().getDisplayText();
		}
		// Any other object must be an SCImplementationClassTO. Its label joins the package
		// fullname and the name with a dot, so package "a.b" and name "C" give "a.b.C".
		SCImplementationClassTO cls = (SCImplementationClassTO) object;
		return cls.getPackageFullname().getDisplayText() + "." + cls.getNameText();
	}
}
