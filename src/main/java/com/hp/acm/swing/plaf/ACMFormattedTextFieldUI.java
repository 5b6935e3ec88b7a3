/*
 * Formatted text field UI that runs LookAndFeelUtils.initGraphics on each Graphics before the
 * basic update fills the background and paints the field.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicFormattedTextFieldUI;

public class ACMFormattedTextFieldUI extends BasicFormattedTextFieldUI {
	public static ComponentUI createUI(JComponent c) {
		return new ACMFormattedTextFieldUI();
	}

	@Override
	public void update(Graphics g, JComponent component) {
		LookAndFeelUtils.initGraphics(g, component);
		super.update(g, component);
	}

}
