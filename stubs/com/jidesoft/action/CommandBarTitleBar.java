// Stand-in for JIDE's commercial com.jidesoft.action.CommandBarTitleBar: the title strip of a command bar.
package com.jidesoft.action;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Shows the title of a command bar.
 */
public class CommandBarTitleBar extends JComponent {

	private static final String uiClassID = "CommandBarTitleBarUI";

	private CommandBar _commandBar;

	public CommandBarTitleBar(CommandBar commandBar) {
		_commandBar = commandBar;
		updateUI();
	}

	public CommandBar getCommandBar() {
		return _commandBar;
	}

	/**
	 * @return the command bar's name, or an empty text
	 */
	public String getTitle() {
		return _commandBar != null && _commandBar.getName() != null ? _commandBar.getName() : "";
	}

	@Override
	public void updateUI() {
		setUI(UIManager.getUI(this));
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}
}
