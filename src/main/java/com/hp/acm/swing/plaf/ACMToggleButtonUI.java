/*
 * Reuses ACMButtonUI's painting under the toggle button keys and adds a pressed face for a
 * selected toggle.
 */
package com.hp.acm.swing.plaf;

import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Toggle button delegate: the ACM button look under the "ToggleButton." keys. A selected toggle
 * is painted pressed.
 */
public class ACMToggleButtonUI extends ACMButtonUI {

	/**
	 * Unlike ACMButtonUI, each toggle gets its own instance.
	 */
	public static ComponentUI createUI(final JComponent c) {
		return new ACMToggleButtonUI();
	}

	@Override
	protected String getPropertyPrefix() {
		return "ToggleButton.";
	}

	@Override
	public void paint(final Graphics g, final JComponent c) {
		AbstractButton b = (AbstractButton) c;
		ButtonModel model = b.getModel();
		// An armed and pressed toggle is painted pressed by super.paint already.
		if (model.isSelected() && !(model.isArmed() && model.isPressed()) && b.isContentAreaFilled()) {
			// Drawn only when the content area is filled; the pressed face goes down first and
			// super.paint paints over it.
			painter.paintButtonPressed(g, b);
		}
		super.paint(g, c);
	}
}
