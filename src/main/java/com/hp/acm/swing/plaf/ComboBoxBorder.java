/*
 * Paints a combo box border on top of the text-field border: the inherited matte and outline
 * first, then a divider left of the arrow button and a white highlight along the button's top
 * while it is not pressed.
 */
package com.hp.acm.swing.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.UIManager;

public class ComboBoxBorder extends TextComponentBorder {

	@Override
	public Insets getBorderInsets(Component c) {
		return super.getBorderInsets(c);
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width,
			int height) {
		// The parent paints first; a JComboBox is not a text component, so the parent treats it as
		// editable and draws its white left strip.
		super.paintBorder(c, g, x, y, width, height);
		Color oldColor = g.getColor();
		Color outlineColor;
		if (isEnabled(c)) {
			this.color = UIManager.getColor("Common.defaultBorderShadowColor");
			outlineColor = UIManager.getColor("Common.defaultBorderColor");
		} else {
			this.color = UIManager.getColor("Common.defaultBackgroundColor");
			outlineColor = UIManager.getColor("Common.defaultDisabledBorderColor");
		}
		g.setColor(outlineColor);
		g.drawRect(x, y, width-1, height-1);
		// find button
		if (c instanceof JComboBox) {
			JComboBox box = (JComboBox)c;
			ACMArrowButton b = null;
			for (Component comp: box.getComponents()) {
				if (comp instanceof ACMArrowButton) {
					b = (ACMArrowButton)comp;
					break;
				}
			}
			if (b != null) {
				Rectangle rect = b.getBounds();
				// Vertical divider one pixel left of the arrow button, drawn in the outline colour
				// still set on g.
				g.drawLine(rect.x - 1, y, rect.x - 1, height - 1);
				// The highlight is left out while the button is selected or armed, so a pressed
				// button shows no white top edge.
				if (!b.isSelected() && !b.getModel().isArmed()) {
					g.setColor(Color.white);
					g.drawLine(rect.x, 1, rect.x + rect.width - 1, 1);
				}
			}
		}
		g.setColor(oldColor);
	}

	@Override
	protected boolean isEnabled(Component c) {
		return c.isEnabled();
	}

}
