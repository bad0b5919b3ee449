/*
 * Orders SCImplementationClassTO rows by the locale collator on either the class name or the
 * package name, selected by column header text. With direction UP the result is negated. For
 * example, under "Implementations" "Alpha" against "Beta" gives a negative result in the DOWN
 * direction, so Alpha comes first; in the UP direction it is positive, so Beta comes first.
 */
package de.vw.exam.client.design.sysconfig.toolbox;

import de.vw.exam.shared.ws1.sysconfig.SCImplementationClassTO;

import java.text.Collator;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;

public class SystemConfigToolboxViewSorter extends ViewerSorter {

	private String columnToCompare = "Implementations";
	private int direction = SWT.DOWN;

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		// Only e1 is type-checked; e2 is then cast on the assumption that both rows have the same
		// type.
		if (e1 instanceof SCImplementationClassTO) {
			int result = 0;
			SCImplementationClassTO te1 = (SCImplementationClassTO) e1;
			SCImplementationClassTO te2 = (SCImplementationClassTO) e2;

			// A column name matching neither header leaves result at 0, so every pair compares
			// equal.
			if("Implementations".equals(columnToCompare)) {
				result = Collator.getInstance().compare(te1.getName().getDisplayText(),te2.getName().getDisplayText());
			}
			else if("Package".equals(this.columnToCompare)) {
				result = Collator.getInstance().compare(te1.getPackageFullname().getDisplayText(), te2.getPackageFullname().getDisplayText());

			}


			if(direction == SWT.UP) {
				result *= -1;
			}
			return result;
		}
		// Non-SCImplementationClassTO elements fall back to the default ViewerSorter ordering.
		return super.compare(viewer, e1, e2);
	}

	public void setColumnToCompare(String columnName){
		this.columnToCompare = columnName;
	}
	public void setDirection(int direction){
		this.direction = direction;
	}
}
