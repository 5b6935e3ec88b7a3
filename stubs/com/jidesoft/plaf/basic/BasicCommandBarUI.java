// Stand-in for JIDE's commercial com.jidesoft.plaf.basic.BasicCommandBarUI: the tool bar look of a CommandBar.
package com.jidesoft.plaf.basic;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
 * Gives a command bar the tool bar's colours, font and border and fills its background.
 */
public class BasicCommandBarUI extends ComponentUI {

	public BasicCommandBarUI() {
	}

	public static ComponentUI createUI(JComponent c) {
		return new BasicCommandBarUI();
	}

	@Override
	public void installUI(JComponent c) {
		LookAndFeel.installColorsAndFont(c, "ToolBar.background", "ToolBar.foreground", "ToolBar.font");
		LookAndFeel.installBorder(c, "ToolBar.border");
		LookAndFeel.installProperty(c, "opaque", Boolean.TRUE);
	}

	@Override
	public void uninstallUI(JComponent c) {
		if (c.getBorder() instanceof UIResource) {
			c.setBorder(null);
		}
	}

	@Override
	public void update(Graphics g, JComponent c) {
		if (c.isOpaque()) {
			g.setColor(c.getBackground());
			g.fillRect(0, 0, c.getWidth(), c.getHeight());
		}
		paint(g, c);
	}

	/**
	 * The buttons paint themselves; the bar has no decoration of its own.
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
	}
}
