/*
 * Labels the class-name column of the system-configuration tree. For each interface entry it shows
 * the name and workbench-adapter icon of the entry's own implementation class, falling back to the
 * inherited one when the entry has none.
 */
package de.vw.exam.client.design.sysconfig.editor;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.sysconfig.SCImplementationClassTO;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;
import de.vw.exam.shared.ws1.types.DisplayTextTO;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * Label provider for Classes
 *
 */
public class SCClsNameLabelProvider extends AbstractSCLabelProvider {

	/**
	 * Ctor
	 * @param attributeMaps
	 */
	public SCClsNameLabelProvider(IObservableMap[] attributeMaps) {
		super(attributeMaps);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Image getImage(Object element) {
		if (element instanceof SCInterfaceTO) {
			final SCInterfaceTO entry = (SCInterfaceTO) element;
			SCImplementationClassTO cls = entry.getImplementation();
			// This is the same precedence as getDisplayTextTO, so the icon belongs to the class
			// whose name is shown; entries with neither implementation get no image.
			if (cls == null) {
				cls = entry.getInheritedImplementation();
			}
			if (cls != null) {
				final IWorkbenchAdapter adp = (IWorkbenchAdapter) ExamAdapterManager
						.getAdapter(cls, IWorkbenchAdapter.class);
				final ImageDescriptor id = adp.getImageDescriptor(cls);
				return ImageHelper.getImage(id);
			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected DisplayTextTO getDisplayTextTO(final SCInterfaceTO current) {
		// Returning null when both are missing makes the inherited getText show an empty cell.
		if (current.getImplementation() != null) {
			return current.getImplementation().getName();
		} else if (current.getInheritedImplementation() != null) {
			return current.getInheritedImplementation().getName();
		}
		return null;
	}

}
