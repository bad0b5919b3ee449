/*
 * Shows, in a two-column sortable table, the implementation classes of the interface selected in
 * the system configuration editor that was active when this object was built. Workbench selection
 * events reach selectionChanged, which loads the classes from the server and sets them as table
 * input. While the toolbox is hidden, only the latest selection is stored, and activate replays
 * it. setSite must be called before create, because create and hookContextMenu read the site, and
 * create must run before activate, which needs the context service.
 */
package de.vw.exam.client.design.sysconfig.toolbox;

import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTableViewer;
import de.vw.exam.client.common.ui.id.viewer.ITypedIdItem;
import de.vw.exam.client.common.ui.views.IToolboxContribution;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.rpc.api.exception.NonExistentElementException;
import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.client.utilities.util.util.ContextUtil;
import de.vw.exam.shared.ws1.sysconfig.SCImplementationClassTO;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.part.IPageSite;

@SuppressWarnings("restriction")
public class SystemConfigToolbox implements ISelectionListener, IToolboxContribution {
	private IPageSite site;
	private TableViewer tableViewer;
	private SCInterfaceTO current=null;


	/**
	 * Captured at construction, so only selections from this one editor instance are handled.
	 */
	private final IEditorPart editorPart; // editor part for which this viewer was plugged

	/** RCP context service */
	private IContextService contextService;
	/** current context menu activations */
	private List<IContextActivation> contextActivations;
	/** whether this viewer is visible */
	private boolean isActive = false;
	/** last selection while hidden */
	private ISelection lastSelection;

	/** ctor */
	public SystemConfigToolbox() {
		editorPart = RCPTools.getActiveEditor();
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize it.
	 */
	public void create(Composite parent, String editorId) {
		// Throws if setSite has not been called yet.
		contextService = site.getService(IContextService.class);

		SystemConfigToolboxLabelProvider labelProvider = new SystemConfigToolboxLabelProvider();
		// Anonymous subclass so that typed-id regions for each cell come from the same label
		// provider that renders the text.
		tableViewer = new BaseTypedIdTableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION) {
			protected Collection<TextSegment> getTypedIdRegions(ITypedIdItem item, int columnIdx) {
				return labelProvider.getColumnTypedIdRegions(item.getEntityFromData(), columnIdx);
			}
		};

		Table table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// One listener instance serves both columns, so it can tell a repeated click on the same
		// header from a switch to the other column.
		SystemConfigToolboxColumnSelectionListener columnListener = new SystemConfigToolboxColumnSelectionListener(tableViewer);
		TableViewerColumn colImplements = new TableViewerColumn(tableViewer, SWT.NONE);
		colImplements.getColumn().setText("Implementations");
		colImplements.getColumn().addSelectionListener(columnListener);
		TableViewerColumn colPackage = new TableViewerColumn(tableViewer, SWT.NONE);
		colPackage.getColumn().setText("Package");
		colPackage.getColumn().addSelectionListener(columnListener);

		TableLayout layout = new TableLayout();
		// Weights 2 and 1 give the Implementations column two thirds of the table width.
		layout.addColumnData(new ColumnWeightData(2));
		layout.addColumnData(new ColumnWeightData(1));
		table.setLayout(layout);

		tableViewer.setContentProvider(new ArrayContentProvider());
		tableViewer.setLabelProvider(labelProvider);
		tableViewer.addDoubleClickListener(new SystemConfigToolboxDoubleClickListener());
		tableViewer.setSorter(new SystemConfigToolboxViewSorter());
		// Marks the first column as the initial sort column, matching the sorter's default column.
		tableViewer.getTable().setSortColumn(tableViewer.getTable().getColumn(0));
		tableViewer.getTable().setSortDirection(SWT.UP);

		// Registered with the window's selection service, and removed again in dispose.
		RCPTools.getActiveWindow().getSelectionService().addSelectionListener(this);

		hookContextMenu(tableViewer);
		addDragSupport();

		// register contextual help
		RCPTools.setExamHelp(tableViewer.getControl(), this);
	}

	private void addDragSupport() {
		int dragOperations = DND.DROP_COPY | DND.DROP_MOVE;
		Transfer[] dragTransfer = new Transfer[] { LocalSelectionTransfer.getTransfer() };
		DragSourceAdapter dragSourceAdapter = new SystemConfigToolboxDropSourceAdapter(tableViewer);
		tableViewer.addDragSupport(dragOperations, dragTransfer, dragSourceAdapter);
	}

	private void hookContextMenu(TableViewer viewer) {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied before each showing, so fillContextMenu rebuilds its groups every
		// time.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
                SystemConfigToolbox.fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering under this id lets contributed menu items fill the named groups created in
		// fillContextMenu.
		site.registerContextMenu("view.sysconfig.implementations.nonRestricted", menuMgr, viewer);
	}

	/**
	 * Adds only named group markers and separators, in display order, as slots for contributed
	 * actions; it adds no actions itself.
	 */
	protected static void fillContextMenu(IMenuManager manager) {
		manager.add(new GroupMarker("show"));
		manager.add(new GroupMarker("op"));
		manager.add(new GroupMarker("open"));
		manager.add(new Separator("edit"));
		manager.add(new Separator());
		manager.add(new GroupMarker("ref"));
		manager.add(new Separator("additions"));
	}

	private void setViewerInput(Object content) {
		// Ignores input until create has set the content provider.
		if (tableViewer.getContentProvider() != null) {
			tableViewer.setInput(content);
		}
	}

	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// Two filters apply: the part's site id must be the system configuration editor, and it
		// must be the same editor instance captured at construction.
		if (!part.getSite().getId().equals("editor.sysconfig.editSystemConfiguration")) {
			return;
		}
		if (editorPart != part) {
			return;
		}
		if (!(selection instanceof IStructuredSelection)) {
			return;
		}
		IStructuredSelection sel = (IStructuredSelection) selection;
		// An empty selection clears the table but does not return, so it is still stored when
		// hidden; when visible it stops at the instanceof check because the first element is null.
		if (sel.isEmpty()) {
			clearView();
		}
		// While hidden, no server call is made; only the latest selection is kept, overwriting
		// earlier ones.
		if (!this.isActive) {
			this.lastSelection = selection;
			return;
		}
		Object selEntity = sel.getFirstElement();
		if (selEntity instanceof SCInterfaceTO) {
			SCInterfaceTO itf = (SCInterfaceTO) selEntity;

			// Re-selecting the interface already shown skips the server call; because clearView
			// resets current to null, the next selection after a clear always reloads.
			if (!itf.equals(current)) {
				try {
					List<SCImplementationClassTO> implTOs = ExamServerRepo.INSTANCE.srv().
						sysconfig().getClassesForInterface(itf);
					// current is updated only after a successful load, so a failed load leaves it
					// null via clearView.
					current = itf;
					setViewerInput(implTOs);
				} catch (NonExistentElementException e) {
					clearView();
					Log.logger(this).warn("Invisible interface selected. " + e.getMessage(), e);
				} catch (ExamException | RemoteException e) {
					clearView();
					Log.logger(this).error("Could not load implementation classes for interface. " + e.getMessage(), e);
				}
			}
		}
	}

	/** clear the viewer */
	private void clearView() {
		current = null;
		setViewerInput(null);
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		tableViewer.getControl().setFocus();
	}

	public void dispose() {

		RCPTools.getActiveWindow().getSelectionService().removeSelectionListener(this);
	}

	public Control getControl() {
		return tableViewer.getControl();
	}

	public void setSite(IPageSite site) {
		this.site=site;
	}

	@Override
	public void activate() {
		// Set before the replay so that selectionChanged passes the isActive check.
		this.isActive = true;

		if (this.lastSelection != null) {
			// Replays with editorPart as the part, so the identity check in selectionChanged
			// passes.
			selectionChanged(editorPart, lastSelection);
			this.lastSelection = null;
		}

		// The returned activations are kept so deactivate can release exactly these contexts.
		contextActivations = ContextUtil.activateBranch(contextService, "de.vw.exam.client.design.sysconfigimplementations.context");
	}

	@Override
	public void deactivate() {
		this.isActive = false;
		contextService.deactivateContexts(contextActivations);
	}

	@Override
	public void refresh() {
		// do nothing
	}

	@Override
	public ISelectionProvider getSelectionProvider() {
		return this.tableViewer;
	}
}
