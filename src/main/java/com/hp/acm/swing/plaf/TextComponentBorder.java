/*
 * Paints a text-component border: a matte fill in the insets whose colour depends on state, a
 * one-pixel outline, and a white strip inside the wide left inset when the component is editable.
 * Colours are read from UIManager keys on every paint.
 */
package com.hp.acm.swing.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.UIManager;
import javax.swing.plaf.BorderUIResource;
import javax.swing.text.JTextComponent;

public class TextComponentBorder extends BorderUIResource.MatteBorderUIResource {

	public TextComponentBorder() {
		// Insets are top 2, left 5, bottom 1, right 1; the 5-pixel left side holds the white strip
		// painted below.
		super(2, 5, 1, 1, UIManager
				.getColor("Common.defaultBorderShadowColor"));
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width,
			int height) {
		Color oldColor = g.getColor();
		Color outlineColor;
		// A read-only component gets the inactive colours even when enabled; only an enabled,
		// editable one gets the normal colours.
		if (isEnabled(c) && isEditable(c)) {
			this.color = UIManager.getColor("Common.defaultBorderShadowColor");
			outlineColor = UIManager.getColor("Common.defaultBorderColor");
		} else if (!isEditable(c)) {
			this.color = UIManager.getColor("Common.defaultInactiveBackground");
			outlineColor = UIManager
					.getColor("Common.defaultDisabledBorderColor");
		} else {
			this.color = UIManager.getColor("Common.defaultBackgroundColor");
			outlineColor = UIManager.getColor("Common.defaultDisabledBorderColor");
		}
		super.paintBorder(c, g, x, y, width, height);
		g.setColor(outlineColor);
		g.drawRect(x, y, width - 1, height - 1);
		if (isEditable(c)) {
		g.setColor(Color.white);
		g.fillRect(x + 2, y + 2, 3, height - 3);
		}
		g.setColor(oldColor);

	}
	
	protected boolean isEnabled(Component c) {
		return c.isEnabled();
	}

	/**
	 * Anything that is not a JTextComponent, such as a combo box, counts as editable.
	 */
	protected boolean isEditable(Component c) {
		if (c instanceof JTextComponent)
			return ((JTextComponent) c).isEditable();
		else
			return true;
	}

}
