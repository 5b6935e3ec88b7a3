// Stand-in for JIDE's commercial com.jidesoft.plaf.basic.BasicCommandBarTitleBarUI: paints a command bar's title strip.
package com.jidesoft.plaf.basic;

import com.jidesoft.action.CommandBarTitleBar;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;

/**
 * Paints the title of the command bar on the title bar's background.
 */
public class BasicCommandBarTitleBarUI extends ComponentUI {

	protected CommandBarTitleBar _titleBar;

	public BasicCommandBarTitleBarUI(CommandBarTitleBar titleBar) {
		_titleBar = titleBar;
	}

	public static ComponentUI createUI(JComponent c) {
		return new BasicCommandBarTitleBarUI((CommandBarTitleBar) c);
	}

	@Override
	public void installUI(JComponent c) {
		_titleBar = (CommandBarTitleBar) c;
		LookAndFeel.installColorsAndFont(c, "ToolBar.background", "ToolBar.foreground", "ToolBar.font");
		LookAndFeel.installProperty(c, "opaque", Boolean.TRUE);
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		Insets insets = c.getInsets();
		FontMetrics metrics = c.getFontMetrics(c.getFont());
		g.setFont(c.getFont());
		g.setColor(c.getForeground());
		g.drawString(_titleBar.getTitle(), insets.left + 2, insets.top + 2 + metrics.getAscent());
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		Insets insets = c.getInsets();
		FontMetrics metrics = c.getFontMetrics(c.getFont());
		return new Dimension(insets.left + insets.right + metrics.stringWidth(_titleBar.getTitle()) + 4,
				insets.top + insets.bottom + metrics.getHeight() + 4);
	}
}
