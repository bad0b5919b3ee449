/*
 * Checks opening the editor from the browser, refusing it without the needed right, row colours
 * and column sorting, and saving to the stub server's data file. setUp restores that file and
 * keeps its path so that tests can rewrite or read it directly.
 */
package de.vw.exam.client.design.sysconfig.tests;

import static de.vw.exam.client.design.sysconfig.tests.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.vw.exam.client.common.ui.commands.AbstractOpenIn;
import de.vw.exam.client.common.ui.views.ToolboxView;
import de.vw.exam.client.design.sysconfig.editor.SysConfigEditor;
import de.vw.exam.client.utilities.util.color.ColorHelper;
import de.vw.exam.shared.ws1.sysconfig.SCImplementationClassTO;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;
import de.vw.exam.shared.ws1.types.devel.NameUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Before;
import org.junit.Test;

/** Open, show and save in the System Configuration editor. */
public class EditorTest {

	private Path data;

	@Before
	public void setUp() throws Exception {
		data = reset();
	}

	@Test
	public void opensFromBrowserWithToolboxAndMessage() throws Exception {
		SysConfigEditor editor = open("Merged");
		assertEquals("Merged", editor.getPartName());
		assertTrue(editor.isWritable());
		assertTrue(page().isPartVisible(page().findView(ToolboxView.ID)));
		assertTrue(find(editor.getSite().getShell(), Label.class).stream()
				.anyMatch(l -> l.getText().startsWith("This editor contains references")));
		// Opening the same configuration again returns the editor that is already open, not a
		// second one.
		assertEquals(editor, open("Merged"));
		assertFalse(open("Locked").isWritable());
	}

	@Test
	public void refusedWithoutRight() throws Exception {
		// Removing the right from the data file and reconnecting makes the server deny it; the
		// next setUp restores the file.
		Files.writeString(data, Files.readString(data).replace("rights=OPEN_SYSTEM_CONFIGURATION", "rights="));
		connect(data);
		List<String> shown = new ArrayList<>();
		// The refusal comes as a modal message, so its labels are recorded and it is closed with
		// OK while open runs.
		onDialog(shell -> {
			find(shell, Label.class).forEach(l -> shown.add(l.getText()));
			press(shell, "OK");
		});
		open("Merged");
		assertNull(page().getActiveEditor());
		assertTrue(shown.contains(AbstractOpenIn.NO_RIGHT_MSG + "OPEN_SYSTEM_CONFIGURATION"));
	}

	@Test
	public void coloursAndSorting() throws Exception {
		Tree tree = tree(open("Merged")).getTree();
		// Rows start sorted by name in ascending order, and column 1 shows each interface's
		// implementation name.
		assertEquals(List.of("IClock", "IFormatter", "ILogger", "IRepository", "ISecretStore"), texts(tree));
		TreeItem[] items = tree.getItems();
		assertEquals(ColorHelper.getOrCreate(ColorHelper.COLOR_LIGHT_RED_RGB), items[2].getBackground(1));
		assertEquals(ColorHelper.get("COLOR_BROWN"), items[3].getBackground(1));
		assertEquals(ColorHelper.get("COLOR_GREY"), items[4].getBackground(1));
		assertEquals("MemoryRepository", items[3].getText(1));
		// Firing the header's Selection event takes the place of a click; on the already sorted
		// name column it reverses the order and puts ISecretStore first.
		tree.getColumn(0).notifyListeners(SWT.Selection, null);
		assertEquals("ISecretStore", tree.getItem(0).getText());
		// Sorting by implementation puts the empty cells first and then the names in ascending
		// order.
		tree.getColumn(1).notifyListeners(SWT.Selection, null);
		List<String> implementations = new ArrayList<>();
		for (TreeItem item : tree.getItems()) {
			implementations.add(item.getText(1));
		}
		assertEquals(List.of("", "", "", "MemoryRepository", "VaultSecretStore"), implementations);
		// The chosen sort column and direction carry over to an editor opened afterwards.
		Tree next = tree(open("Product")).getTree();
		assertEquals(next.getColumn(1), next.getSortColumn());
		assertEquals(SWT.UP, next.getSortDirection());
	}

	@Test
	public void saveWritesDataFileAndReadOnlyDoesNot() throws Exception {
		SysConfigEditor editor = open("Product");
		assign(editor, "IClock", "C7");
		assertTrue(editor.isDirty());
		// A null progress monitor is passed; the save writes the assignment and a lock version
		// line into the data file.
		editor.doSave(null);
		assertFalse(editor.isDirty());
		String saved = Files.readString(data);
		assertTrue(saved.contains("config.S3.assign.I5=C7"));
		assertTrue(saved.contains("config.S3.lockVersion=1"));
		// The read-only editor can still change in memory, but saving keeps it dirty and leaves
		// the file byte for byte as it was.
		SysConfigEditor locked = open("Locked");
		assign(locked, "IClock", "C7");
		locked.doSave(null);
		assertTrue(locked.isDirty());
		assertEquals(saved, Files.readString(data));
	}

	private static void assign(SysConfigEditor editor, String itf, String classId) {
		// A new class transfer object is built here; the editor is expected to become dirty from
		// setImplementation alone.
		SCImplementationClassTO cls = new SCImplementationClassTO();
		cls.setId(classId);
		cls.setName(NameUtil.createSimpleNameTO(classId));
		cls.setPackageFullname(NameUtil.createFullnameTO("de", "example"));
		SCInterfaceTO target = (SCInterfaceTO) select(tree(editor), itf);
		target.setImplementation(cls);
		assertNotNull(target.getImplementation());
	}
}
