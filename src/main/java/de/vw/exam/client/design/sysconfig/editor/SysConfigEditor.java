/*
 * Opens one system configuration and shows its interfaces and their assigned implementation
 * classes in a four-column tree, then saves those assignments back to the server. The model is
 * loaded in init before any controls exist. createControl then builds the tree, wires content and
 * label providers through observable maps, and sets the input. Three command toggles (grouping,
 * hiding invisible entries, group filter) are read from their command state in init and later
 * updated in postExecuteSuccess; each change rebuilds the input through setInput. Column widths
 * and sort order are kept in a dialog settings section, so they carry over to later editors.
 */
package de.vw.exam.client.design.sysconfig.editor;

import de.vw.exam.client.common.editor.AbstractExamEditor;
import de.vw.exam.client.common.editor.findreplace.FindResult;
import de.vw.exam.client.common.editor.findreplace.FindStart;
import de.vw.exam.client.common.editor.findreplace.IFind;
import de.vw.exam.client.common.editor.input.IElementIdEditorInput;
import de.vw.exam.client.common.properties.pages.ExamTabbedPropertySheetPage;
import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTreeViewer;
import de.vw.exam.client.common.ui.id.viewer.ITypedIdItem;
import de.vw.exam.client.common.ui.viewer.TreeColumnSorter;
import de.vw.exam.client.design.sysconfig.internal.SysConfigPlugin;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.client.utilities.util.util.ContextUtil;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.devel.EnumPresentationUtil;
import de.vw.exam.shared.ws1.sysconfig.SCAssignmentTO;
import de.vw.exam.shared.ws1.sysconfig.SCImplementationClassTO;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceGroupTO;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;
import de.vw.exam.shared.ws1.sysconfig.SCSystemConfigurationCTO;
import de.vw.exam.shared.ws1.sysconfig.SysConfigMeta;
import de.vw.exam.shared.ws1.sysconfig.SysConfigPackage;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IExecutionListener;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.State;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.databinding.observable.map.IMapChangeListener;
import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.core.databinding.observable.map.MapChangeEvent;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.property.Properties;
import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.databinding.IEMFListProperty;
import org.eclipse.emf.databinding.IEMFValueProperty;
import org.eclipse.jface.databinding.viewers.ObservableListTreeContentProvider;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;

/**
 * One instance is registered as execution listener, part listener and map change listener, so it
 * must be removed from each of these in dispose and partClosed.
 */
public class SysConfigEditor extends AbstractExamEditor<SCSystemConfigurationCTO> implements ISysConfigEditor,
                ITabbedPropertySheetPageContributor, IMapChangeListener, IFind, IExecutionListener {

   private static final String SYSCONFIG_EDITOR_PROPERTY_SECTION = "sysconfig.editor.propertySection";

   private static final String SORT_COLUMN = "sysconfig.editor.listSortColumn";
   private static final String SORT_DIRECTION = "sysconfig.editor.listSortDirection";
   private static final String ITF_COLUMN_WEIGHT = "sysconfig.editor.itfListColumnWeight";
   private static final String IMPL_COLUMN_WEIGHT = "sysconfig.editor.implListColumnWeight";
   private static final String ITF_PKG_COLUMN_WEIGHT = "sysconfig.editor.itfPkgListColumnWeight";
   private static final String IMPL_PKG_COLUMN_WEIGHT = "sysconfig.editor.implPkgListColumnWeight";

   /**
    * The anonymous subclass asks labelProvider for typed-id regions, so it relies on
    * setLabelProviders having run.
    */
   protected BaseTypedIdTreeViewer treeViewer;
   /**
    * Built in bind with one map per label property, keyed by tree element. Its changes drive the
    * dirty flag, and partClosed detaches from it.
    */
   private IObservableMap[] observableMaps = null;
   /**
    * Stays null until createControl, so the save and read helpers below only work after that.
    */
   private IDialogSettings settings;
   /**
    * Indexed by column: 0 interface name, 1 implementation name, 2 interface package, 3
    * implementation package.
    */
   protected AbstractSCLabelProvider[] labelProvider;
   /**
    * Overwritten from the command toggle state in init and from each successful grouping command.
    */
   private Boolean grouped = Boolean.FALSE; // This is the default configuration
   private String groupToShow = "All_Groups"; // This is the default configuration
   /**
    * Holds the inverse of the "hide invisible" toggle: the command stores hide, this field stores
    * show.
    */
   private Boolean showInvisible = Boolean.TRUE;// This is the default configuration

   /**
    * {@inheritDoc}
    */
   @Override
   public String getContributorId() {
      // Links the property sheet to tabbed property contributions registered under this same id.
      return "de.vw.exam.client.properties.browsercontribution";
   }

   /**
    * {@inheritDoc}
    */
   @SuppressWarnings("unchecked")
   @Override
   public <T> T getAdapter(Class<T> adapter) {
      if (adapter == IPropertySheetPage.class) {
         // Each request creates a new page bound to this editor.
         return (T) new ExamTabbedPropertySheetPage(this);
      }

      return super.getAdapter(adapter);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void init(IEditorSite site, IEditorInput input) throws PartInitException {
      // Only element-id inputs load a model; any other input leaves model as it was. Locks are
      // fetched right after loading so they match the loaded state.
      if (input instanceof IElementIdEditorInput) {
         try {
            String id = ((IElementIdEditorInput) input).getElementId();
            model = ExamServerRepo.INSTANCE.srv().sysconfig().load(id);
            getLocks();
         } catch (ExamException | RemoteException e) {
            // Both server failure kinds are wrapped, so the workbench reports that the editor
            // could not open.
            throw new PartInitException("Could not open editor. ", e);
         }
      }
      super.init(site, input);

      ICommandService cmdService = RCPTools.getActiveWorkbenchWindowService(ICommandService.class);
      // Lets postExecuteSuccess see the toggle commands; dispose removes this registration.
      cmdService.addExecutionListener(this);

      // Reading the stored toggle state makes a new editor start with the last chosen grouping. A
      // state value that is not a Boolean keeps the default.
      Command command = cmdService.getCommand("command.sysconfig.toggleGroupingStateInSystemConfigurationEditor.editSystemConfiguration");
      State state = command.getState("org.eclipse.ui.commands.toggleState");
      Object obj = state.getValue();
      if (obj instanceof Boolean) {
         grouped = (Boolean) obj;
      }

      command = cmdService.getCommand("command.sysconfig.hideInvisibleEntriesInSystemConfigurationEditor.editSystemConfiguration");
      state = command.getState("org.eclipse.ui.commands.toggleState");
      obj = state.getValue();
      if (obj instanceof Boolean) {
         // Example: toggle state true (hide invisible) gives showInvisible false.
         showInvisible = Boolean.valueOf(!((Boolean) obj).booleanValue());
      }

      command = cmdService.getCommand("command.sysconfig.groupInterfacesInSystemConfigurationEditor.editSystemConfiguration");
      // The radio state holds a group name, either "All_Groups" or one of the names from
      // getGroupNames.
      state = command.getState("org.eclipse.ui.commands.radioState");
      obj = state.getValue();
      if (obj instanceof String) {
         groupToShow = (String) obj;
      }
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void createControl(Composite parent) {

      // activate context, which enables keyboard shortcuts
      IContextService contextService = getSite().getService(IContextService.class);
      ContextUtil.activateBranch(contextService, "de.vw.exam.client.design.sysconfigeditor.context");

      IDialogSettings workbenchSettings = SysConfigPlugin.getDefault().getDialogSettings();
      // Reuses the section if it exists, else creates it, so settings is non-null from here on.
      settings = workbenchSettings.getSection(SYSCONFIG_EDITOR_PROPERTY_SECTION);
      if (settings == null) {
         settings = workbenchSettings.addNewSection(SYSCONFIG_EDITOR_PROPERTY_SECTION);
      }

      Composite c;
      GridLayout layout = new GridLayout(1, true);
      parent.setLayout(layout);
      // The parent gets a GridLayout, and this inner composite gets a TreeColumnLayout inside
      // createTree.
      c = new Composite(parent, SWT.SHADOW_ETCHED_IN);
      GridData gd = new GridData(GridData.FILL_BOTH);
      gd.grabExcessHorizontalSpace = true;
      gd.grabExcessVerticalSpace = true;

      // Must run before setInput, because createTree installs the viewer filter that setInput
      // needs.
      Tree tree = createTree(c);
      c.setLayoutData(gd);

      // Findbars need to access this selection provider.
      // Otherwise cases of selecting elements are not possible (only via clicking!).
      this.getSite().setSelectionProvider(treeViewer);

      // Without the filter from createTree, setInput would return early and leave the tree empty.
      setInput(grouped.booleanValue(), groupToShow, showInvisible);

      addDropSupport();

      RCPTools.setExamHelp(this.getSite().getWorkbenchWindow().getWorkbench(), tree, this);

      // Needed so partClosed runs for this editor and detaches the map listeners.
      this.getEditorSite().getWorkbenchWindow().getPartService().addPartListener(this);
      treeViewer.getTree().pack();
   }

   private void addDropSupport() {
      // Accepts copy and move drops of local workbench selections; the adapter gets the editor so
      // it can change the model.
      int dropOperations = DND.DROP_COPY | DND.DROP_MOVE;
      Transfer[] dropTransfer = { LocalSelectionTransfer.getTransfer(),//
      };
      SysConfigEditorDropAdapter adapter = new SysConfigEditorDropAdapter(treeViewer, this);
      treeViewer.addDropSupport(dropOperations, dropTransfer, adapter);
   }

   @Override
   protected boolean containsInvisibleReferences() {
      for (SCInterfaceGroupTO group : model.getGroups()) {
         for (SCInterfaceTO itf : group.getInterfaces()) {
            if (!itf.isVisible()) {
               return true;
            } else {
               SCImplementationClassTO impl = itf.getImplementation();
               if (impl != null && !impl.isVisible()) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected String getMessageForInvisibleElements() {
      return "This editor contains references to Interfaces and/or ImplementationClasses, that are not visible to you due to missing access rights. Implementation assignments for invisible Interfaces "
                      + "can not be changed.\n";
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void dispose() {
      // The site can be null if init never completed, hence the guard.
      final IEditorSite site = getEditorSite();
      if (site != null) {
         site.getWorkbenchWindow().getPartService().removePartListener(this);
      }

      // The active window's command service may be gone at shutdown, so null is tolerated.
      ICommandService cmdService = RCPTools.getActiveWorkbenchWindowService(ICommandService.class);
      if (cmdService != null) {
         cmdService.removeExecutionListener(this);
      }

      super.dispose();
   }

   private Tree createTree(Composite parent) {
      TreeColumnLayout layout = new TreeColumnLayout();
      parent.setLayout(layout);

      // Typed-id regions for each cell come from the label provider of that column, which
      // setLabelProviders assigns later in this method.
      treeViewer = new BaseTypedIdTreeViewer(parent, SWT.BORDER | SWT.FULL_SELECTION) {
         @Override
         protected Collection<TextSegment> getTypedIdRegions(ITypedIdItem item, int columnIdx) {
            return labelProvider[columnIdx].getColumnTypedIdRegions(item.getEntityFromData(), columnIdx);
         }
      };
      Tree newTree = treeViewer.getTree();
      newTree.setHeaderVisible(true);
      newTree.setLinesVisible(true);
      newTree.setData("name", "sysConfigTree");

      // Array index equals column index, which is also the index stored under SORT_COLUMN.
      final TreeColumnSorter[] treeColumnsSorter = new TreeColumnSorter[4];

      TreeViewerColumn iFaceCol = new TreeViewerColumn(treeViewer, SWT.NONE);
      iFaceCol.getColumn().setText("Interface");
      treeColumnsSorter[0] = SysConfigColumnSorterFactory.createItfNameSorter(treeViewer, iFaceCol.getColumn());
      // Weight comes from saved settings, or 1 if none; false keeps the column from being resized
      // by the layout's minimum-width rule.
      layout.setColumnData(iFaceCol.getColumn(), new ColumnWeightData(getColumnWeight(0), false));

      TreeViewerColumn implCol = new TreeViewerColumn(treeViewer, SWT.NONE);
      implCol.getColumn().setText("Implementation");
      treeColumnsSorter[1] = SysConfigColumnSorterFactory.createClsNameSorter(treeViewer, implCol.getColumn());
      layout.setColumnData(implCol.getColumn(), new ColumnWeightData(getColumnWeight(1), false));

      TreeViewerColumn itfPkgCol = new TreeViewerColumn(treeViewer, SWT.NONE);
      itfPkgCol.getColumn().setText("InterfacePackage");
      treeColumnsSorter[2] = SysConfigColumnSorterFactory.createItfFullnameSorter(treeViewer, itfPkgCol.getColumn());
      layout.setColumnData(itfPkgCol.getColumn(), new ColumnWeightData(getColumnWeight(2), false));

      TreeViewerColumn implPkgCol = new TreeViewerColumn(treeViewer, SWT.NONE);
      implPkgCol.getColumn().setText("ImplementationPackage");
      treeColumnsSorter[3] = SysConfigColumnSorterFactory.createClsFullnameSorter(treeViewer, implPkgCol.getColumn());
      layout.setColumnData(implPkgCol.getColumn(), new ColumnWeightData(getColumnWeight(3), false));

      // activate the column sorter, which in turn sets the viewer sorter, restoring the
      // last sorted column and direction
      try {
         // On first use the keys are absent, getInt throws NumberFormatException, and the fallback
         // sorts the interface column ascending.
         treeColumnsSorter[settings.getInt(SORT_COLUMN)].activate(settings.getInt(SORT_DIRECTION));
      } catch (NumberFormatException e) {
         // just use existing defaults
         treeColumnsSorter[0].activate(SWT.UP);
      }

      // bind sets observableMaps, which setLabelProviders passes to each provider, so this order
      // must stay.
      bind();// needs instance variables!
      setLabelProviders(new TreeViewerColumn[] { iFaceCol, implCol, itfPkgCol, implPkgCol });
      // The only filter, which setInput fetches as getFilters()[0] and reconfigures.
      treeViewer.addFilter(new SysConfigEditorViewerFilter());

      hookContextMenu(treeViewer);
      treeViewer.getTree().pack();

      // Any resize of any column writes all four widths at once.
      ControlListener columnResizeListener = new ControlAdapter() {
         @Override
         public void controlResized(ControlEvent e) {
            saveColumnWeight(treeViewer);
         }
      };

      // A header click stores the current sort column and direction for the next editor.
      SelectionListener sortSelectionListener = new SelectionAdapter() {
         @Override
         public void widgetSelected(SelectionEvent e) {
            saveSortColumnAndDirection(treeViewer);
         }
      };

      for (TreeColumn column : treeViewer.getTree().getColumns()) {
         column.addControlListener(columnResizeListener);
         column.addSelectionListener(sortSelectionListener);
      }
      return newTree;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected void saveContents(IProgressMonitor monitor) throws ExamException, RemoteException {
      // A read-only configuration is logged and left dirty; nothing is sent.
      if (!isWritable()) {
         Log.logger(this).error("SystemConfiguration is read-only. Cannot save.");
         return;
      }

      // One assignment per interface that has an implementation. Example: a group with A→X and B
      // without an implementation yields only A→X.
      List<SCAssignmentTO> assignments = new ArrayList<>();
      for (SCInterfaceGroupTO grp : model.getGroups()) {
         for (SCInterfaceTO itf : grp.getInterfaces()) {
            if (itf.getImplementation() != null) {
               SCAssignmentTO assignment = SysConfigMeta.FACTORY.createSCAssignmentTO();
               assignment.setInterfaceID(itf.getId());
               assignment.setImplementationID(itf.getImplementation().getId());
               assignments.add(assignment);
            }
         }
      }

      // The model's lock version goes with the save; the returned lock object updates the locking
      // status before the dirty flag is cleared and listeners are told.
      LockedObjectTO rval = ExamServerRepo.INSTANCE.srv().sysconfig()
                      .save(model, assignments, model.getLockVersion());
      updateModelLockingStatus(rval);
      dirty = false;
      firePropertyChange(IEditorPart.PROP_DIRTY);
   }

   @Override
   public String[] getGroupNames() {
      // "All_Groups" always comes first, then each group name in model order; duplicate names are
      // kept.
      List<String> names = new ArrayList<>();
      names.add("All_Groups");

      for (SCInterfaceGroupTO group : model.getGroups()) {
         names.add(group.getName());
      }

      return names.toArray(new String[names.size()]);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void setFocus() {
      treeViewer.getTree().setFocus();
   }

   /**
    * Stores pixel widths under the weight keys; getColumnWeight reads them back as
    * ColumnWeightData weights, so relative sizes return. Example: widths 200, 100, 100, 100 give
    * the first column two fifths of the width.
    */
   protected void saveColumnWeight(TreeViewer viewer) {
      final Tree tree = viewer.getTree();
      settings.put(ITF_COLUMN_WEIGHT, tree.getColumn(0).getWidth());
      settings.put(IMPL_COLUMN_WEIGHT, tree.getColumn(1).getWidth());
      settings.put(ITF_PKG_COLUMN_WEIGHT, tree.getColumn(2).getWidth());
      settings.put(IMPL_PKG_COLUMN_WEIGHT, tree.getColumn(3).getWidth());
   }

   /**
    * Saves sort colum and direction to the dialog settings.
    * 
    * @param viewer
    *           The viewer which should be saved.
    */
   protected void saveSortColumnAndDirection(TreeViewer viewer) {
      final Tree tree = viewer.getTree();
      // The sort column is only stored when one is set; the direction is always stored, including
      // SWT.NONE.
      if (tree.getSortColumn() != null) {
         settings.put(SORT_COLUMN, tree.indexOf(tree.getSortColumn()));
      }
      settings.put(SORT_DIRECTION, tree.getSortDirection());
   }

   /**
    * Returns 1 when the key is missing or unparsable, and for any index outside 0..3.
    */
   private int getColumnWeight(int column) {
      int weight = 1;
      try {
         switch (column) {
            case 0:
               weight = settings.getInt(ITF_COLUMN_WEIGHT);
               break;

            case 1:
               weight = settings.getInt(IMPL_COLUMN_WEIGHT);
               break;

            case 2:
               weight = settings.getInt(ITF_PKG_COLUMN_WEIGHT);
               break;

            case 3:
               weight = settings.getInt(IMPL_PKG_COLUMN_WEIGHT);
               break;
            default:
               break;
         }
      } catch (NumberFormatException nfe) {
         // do nothing just return default value (=1)
      }
      return weight;
   }

   private void bind() {
      // The implementation reference of each interface is the only observed property, so only
      // assignment changes reach handleMapChange.
      IEMFValueProperty implementationProp = EMFProperties.value(SysConfigPackage.Literals.SC_INTERFACE_TO__IMPLEMENTATION);

      @SuppressWarnings("deprecation")
      IValueProperty[] labelProperties = new IValueProperty[] {//
      implementationProp,//
      };

      // The content provider tracks every element shown; observeEach then keeps one map entry per
      // known element up to date as elements come and go.
      ObservableListTreeContentProvider cp = new ObservableListTreeContentProvider(new SysConfigTreeFactory(),
                      new SysConfigTreeStructureAdvisor());
      treeViewer.setContentProvider(cp);
      IObservableSet set = cp.getKnownElements();
      observableMaps = Properties.observeEach(set, labelProperties);
      for (IObservableMap map : observableMaps) {
         map.addMapChangeListener(this);
      }
   }

   private void setLabelProviders(TreeViewerColumn[] columns) {
      // All four providers share the same maps, so each column can refresh when an implementation
      // changes.
      labelProvider = new AbstractSCLabelProvider[4];

      labelProvider[0] = new SCItfNameLabelProvider(observableMaps);
      labelProvider[1] = new SCClsNameLabelProvider(observableMaps);
      labelProvider[2] = new SCItfPackageLabelProvider(observableMaps);
      labelProvider[3] = new SCClsPackageLabelProvider(observableMaps);

      columns[0].setLabelProvider(labelProvider[0]);
      columns[1].setLabelProvider(labelProvider[1]);
      columns[2].setLabelProvider(labelProvider[2]);
      columns[3].setLabelProvider(labelProvider[3]);
   }

   @Override
   public void partClosed(IWorkbenchPart part) {
      // Other parts closing only reach the superclass; listeners are detached only when this
      // editor closes.
      if (part == this) {
         for (IObservableMap map : observableMaps) {
            map.removeMapChangeListener(this);
         }
      }
      super.partClosed(part);
   }

   @Override
   public String getPreferredPerspectiveId() {
      return "perspective.modeler.nonRestricted";
   }

   private void setInput(boolean isGrouped, String group, Boolean showInvisibleFlag) {

      // A null group falls back to showing all groups.
      String groupFilter = "All_Groups";

      if (group != null) {
         groupFilter = group;
      }

      // Before createTree has added the filter there is nothing to configure, so the call does
      // nothing.
      if (treeViewer.getFilters() == null || treeViewer.getFilters().length <= 0) {
         return;
      }
      // The filter is changed before the new input is set, so the rebuilt tree already applies
      // group and visibility.
      SysConfigEditorViewerFilter actFilter = (SysConfigEditorViewerFilter) treeViewer.getFilters()[0];
      actFilter.setGroupToShow(groupFilter);
      actFilter.showInvisibleElements(showInvisibleFlag.booleanValue());

      if (isGrouped) {
         // Grouped mode observes the model's group list, so groups become the tree roots and list
         // changes show up live.
         IEMFListProperty groups = EMFProperties.list(SysConfigPackage.Literals.SC_SYSTEM_CONFIGURATION_CTO__GROUPS);
         treeViewer.setInput(groups.observe(model));
      } else {
         // Ungrouped mode flattens all groups' interfaces in order into a new list, rebuilt on
         // each call.
         List<SCInterfaceTO> interfaces = new ArrayList<>();
         for (SCInterfaceGroupTO grp : model.getGroups()) {
            interfaces.addAll(grp.getInterfaces());
         }
         treeViewer.setInput(new WritableList(interfaces, SCInterfaceTO.class));
      }
   }

   @Override
   public void handleMapChange(MapChangeEvent event) {
      // Only the first effective change marks the editor dirty; later ones are ignored while it
      // stays dirty, and empty diffs never count.
      if (!isDirty() && event.diff.getChangedKeys().size() > 0) {
         setDirty();
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public FindResult find(String text, FindStart start) {
      // Null or empty text does nothing and reports that.
      if (text == null || text.isEmpty()) {
         return FindResult.NOTHING_DONE;
      }

      // The search text is used as a regular expression fragment, case-insensitive, and must match
      // somewhere in the display name. For example, "impl" matches "MyImplFactory". Text that is no
      // valid expression, such as an unbalanced bracket, is searched for literally.
      String regex = "^.*" + text + ".*$";
      Pattern p;
      try {
         p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
      } catch (PatternSyntaxException e) {
         p = Pattern.compile("^.*" + Pattern.quote(text) + ".*$", Pattern.CASE_INSENSITIVE);
      }

      // The search walks the rows in the order and filtering currently displayed.
      List<Object> content = getSortedContents();
      if (content.isEmpty()) {
         return FindResult.REACHED_BOTTOM;
      }

      int startIndex = 0;

      // Search resumes after the first selected element. If it is not in the list, indexOf gives
      // -1 and the search starts at 0.
      if (start == FindStart.START_FROM_SELECTION) {
         IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
         if (selection != null && !selection.isEmpty()) {
            Object first = selection.getFirstElement();
            startIndex = content.indexOf(first) + 1;
         }
      }

      // Groups are skipped; only interfaces are matched. There is no wrap-around: passing the last
      // row reports REACHED_BOTTOM.
      for (int i = startIndex; i < content.size(); i++) {
         Object obj = content.get(i);
         if (obj instanceof SCInterfaceTO) {
            SCInterfaceTO itf = (SCInterfaceTO) obj;

            // matches() needs the whole display name to fit, which the surrounding ".*" allows for
            // a hit anywhere in it.
            if (p.matcher(itf.getName().getDisplayText()).matches()) {
               treeViewer.setSelection(new StructuredSelection(itf));
               return FindResult.FOUND_NEXT;
            }
         }
      }

      return FindResult.REACHED_BOTTOM;

   }

   /**
    * Top-level rows come from the tree widget in display order. A group row is followed by its
    * children as the viewer sorts and filters them, one level deep; in ungrouped mode the rows are
    * the interfaces themselves.
    */
   private List<Object> getSortedContents() {
      List<Object> result = new ArrayList<>();
      for (TreeItem item : treeViewer.getTree().getItems()) {
         Object data = item.getData();
         result.add(data);
         if (data instanceof SCInterfaceGroupTO) {
            for (Object child : treeViewer.getSortedChildren(data)) {
               result.add(child);
            }
         }
      }
      return result;
   }


   /**
    * Unhandled commands leave the view state unchanged.
    */
   @Override
   public void notHandled(String commandId, NotHandledException exception) {
   }

   /**
    * A failed command leaves the fields as they were.
    */
   @Override
   public void postExecuteFailure(String commandId, ExecutionException exception) {
   }

   @Override
   public void postExecuteSuccess(String commandId, Object returnValue) {

      // The listener hears every command in the window; ids other than the three toggles are
      // ignored. A return value of the wrong type keeps the old field value, but the input is
      // still rebuilt.
      switch (commandId) {
         case "command.sysconfig.toggleGroupingStateInSystemConfigurationEditor.editSystemConfiguration":
            if (returnValue instanceof Boolean) {
               grouped = (Boolean) returnValue;
            }
            setInput(grouped.booleanValue(), groupToShow, showInvisible);
            break;
         case "command.sysconfig.hideInvisibleEntriesInSystemConfigurationEditor.editSystemConfiguration":
            if (returnValue instanceof Boolean) {
               // Same inversion as in init: a command result of true (hide) sets showInvisible to
               // false.
               showInvisible = Boolean.valueOf(!((Boolean) returnValue).booleanValue());
            }

            setInput(grouped.booleanValue(), groupToShow, showInvisible);
            break;
         case "command.sysconfig.groupInterfacesInSystemConfigurationEditor.editSystemConfiguration":
            if (returnValue instanceof String) {
               groupToShow = (String) returnValue;
            }
            setInput(grouped.booleanValue(), groupToShow, showInvisible);
            break;
         default:
            break;
      }
   }

   /**
    * Nothing is needed before a command runs, since state is read from the result afterwards.
    */
   @Override
   public void preExecute(String commandId, ExecutionEvent event) {
   }

   @Override
   protected String getElementType() {
      // Uses the English display text of the system-configuration element kind as the type label.
      return EnumPresentationUtil.getEnglishText(ElementKind.SYSTEM_CONFIGURATION);
   }
}
