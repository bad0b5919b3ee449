/*
 * Tests the toolbox view that follows the editor's selection: which classes it lists for an
 * interface, assigning one by command or by double-click, and dropping browser elements onto an
 * interface. It also checks that a read-only configuration refuses both. Each test starts from a
 * reset.
 */
package de.vw.exam.client.design.sysconfig.tests;

import static de.vw.exam.client.design.sysconfig.tests.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.vw.exam.client.common.ui.views.ToolboxView;
import de.vw.exam.client.design.sysconfig.ISysConfigConstants;
import de.vw.exam.client.design.sysconfig.editor.SysConfigEditor;
import de.vw.exam.client.design.sysconfig.editor.SysConfigEditorDropAdapter;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;

import java.util.List;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.ui.part.Page;
import org.eclipse.ui.part.PageBookView;
import org.junit.Before;
import org.junit.Test;

/** The toolbox lists the classes of the selected interface, and assigning them. */
public class ToolboxTest {

	@Before
	public void setUp() throws Exception {
		reset();
	}

	private static StructuredViewer toolbox() throws Exception {
		activate(ToolboxView.ID);
		// The viewer is the selection provider of the page the toolbox currently shows, which
		// depends on the editor.
		return (StructuredViewer) ((Page) ((PageBookView) page().findView(ToolboxView.ID)).getCurrentPage()).getSite().getSelectionProvider();
	}

	@Test
	public void listsClassesOfSelectedInterface() throws Exception {
		SysConfigEditor editor = open("Merged");
		select(tree(editor), "ILogger");
		StructuredViewer toolbox = toolbox();
		assertEquals(List.of("ConsoleLogger", "FileLogger"), texts(toolbox.getControl()));
		// Activating the toolbox made it the active part, so the editor is activated again before
		// its selection changes.
		page().activate(editor);
		select(tree(editor), "ISecretStore");
		// ISecretStore gets an empty list, although the editor shows an implementation for it.
		assertEquals(List.of(), texts(toolbox().getControl()));
	}

	@Test
	public void assignByCommandAndDoubleClick() throws Exception {
		SysConfigEditor editor = open("Merged");
		SCInterfaceTO logger = (SCInterfaceTO) select(tree(editor), "ILogger");
		select(toolbox(), "FileLogger");
		// The command assigns the class selected in the toolbox to the interface selected in the
		// editor, and this makes the editor dirty.
		execute(ISysConfigConstants.ASSIGN_INTERFACE_IMPLEMENTATION_COMMAND_ID, null);
		assertEquals("FileLogger", logger.getImplementation().getNameText());
		assertTrue(editor.isDirty());
		select(toolbox(), "ConsoleLogger");
		// A DefaultSelection event takes the place of a double-click and assigns the newly
		// selected class.
		toolbox().getControl().notifyListeners(SWT.DefaultSelection, null);
		assertEquals("ConsoleLogger", logger.getImplementation().getNameText());
	}

	@Test
	public void dropFromBrowserOnlyOfListedClass() throws Exception {
		StructuredViewer browser = browser();
		// Elements are taken from the browser first, because the drop works on browser objects.
		Object sql = select(browser, "de.example.db.impl.SqlRepository");
		Object file = select(browser, "de.example.log.impl.FileLogger");
		SysConfigEditor editor = open("Merged");
		SCInterfaceTO logger = (SCInterfaceTO) select(tree(editor), "ILogger");
		SysConfigEditorDropAdapter adapter = new SysConfigEditorDropAdapter(tree(editor), editor);
		LocalSelectionTransfer.getTransfer().setSelection(new StructuredSelection(sql));
		// validateDrop accepts the transfer type even for a class the interface does not list;
		// performDrop is where the class is checked.
		assertTrue(adapter.validateDrop(logger, 0, LocalSelectionTransfer.getTransfer().getSupportedTypes()[0]));
		assertFalse(adapter.performDrop(new StructuredSelection(sql)));
		// A selection of two elements is refused, even when both are the same class.
		assertFalse(adapter.performDrop(new StructuredSelection(new Object[] { file, file })));
		assertNull(logger.getImplementation());
		assertTrue(adapter.performDrop(new StructuredSelection(file)));
		assertEquals("FileLogger", logger.getImplementation().getNameText());
	}

	@Test
	public void readOnlyEditorRefusesAssignAndDrop() throws Exception {
		SysConfigEditor editor = open("Locked");
		SCInterfaceTO logger = (SCInterfaceTO) select(tree(editor), "ILogger");
		select(toolbox(), "ConsoleLogger");
		// In the read-only editor, the command leaves the implementation unset.
		execute(ISysConfigConstants.ASSIGN_INTERFACE_IMPLEMENTATION_COMMAND_ID, null);
		assertNull(logger.getImplementation());
		LocalSelectionTransfer.getTransfer().setSelection(toolbox().getSelection());
		// The drop adapter also refuses the toolbox selection, already in validateDrop.
		assertFalse(new SysConfigEditorDropAdapter(tree(editor), editor).validateDrop(logger, 0,
				LocalSelectionTransfer.getTransfer().getSupportedTypes()[0]));
	}
}
