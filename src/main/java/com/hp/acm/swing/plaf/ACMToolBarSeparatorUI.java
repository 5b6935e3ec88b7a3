/*
 * Paints a two-pixel etched line through a tool bar separator, reading the colours from UIManager
 * on every paint.
 */
package com.hp.acm.swing.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

/**
 * Tool bar separator: a "ToolBar.shadow" line with a "ToolBar.highlight" line beside it, across
 * the middle of the separator.
 */
public class ACMToolBarSeparatorUI extends BasicToolBarSeparatorUI {

	public static ComponentUI createUI(JComponent c) {
		return new ACMToolBarSeparatorUI();
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		Dimension s = c.getSize();
		Color shadow = UIManager.getColor("ToolBar.shadow");
		Color highlight = UIManager.getColor("ToolBar.highlight");
		// A separator in a horizontal tool bar is vertical, and the other way round.
		if (((JSeparator) c).getOrientation() == JSeparator.VERTICAL) {
			// One pixel left of centre, so the pair straddles the middle: a width of 10 gives
			// lines at x 4 and 5.
			int x = s.width / 2 - 1;
			g.setColor(shadow);
			// Two pixels are left clear at each end: a height of 20 draws from 2 to 17.
			g.drawLine(x, 2, x, s.height - 3);
			g.setColor(highlight);
			g.drawLine(x + 1, 2, x + 1, s.height - 3);
		} else {
			int y = s.height / 2 - 1;
			g.setColor(shadow);
			g.drawLine(2, y, s.width - 3, y);
			g.setColor(highlight);
			g.drawLine(2, y + 1, s.width - 3, y + 1);
		}
	}
}
