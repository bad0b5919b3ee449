/*
 * Shows a form with one column per relation of the selected element. The descriptors from the
 * subclass give the column titles and, on refresh, the related elements, whose labels fill one
 * list per column. setInput records the first selected element and refresh reloads every list for
 * it, so refresh depends on setInput having run.
 */
package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.common.properties.descriptors.RelationDescriptor;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.client.utilities.util.log.Log;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * A form with one list per relation of the selected element.
 */
public abstract class AbstractRelationPropertySection extends AbstractPropertySection {

	/**
	 * This initializer runs while the superclass constructs, before any subclass field is
	 * assigned, so createRelationDescriptors must not rely on subclass instance fields.
	 */
	private final List<RelationDescriptor> descriptors = createRelationDescriptors();
	/**
	 * Index i of this list belongs to descriptor i.
	 */
	private final List<org.eclipse.swt.widgets.List> lists = new ArrayList<>();
	/**
	 * The first element of the latest selection; null for an empty one.
	 */
	private Object element;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage page) {
		super.createControls(parent, page);
		Form form = getWidgetFactory().createForm(parent);
		form.setText(getFormTitle());
		form.setImage(ImageHelper.getImage(getFormImageDescriptor()));
		// One equal-width column per descriptor, filled row by row: with three relations the three
		// titles make the first row and the three lists the second.
		form.getBody().setLayout(new GridLayout(descriptors.size(), true));
		for (RelationDescriptor descriptor : descriptors) {
			getWidgetFactory().createLabel(form.getBody(), descriptor.getTitle());
		}
		for (int i = 0; i < descriptors.size(); i++) {
			org.eclipse.swt.widgets.List list = getWidgetFactory().createList(form.getBody(), SWT.BORDER | SWT.V_SCROLL);
			list.setLayoutData(new GridData(GridData.FILL_BOTH));
			lists.add(list);
		}
	}

	@Override
	public void setInput(IWorkbenchPart part, ISelection selection) {
		super.setInput(part, selection);
		// The selection must be an IStructuredSelection.
		element = ((IStructuredSelection) selection).getFirstElement();
	}

	@Override
	public void refresh() {
		for (int i = 0; i < descriptors.size(); i++) {
			// Each list is emptied before reloading, so a relation whose load fails stays empty.
			lists.get(i).removeAll();
			// The try sits inside the loop, so one failing relation is logged and the others still
			// load.
			try {
				for (Object related : descriptors.get(i).getRelated(element)) {
					// Each label comes from the element's IWorkbenchAdapter via the platform
					// adapters.
					lists.get(i).add(((IWorkbenchAdapter) ExamAdapterManager.getAdapter(related, IWorkbenchAdapter.class)).getLabel(related));
				}
			} catch (ExamException | RemoteException e) {
				Log.logger(this).error("Could not load the relations. " + e.getMessage(), e);
			}
		}
	}

	protected abstract List<RelationDescriptor> createRelationDescriptors();

	protected abstract String getFormTitle();

	protected abstract ExamImageDescriptor getFormImageDescriptor();
}
