/*
 * Labels the class-package column with a fixed package icon. An interface entry shows the full
 * package name of its own implementation class, or of the inherited one if it has none.
 */
package de.vw.exam.client.design.sysconfig.editor;

import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;
import de.vw.exam.shared.ws1.types.DisplayTextTO;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for class packages
 *
 */
public class SCClsPackageLabelProvider extends AbstractSCLabelProvider {

	/**
	 * Ctor
	 * @param attributeMaps
	 */
	public SCClsPackageLabelProvider(IObservableMap[] attributeMaps) {
		super(attributeMaps);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Image getImage(Object element) {
		if (element instanceof SCInterfaceTO) {
			final SCInterfaceTO entry = (SCInterfaceTO) element;
			// The icon is drawn only when getDisplayTextTO has a package to show, so an entry
			// without any implementation gets neither text nor icon.
			if ((entry.getImplementation() != null)
					|| (entry.getInheritedImplementation() != null)) {
				return ImageHelper.getImage(ImageConstants.PACKAGE);
			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected DisplayTextTO getDisplayTextTO(final SCInterfaceTO current) {
		if (current.getImplementation() != null) {
			return current.getImplementation().getPackageFullname();
		} else if (current.getInheritedImplementation() != null) {
			return current.getInheritedImplementation().getPackageFullname();
		}
		return null;
	}

}
