/*
 * Renders the toolbox table's rows, each of which is cast to SCImplementationClassTO. Column 0
 * shows the class name with an image from the class's workbench adapter; column 1 shows the full
 * package name with a fixed package icon. The same two display texts are turned into typed-id
 * segments for the table viewer. Any other column index gives a null image, an empty text and null
 * segments.
 */
package de.vw.exam.client.design.sysconfig.toolbox;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.client.common.ui.id.viewer.ITypedIdLabelProvider;
import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.sysconfig.SCImplementationClassTO;

import java.util.Collection;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class SystemConfigToolboxLabelProvider extends LabelProvider implements ITableLabelProvider, ITypedIdLabelProvider {

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		Image itemImage = null;

		switch (columnIndex){
		case 0:
			SCImplementationClassTO actClass = (SCImplementationClassTO) element;
			// Assumes an IWorkbenchAdapter is registered for the class; a null adapter would throw
			// on the next line.
			IWorkbenchAdapter adp = (IWorkbenchAdapter) ExamAdapterManager.getAdapter(actClass, IWorkbenchAdapter.class);
			ImageDescriptor id = adp.getImageDescriptor(actClass);
			itemImage=ImageHelper.getImage(id);
			break;
		case 1:
			itemImage = ImageHelper.getImage(ImageConstants.PACKAGE);
			break;
		}


		return itemImage;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		String text = "";

		SCImplementationClassTO actClass = (SCImplementationClassTO) element;

		switch(columnIndex) {
		case 0:
			text=actClass.getName().getDisplayText();
			break;
		case 1:
			text=actClass.getPackageFullname().getDisplayText();
			break;
		}
		return text;
	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		// Returning false means property changes never trigger a label refresh; only a full
		// refresh redraws the cells.
		return false;
	}

	@Override
	public Collection<TextSegment> getColumnTypedIdRegions(Object element, int columnIdx) {
		SCImplementationClassTO actClass = (SCImplementationClassTO) element;

		switch(columnIdx) {
		case 0:
			// Segments are computed with offset 0, i.e. relative to the start of the cell text.
			return TypedIdUtil.convertDisplayTextToSegments(actClass.getName(), 0);

		case 1:
			return TypedIdUtil.convertDisplayTextToSegments(actClass.getPackageFullname(), 0);
		}

		return null;
	}

}
