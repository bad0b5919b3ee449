/*
 * Helpers that drive the live workbench for the tests. reset puts the editors, command states,
 * dialog settings and server data back to a known start, and connect points the client at a stub
 * server that reads the data file. The other methods select, open, execute commands, find widgets
 * and answer dialogs. Calls must come from the UI thread, because onDialog and flush use
 * Display.getCurrent.
 */
package de.vw.exam.client.design.sysconfig.tests;

import de.vw.exam.client.common.ui.views.ExamBrowserView;
import de.vw.exam.client.design.sysconfig.ISysConfigConstants;
import de.vw.exam.client.design.sysconfig.editor.SysConfigEditor;
import de.vw.exam.client.design.sysconfig.internal.SysConfigPlugin;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.stub.StubExamServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;

/** Drives the running workbench as a user does. */
final class TestSupport {

	static final String OPEN_IN = "command.sysconfig.openInSysConfig";
	static final String DELETE = "command.sysconfig.deleteInterfaceImplementation.editSystemConfiguration";
	static final String FIND = "command.sysconfig.find.editSystemConfiguration";
	/**
	 * Copy of the data file as it was at the first reset; later resets write it back, so changes
	 * one test makes do not reach the next.
	 */
	private static byte[] sample;

	private TestSupport() {
	}

	/** Closes the editors, resets the editor's settings, the command states and the server's data file. */
	static Path reset() throws Exception {
		// false closes dirty editors without prompting to save.
		page().closeAllEditors(false);
		// Puts an empty section under the editor's key, so settings left by earlier tests are
		// dropped.
		SysConfigPlugin.getDefault().getDialogSettings().addNewSection("sysconfig.editor.propertySection");
		ICommandService commands = PlatformUI.getWorkbench().getService(ICommandService.class);
		commands.getCommand(ISysConfigConstants.TOGGLE_GROUPING_STATE_COMMAND_ID).getState("org.eclipse.ui.commands.toggleState").setValue(false);
		commands.getCommand(ISysConfigConstants.HIDE_SHOW_INVISIBLE_ELEMENTS_COMMAND_ID).getState("org.eclipse.ui.commands.toggleState").setValue(false);
		commands.getCommand(ISysConfigConstants.GROUP_INTERFACES_COMMAND_ID).getState("org.eclipse.ui.commands.radioState").setValue(ISysConfigConstants.ALL_GROUPS);
		// Needs the system property exam.server.data; without it, Paths.get receives null and
		// throws.
		Path data = Paths.get(System.getProperty("exam.server.data"));
		if (sample == null) {
			sample = Files.readAllBytes(data);
		}
		Files.write(data, sample);
		// Reconnecting makes the stub server read the restored file and refreshes the browser.
		connect(data);
		return data;
	}

	static void connect(Path data) throws Exception {
		ExamServerRepo.INSTANCE.connect(new StubExamServer(data.toString()));
		ExamBrowserView.refreshAll();
	}

	static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
	}

	static IViewPart activate(String viewId) throws Exception {
		IViewPart view = page().showView(viewId);
		page().activate(view);
		return view;
	}

	/** Activates the browser and gives its viewer. */
	static StructuredViewer browser() throws Exception {
		return (StructuredViewer) activate(ExamBrowserView.ID).getSite().getSelectionProvider();
	}

	/** Selects the element labelled so in the viewer and gives it. */
	static Object select(StructuredViewer viewer, String label) {
		// The first item with the exact label wins. Only the two levels that items collects are
		// searched, and a missing label fails the test with AssertionError.
		for (Item item : items(viewer.getControl())) {
			if (item.getText().equals(label)) {
				viewer.setSelection(new StructuredSelection(item.getData()));
				return item.getData();
			}
		}
		throw new AssertionError("no " + label);
	}

	static List<Item> items(Control control) {
		List<Item> result = new ArrayList<>();
		// A table gives its rows. Any other control is cast to Tree and gives each top item
		// followed by its direct children, for example A, A1, A2, B; deeper levels are left out.
		if (control instanceof org.eclipse.swt.widgets.Table) {
			result.addAll(List.of(((org.eclipse.swt.widgets.Table) control).getItems()));
		} else {
			for (org.eclipse.swt.widgets.TreeItem item : ((org.eclipse.swt.widgets.Tree) control).getItems()) {
				result.add(item);
				result.addAll(List.of(item.getItems()));
			}
		}
		return result;
	}

	static List<String> texts(Control control) {
		List<String> result = new ArrayList<>();
		for (Item item : items(control)) {
			result.add(item.getText());
		}
		return result;
	}

	/** Opens the configuration from the browser's Open In command. */
	static SysConfigEditor open(String name) throws Exception {
		select(browser(), name);
		execute(OPEN_IN, null);
		return (SysConfigEditor) page().getActiveEditor();
	}

	static TreeViewer tree(SysConfigEditor editor) {
		return (TreeViewer) editor.getSite().getSelectionProvider();
	}

	static Object execute(String commandId, Map<String, String> parameters) throws Exception {
		ICommandService commands = PlatformUI.getWorkbench().getService(ICommandService.class);
		// null parameters run the command without any; the handler's return value is passed back,
		// such as the new toggle state.
		return page().getWorkbenchWindow().getService(IHandlerService.class)
				.executeCommand(ParameterizedCommand.generateCommand(commands.getCommand(commandId), parameters), null);
	}

	static boolean enabled(String commandId) {
		return PlatformUI.getWorkbench().getService(ICommandService.class).getCommand(commandId).isEnabled();
	}

	static void flush() {
		// Dispatches queued events until none is left, so async runnables and UI jobs posted so
		// far get a chance to run.
		while (Display.getCurrent().readAndDispatch()) {
			// run pending events
		}
	}

	/** Hands the next dialog that opens to the action, while the dialog runs. */
	static void onDialog(Consumer<Shell> action) {
		// Shells already open at this point are excluded, so only a new one counts.
		List<Shell> before = List.of(Display.getCurrent().getShells());
		// The one-slot array lets the runnable reschedule itself, and the counter array can be
		// changed from inside the lambda.
		Runnable[] poll = new Runnable[1];
		int[] tries = { 0 };
		poll[0] = () -> {
			for (Shell shell : Display.getCurrent().getShells()) {
				if (!before.contains(shell) && shell.isVisible()) {
					action.accept(shell);
					return;
				}
			}
			// Polls every 50 ms and reschedules up to 100 times after the first check, so it gives
			// up silently after about five seconds.
			if (tries[0]++ < 100) {
				Display.getCurrent().timerExec(50, poll[0]);
			}
		};
		// Must be called before the call that opens a modal dialog; the dialog's event loop then
		// runs this timer, and the action runs inside that loop.
		Display.getCurrent().timerExec(50, poll[0]);
	}

	static <T> List<T> find(Control control, Class<T> type) {
		List<T> result = new ArrayList<>();
		// Collects depth first, the control itself before its children.
		if (type.isInstance(control)) {
			result.add(type.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				result.addAll(find(child, type));
			}
		}
		return result;
	}

	static void press(Shell shell, String label) {
		for (Button button : find(shell, Button.class)) {
			// Mnemonic markers are stripped, so "&Yes" matches "Yes"; the Selection event is sent
			// directly instead of a real click.
			if (button.getText().replace("&", "").equals(label)) {
				button.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}
}
