// Stand-in for JIDE's commercial com.jidesoft.action.Chevron: the part of a command bar that offers the tools that do not fit.
package com.jidesoft.action;

import javax.swing.JComponent;

/**
 * A command bar part; menus built from a tool bar skip it.
 */
public class Chevron extends JComponent {

	public Chevron() {
	}
}
