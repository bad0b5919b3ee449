/*
 * Exercises the editor's commands on the "Merged" configuration, which is opened fresh before each
 * test. The commands run through the workbench handler service, as they would from a menu. The
 * tests cover grouping, group filtering, hiding invisible interfaces, the Find dialog and removing
 * an implementation.
 */
package de.vw.exam.client.design.sysconfig.tests;

import static de.vw.exam.client.design.sysconfig.tests.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.vw.exam.client.common.editor.findreplace.FindDialog;
import de.vw.exam.client.design.sysconfig.ISysConfigConstants;
import de.vw.exam.client.design.sysconfig.editor.SysConfigEditor;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;

import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.junit.Before;
import org.junit.Test;

/** The editor's commands. */
public class CommandsTest {

	private SysConfigEditor editor;
	private TreeViewer tree;

	@Before
	public void setUp() throws Exception {
		// Reset must run before opening, so that toggle and radio states left by an earlier test
		// do not change the tree.
		reset();
		editor = open("Merged");
		tree = tree(editor);
	}

	@Test
	public void groupingOnAndOff() throws Exception {
		// The toggle handler returns the new state, so TRUE means grouping is now on; the top
		// level then shows one row per group.
		assertEquals(Boolean.TRUE, execute(ISysConfigConstants.TOGGLE_GROUPING_STATE_COMMAND_ID, null));
		assertEquals(List.of("Logging", "Persistence", "Undefined"), List.of(tree.getTree().getItems()).stream().map(i -> i.getText()).toList());
		execute(ISysConfigConstants.TOGGLE_GROUPING_STATE_COMMAND_ID, null);
		// Turning grouping off again brings back the flat list of five interfaces.
		assertEquals(5, tree.getTree().getItemCount());
	}

	@Test
	public void filterByGroup() throws Exception {
		filter("Logging");
		assertEquals(List.of("IFormatter", "ILogger"), texts(tree.getTree()));
		filter(ISysConfigConstants.UNDEFINED_GROUP);
		assertEquals(List.of("IClock"), texts(tree.getTree()));
		// The filter is kept as the command's radio state, which is why an editor opened
		// afterwards on "Product" starts with the same filter.
		assertEquals(ISysConfigConstants.UNDEFINED_GROUP, PlatformUI.getWorkbench().getService(ICommandService.class)
				.getCommand(ISysConfigConstants.GROUP_INTERFACES_COMMAND_ID).getState("org.eclipse.ui.commands.radioState").getValue());
		assertEquals(List.of("IClock"), texts(tree(open("Product")).getTree()));
		assertEquals(List.of("All_Groups", "Logging", "Persistence", "Undefined"), List.of(editor.getGroupNames()));
	}

	private static void filter(String group) throws Exception {
		// The same group value goes into the handler parameter and into the radio state parameter,
		// so the handler and the shown radio choice agree.
		execute(ISysConfigConstants.GROUP_INTERFACES_COMMAND_ID, Map.of(ISysConfigConstants.GROUP_PARAMETER_ID, group,
				"org.eclipse.ui.commands.radioStateParameter", group));
	}

	@Test
	public void hideInvisible() throws Exception {
		execute(ISysConfigConstants.HIDE_SHOW_INVISIBLE_ELEMENTS_COMMAND_ID, null);
		assertFalse(texts(tree.getTree()).contains("ISecretStore"));
		execute(ISysConfigConstants.HIDE_SHOW_INVISIBLE_ELEMENTS_COMMAND_ID, null);
		assertTrue(texts(tree.getTree()).contains("ISecretStore"));
	}

	@Test
	public void findNextBottomAndEmpty() throws Exception {
		select(tree, "ILogger");
		execute(FIND, null);
		// find checks the root first, so get(0) is the active shell itself, which is expected to
		// be the Find dialog; its search text starts as the selected row's name.
		Shell dialog = find(page().getWorkbenchWindow().getShell().getDisplay().getActiveShell(), Shell.class).get(0);
		Text text = find(dialog, Text.class).get(0);
		assertEquals("ILogger", text.getText());
		// Searching "i" from ILogger matches the next row, IRepository. Two more presses run past
		// the last row, and the bottom message then needs a label wide enough for its whole text.
		text.setText("i");
		press(dialog, "Find");
		assertEquals("IRepository", selectedName());
		press(dialog, "Find");
		press(dialog, "Find");
		assertTrue(find(dialog, Label.class).stream().anyMatch(l -> FindDialog.REACHED_BOTTOM_MSG.equals(l.getText())
				&& l.getSize().x >= l.computeSize(SWT.DEFAULT, SWT.DEFAULT).x));
		// After the bottom message, the next press starts again from the top and lands on IClock.
		press(dialog, "Find");
		assertEquals("IClock", selectedName());
		// An empty search text leaves the selection where it was.
		text.setText("");
		press(dialog, "Find");
		assertEquals("IClock", selectedName());
		dialog.close();
	}

	private String selectedName() {
		return ((SCInterfaceTO) ((IStructuredSelection) tree.getSelection()).getFirstElement()).getNameText();
	}

	@Test
	public void removeAsksAndIsEnabledOnlyForOwnImplementation() throws Exception {
		select(tree, "ILogger");
		// Remove is enabled only where the interface has its own implementation; ILogger has none
		// in this configuration.
		assertFalse(enabled(DELETE));
		SCInterfaceTO repository = (SCInterfaceTO) select(tree, "IRepository");
		assertTrue(enabled(DELETE));
		// The confirmation is modal, so its answer is registered before the command runs;
		// answering No leaves both the implementation and the dirty state unchanged.
		onDialog(shell -> press(shell, "No"));
		execute(DELETE, null);
		assertNotNull(repository.getImplementation());
		assertFalse(editor.isDirty());
		onDialog(shell -> press(shell, "Yes"));
		execute(DELETE, null);
		assertNull(repository.getImplementation());
		assertTrue(editor.isDirty());
	}
}
