/*
 * Labels the interface-name column, the only provider here that also renders group rows. An
 * SCInterfaceGroupTO shows its plain name with a project icon, while an SCInterfaceTO shows its
 * own display name with the icon its workbench adapter supplies.
 */
package de.vw.exam.client.design.sysconfig.editor;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceGroupTO;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;
import de.vw.exam.shared.ws1.types.DisplayTextTO;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * Label provider for interfaces
 *
 */
public class SCItfNameLabelProvider extends AbstractSCLabelProvider {

	/**
	 * Ctor
	 * @param attributeMaps
	 */
	public SCItfNameLabelProvider(IObservableMap[] attributeMaps) {
		super(attributeMaps);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Image getImage(Object element) {
		if (element instanceof SCInterfaceGroupTO) {
			return ImageHelper.getImage(ImageConstants.PROJECT);
		}
		if (element instanceof SCInterfaceTO) {
			final SCInterfaceTO itf = (SCInterfaceTO) element;
			final IWorkbenchAdapter adp = (IWorkbenchAdapter) ExamAdapterManager
					.getAdapter(itf, IWorkbenchAdapter.class);
			final ImageDescriptor id = adp.getImageDescriptor(itf);
			return ImageHelper.getImage(id);
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getText(Object element) {
		// Groups are not SCInterfaceTO, so without this branch the base getText would return an
		// empty string for them.
		if (element instanceof SCInterfaceGroupTO) {
			final SCInterfaceGroupTO currentGroup = (SCInterfaceGroupTO) element;
			return currentGroup.getName();
		}
		return super.getText(element);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected DisplayTextTO getDisplayTextTO(final SCInterfaceTO current) {
		// Unlike the class providers there is no fallback here: the interface's own name is used,
		// and the base class turns a null result into an empty cell.
		return current.getName();
	}

}
