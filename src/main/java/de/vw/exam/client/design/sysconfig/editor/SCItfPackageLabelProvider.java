/*
 * Labels the interface-package column with each interface entry's full package name and a fixed
 * package icon; other elements get no icon, and the base getText gives them empty text.
 */
package de.vw.exam.client.design.sysconfig.editor;

import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;
import de.vw.exam.shared.ws1.types.DisplayTextTO;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for interface packages
 *
 */
public class SCItfPackageLabelProvider extends AbstractSCLabelProvider {

	/**
	 * Ctor
	 * @param attributeMaps
	 */
	public SCItfPackageLabelProvider(IObservableMap[] attributeMaps) {
		super(attributeMaps);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Image getImage(Object element) {
		if (element instanceof SCInterfaceTO) {
			return ImageHelper.getImage(ImageConstants.PACKAGE);
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected DisplayTextTO getDisplayTextTO(final SCInterfaceTO current) {
		return current.getPackageFullname();
	}

}
