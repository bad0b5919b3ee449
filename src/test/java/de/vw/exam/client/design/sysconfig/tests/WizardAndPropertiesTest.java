/*
 * Creates configurations through the New wizard, choosing parents in its selection dialog, and
 * checks what a new configuration inherits. It also checks the relation lists that the Properties
 * view shows for a configuration selected in the browser.
 */
package de.vw.exam.client.design.sysconfig.tests;

import static de.vw.exam.client.design.sysconfig.tests.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.vw.exam.client.design.sysconfig.editor.SysConfigEditor;
import de.vw.exam.client.utilities.util.color.ColorHelper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.PropertySheet;
import org.junit.Before;
import org.junit.Test;

/** The new wizard and the relations in the Properties view. */
public class WizardAndPropertiesTest {

	@Before
	public void setUp() throws Exception {
		reset();
	}

	/** Runs File > New > System Configuration with the name and the parents picked in its dialog. */
	private static void create(String name, String... parents) throws Exception {
		INewWizard wizard = (INewWizard) PlatformUI.getWorkbench().getNewWizardRegistry()
				.findWizard("de.vw.exam.client.design.sysconfig.newSysConfigWizard").createWizard();
		wizard.init(PlatformUI.getWorkbench(), null);
		WizardDialog dialog = new WizardDialog(page().getWorkbenchWindow().getShell(), wizard);
		// A non-blocking open lets the test fill fields and press buttons while the dialog stays
		// open.
		dialog.setBlockOnOpen(false);
		dialog.open();
		// Finish stays off until a name is entered.
		assertFalse(((IWizard) wizard).canFinish());
		find(dialog.getShell(), Text.class).get(0).setText(name);
		press(dialog.getShell(), "Next >");
		if (parents.length > 0) {
			// The parent dialog is modal, so its handler is registered before pressing Add...
			// opens it.
			onDialog(shell -> pick(shell, parents));
			press(dialog.getShell(), "Add...");
		}
		press(dialog.getShell(), "Finish");
	}

	private static void pick(Shell shell, String... labels) {
		Table table = find(shell, Table.class).get(0);
		// Waits up to five seconds, dispatching events, for the list to get rows.
		for (long end = System.currentTimeMillis() + 5000; table.getItemCount() == 0 && System.currentTimeMillis() < end;) {
			flush(); // the dialog fills its list in a UI job
		}
		List<Integer> chosen = new ArrayList<>();
		for (int i = 0; i < table.getItemCount(); i++) {
			if (List.of(labels).contains(table.getItem(i).getText())) {
				chosen.add(i);
			}
		}
		// Rows whose text is among the labels are selected; setSelection sends no event, so a
		// Selection event is fired for the dialog to take up the choice.
		table.setSelection(chosen.stream().mapToInt(Integer::intValue).toArray());
		table.notifyListeners(SWT.Selection, null);
		press(shell, "OK");
	}

	@Test
	public void newConfigurationInheritsFromItsParents() throws Exception {
		create("Combined", "Base", "Alternative");
		create("Empty");
		assertTrue(texts(browser().getControl()).containsAll(List.of("Combined", "Empty")));
		SysConfigEditor editor = open("Combined");
		TreeItem[] items = tree(editor).getTree().getItems();
		assertEquals(ColorHelper.getOrCreate(ColorHelper.COLOR_LIGHT_RED_RGB), items[2].getBackground(0));
		// Row 3 shows SqlRepository from a parent, in grey, while the same row in "Empty" stays
		// blank.
		assertEquals("SqlRepository", items[3].getText(1));
		assertEquals(ColorHelper.get("COLOR_GREY"), items[3].getBackground(1));
		assertEquals("", tree(open("Empty")).getTree().getItems()[3].getText(1));
	}

	@Test
	public void propertiesShowRelations() throws Exception {
		PropertySheet sheet = (PropertySheet) page().showView(IPageLayout.ID_PROP_SHEET);
		select(browser(), "Base");
		// Lets the Properties view update for the new browser selection before its lists are read.
		flush();
		List<org.eclipse.swt.widgets.List> lists = find(sheet.getCurrentPage().getControl(), org.eclipse.swt.widgets.List.class);
		// The sheet is expected to hold at least three lists; for "Base" the first one is empty.
		assertEquals(List.of(), List.of(lists.get(0).getItems()));
		assertEquals(List.of("Product", "Merged", "Locked"), List.of(lists.get(1).getItems()));
		assertEquals(List.of("de.example.log.impl.FileLogger", "de.example.db.impl.SqlRepository",
				"de.example.sec.impl.VaultSecretStore"), List.of(lists.get(2).getItems()));
	}
}
