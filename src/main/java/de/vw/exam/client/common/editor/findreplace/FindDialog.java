/*
 * Runs a text search on whichever editor is active when Find is pressed, and keeps the dialog open
 * between searches. The FindStart held in start is passed to the editor's IFind and advanced by
 * each FindResult: after a hit the next search continues from the selection; after the end is
 * reached it says so and begins again from the top.
 */
package de.vw.exam.client.common.editor.findreplace;

import de.vw.exam.client.utilities.util.rcp.RCPTools;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;

/**
 * A modeless dialog whose Find button runs the active editor's {@link IFind}. After a hit the
 * next search starts from the selection; after reaching the bottom it says so and starts from
 * the top.
 */
public class FindDialog extends Dialog {

	public static final String REACHED_BOTTOM_MSG = "Reached the bottom, the next search starts from the top.";

	/**
	 * Prompt shown above the text field.
	 */
	private final String message;
	private final String initValue;
	/**
	 * Where the next search starts; changed only by okPressed.
	 */
	private FindStart start;
	private Text text;
	/**
	 * Shows the bottom-reached notice; otherwise empty.
	 */
	private Label status;

	public FindDialog(String message, String initValue, FindStart start) {
		super(RCPTools.getActiveShell());
		this.message = message;
		this.initValue = initValue;
		this.start = start;
		// Together with setBlockOnOpen(false), open returns at once and the user can keep working
		// in the editor while the dialog is up.
		setShellStyle(SWT.DIALOG_TRIM | SWT.MODELESS);
		setBlockOnOpen(false);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Find");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The area returned by super has a one-column grid, so the prompt, the field and the
		// status line stack vertically.
		Composite area = (Composite) super.createDialogArea(parent);
		new Label(area, SWT.NONE).setText(message);
		text = new Text(area, SWT.BORDER);
		text.setText(initValue);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		status = new Label(area, SWT.NONE);
		status.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Find uses the OK id and is the default button, so both a click and Enter reach
		// okPressed.
		createButton(parent, IDialogConstants.OK_ID, "Find", true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CLOSE_LABEL, false);
	}

	@Override
	protected void okPressed() {
		// The active editor is looked up at each press, so the search follows a change of editor.
		IEditorPart editor = RCPTools.getActiveEditor();
		if (!(editor instanceof IFind)) {
			return;
		}
		FindResult result = ((IFind) editor).find(text.getText(), start);
		// Example: starting from the top, FOUND_NEXT switches the next search to the selection;
		// REACHED_BOTTOM switches it back to the top and shows the notice. NOTHING_DONE changes
		// neither the start nor the status.
		if (result == FindResult.FOUND_NEXT) {
			start = FindStart.START_FROM_SELECTION;
			status.setText("");
		} else if (result == FindResult.REACHED_BOTTOM) {
			start = FindStart.START_FROM_TOP;
			status.setText(REACHED_BOTTOM_MSG);
			// Packing resizes the shell so the longer notice fits.
			getShell().pack();
		}
	}
}
