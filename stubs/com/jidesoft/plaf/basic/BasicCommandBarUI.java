// Stand-in for JIDE's commercial com.jidesoft.plaf.basic.BasicCommandBarUI: the tool bar look of a CommandBar.
package com.jidesoft.plaf.basic;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarUI;

/**
 * Lays out and paints a command bar as a basic tool bar, with the "ToolBar." defaults; its
 * buttons keep their own borders.
 */
public class BasicCommandBarUI extends BasicToolBarUI {

	public BasicCommandBarUI() {
	}

	public static ComponentUI createUI(JComponent c) {
		return new BasicCommandBarUI();
	}

	@Override
	protected void setBorderToRollover(Component c) {
	}

	@Override
	protected void setBorderToNonRollover(Component c) {
	}
}
