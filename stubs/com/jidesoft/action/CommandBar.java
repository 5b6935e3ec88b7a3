// Stand-in for JIDE's commercial com.jidesoft.action.CommandBar: a tool bar that lays out its buttons in a row.
package com.jidesoft.action;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A tool bar: its components sit side by side in one row.
 */
public class CommandBar extends JComponent {

	private static final String uiClassID = "CommandBarUI";

	private String _title;

	public CommandBar() {
		this(null);
	}

	public CommandBar(String title) {
		_title = title;
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		updateUI();
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(String title) {
		String old = _title;
		_title = title;
		firePropertyChange("title", old, title);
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
