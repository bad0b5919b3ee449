/*
 * Builds TreeColumnSorter instances, one per system-configuration column, each supplying only
 * doCompare for the given viewer and column. Every comparison is case-insensitive on display text.
 * A pair whose elements are not both of a handled type compares as 0, so groups are ordered only
 * by the interface-name sorter and a group is never ordered against an interface. The class
 * sorters resolve an entry's class the same way the class label providers do, own implementation
 * first, then inherited.
 */
package de.vw.exam.client.design.sysconfig.editor;

import de.vw.exam.client.common.ui.viewer.TreeColumnSorter;
import de.vw.exam.shared.ws1.sysconfig.SCImplementationClassTO;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceGroupTO;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Factory for sorters
 *
 */
public class SysConfigColumnSorterFactory {

	/**
	 * Hidden ctor
	 */
	private SysConfigColumnSorterFactory() {
		// nop
	}

	/**
	 * @param viewer
	 * @param col
	 * @return a new {@link TreeColumnSorter}
	 */
	public static TreeColumnSorter createItfNameSorter(
			final TreeViewer viewer, final TreeColumn col) {
		return new TreeColumnSorter (viewer, col) {

			@Override
			protected int doCompare(Viewer view, Object e1, Object e2) {
				if ((e1 instanceof SCInterfaceTO)
						&& (e2 instanceof SCInterfaceTO)) {
					SCInterfaceTO te1 = (SCInterfaceTO) e1;
					SCInterfaceTO te2 = (SCInterfaceTO) e2;
					return te1.getName().getDisplayText()
							.compareToIgnoreCase(te2.getName().getDisplayText());
				} else if ((e1 instanceof SCInterfaceGroupTO)
						&& (e2 instanceof SCInterfaceGroupTO)) {
					// Groups carry a plain String name rather than a DisplayTextTO, so the names
					// are compared directly; for example "beta" against "Alpha" gives a positive
					// result, placing Alpha first.
					SCInterfaceGroupTO te1 = (SCInterfaceGroupTO) e1;
					SCInterfaceGroupTO te2 = (SCInterfaceGroupTO) e2;
					return te1.getName().compareToIgnoreCase(te2.getName());
				}
				return 0;
			}
			
		};
	}


	/**
	 * @param viewer
	 * @param col
	 * @return a new {@link TreeColumnSorter}
	 */
	public static TreeColumnSorter createClsNameSorter(
			final TreeViewer viewer, final TreeColumn col) {
		return new TreeColumnSorter (viewer, col) {

			@Override
			protected int doCompare(Viewer view, Object e1, Object e2) {
				if ((e1 instanceof SCInterfaceTO)
						&& (e2 instanceof SCInterfaceTO)) {
					SCInterfaceTO te1 = (SCInterfaceTO) e1;
					SCInterfaceTO te2 = (SCInterfaceTO) e2;
					// An entry without any implementation keeps the empty string, so it compares
					// below every named class: "".compareToIgnoreCase("Foo") is negative.
					String c1name = "";
					String c2name = "";
					SCImplementationClassTO impl = te1.getImplementation();
					if (impl == null) {
						impl = te1.getInheritedImplementation();
					}
					if (impl != null) {
						c1name = impl.getName().getDisplayText();
					}
					// Reassigning impl before the null check keeps the first element's class from
					// leaking into the second element's fallback.
					impl = te2.getImplementation();
					if (impl == null) {
						impl = te2.getInheritedImplementation();
					}
					if (impl != null) {
						c2name = impl.getName().getDisplayText();
					}
					return c1name.compareToIgnoreCase(c2name);
				}
				return 0;
			}
			
		};
	}

	/**
	 * @param viewer
	 * @param col
	 * @return a new {@link TreeColumnSorter}
	 */
	public static TreeColumnSorter createItfFullnameSorter(
			final TreeViewer viewer, final TreeColumn col) {
		return new TreeColumnSorter (viewer, col) {

			@Override
			protected int doCompare(Viewer view, Object e1, Object e2) {
				if ((e1 instanceof SCInterfaceTO)
						&& (e2 instanceof SCInterfaceTO)) {
					SCInterfaceTO te1 = (SCInterfaceTO) e1;
					SCInterfaceTO te2 = (SCInterfaceTO) e2;
					// Interfaces are compared by their own package name only; this column has no
					// implementation fallback.
					return te1.getPackageFullname().getDisplayText()
							.compareToIgnoreCase(te2.getPackageFullname().getDisplayText());
				}
				return 0;
			}
			
		};
	}

	/**
	 * @param viewer
	 * @param col
	 * @return a new {@link TreeColumnSorter}
	 */
	public static TreeColumnSorter createClsFullnameSorter(
			final TreeViewer viewer, final TreeColumn col) {
		return new TreeColumnSorter (viewer, col) {

			@Override
			protected int doCompare(Viewer view, Object e1, Object e2) {
				if ((e1 instanceof SCInterfaceTO)
						&& (e2 instanceof SCInterfaceTO)) {
					SCInterfaceTO te1 = (SCInterfaceTO) e1;
					SCInterfaceTO te2 = (SCInterfaceTO) e2;
					// Mirrors the class-name sorter but reads the package full name, so entries
					// with no implementation sort as an empty package name.
					String c1name = "";
					String c2name = "";
					SCImplementationClassTO impl = te1.getImplementation();
					if (impl == null) {
						impl = te1.getInheritedImplementation();
					}
					if (impl != null) {
						c1name = impl.getPackageFullname().getDisplayText();
					}
					impl = te2.getImplementation();
					if (impl == null) {
						impl = te2.getInheritedImplementation();
					}
					if (impl != null) {
						c2name = impl.getPackageFullname().getDisplayText();
					}
					return c1name.compareToIgnoreCase(c2name);
				}
				return 0;
			}
			
		};
	}


}
