// Stand-in for JIDE's commercial com.jidesoft.action.CommandBar: a tool bar with its own UI class ID.
package com.jidesoft.action;

import javax.swing.JToolBar;

/**
 * A tool bar whose look comes from the "CommandBarUI" delegate.
 */
public class CommandBar extends JToolBar {

	private static final String uiClassID = "CommandBarUI";

	public CommandBar() {
		super();
	}

	public CommandBar(String name) {
		super(name);
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}
}
