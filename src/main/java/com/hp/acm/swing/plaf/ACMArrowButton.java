package com.hp.acm.swing.plaf;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Combo box arrow button: a gradient background, darker while selected (the combo popup is open),
 * and a gradient arrow. Colours are read from the "ArrowButton." keys on each paint.
 */
@SuppressWarnings("serial")
public class ACMArrowButton extends BasicArrowButton {

	/**
	 * Creates a new arrow button for the specified direction.
	 */
	public ACMArrowButton(int direction) {
		super(direction);
	}

	/**
	 * Creates a new arrow button pointing south.
	 */
	public ACMArrowButton() {
		this(SOUTH);
	}

	@Override
	public void paint(Graphics g) {
		int w = getSize().width;
		int h = getSize().height;
		Color c1;
		Color c2;
		if (getModel().isSelected() || getModel().isArmed()) {
			c1 = UIManager.getColor("ArrowButton.background.selected.gradient1");
			c2 = UIManager.getColor("ArrowButton.background.selected.gradient2");
		} else {
			c1 = UIManager.getColor("ArrowButton.background.gradient1");
			c2 = UIManager.getColor("ArrowButton.background.gradient2");
		}
		// A disabled button is filled with the plain background colour.
		if (!isEnabled()) {
			g.setColor(UIManager.getColor("Common.defaultBackgroundColor"));
		} else if (c1 != null && c2 != null) {
			((Graphics2D) g).setPaint(new GradientPaint(0, 0, c1, 0, h, c2));
		} else {
			g.setColor(getBackground());
		}
		g.fillRect(0, 0, w, h);

		int size = Math.max(Math.min((h - 4) / 3, (w - 4) / 3), 2);
		paintTriangle(g, (w - size) / 2, (h - size) / 2, size, direction, isEnabled());
	}

	/**
	 * Paints an enabled arrow with the "ArrowButton.foreground" gradient; a disabled one as the
	 * basic arrow does.
	 */
	@Override
	public void paintTriangle(Graphics g, int x, int y, int size, int direction, boolean isEnabled) {
		Color c1 = UIManager.getColor("ArrowButton.foreground.gradient1");
		Color c2 = UIManager.getColor("ArrowButton.foreground.gradient2");
		if (!isEnabled || c1 == null || c2 == null) {
			super.paintTriangle(g, x, y, size, direction, isEnabled);
			return;
		}
		Color oldColor = g.getColor();
		size = Math.max(size, 2);
		int mid = size / 2;
		g.translate(x, y);
		if (direction == NORTH || direction == SOUTH) {
			((Graphics2D) g).setPaint(new GradientPaint(0, 0, c1, 0, size, c2));
		} else {
			((Graphics2D) g).setPaint(new GradientPaint(0, 0, c1, size, 0, c2));
		}
		for (int i = 0; i < size; i++) {
			switch (direction) {
			case NORTH:
				g.drawLine(mid - i, i, mid + i, i);
				break;
			case SOUTH:
				g.drawLine(mid - i, size - 1 - i, mid + i, size - 1 - i);
				break;
			case WEST:
				g.drawLine(i, mid - i, i, mid + i);
				break;
			case EAST:
				g.drawLine(size - 1 - i, mid - i, size - 1 - i, mid + i);
				break;
			default:
				break;
			}
		}
		g.translate(-x, -y);
		g.setColor(oldColor);
	}
}
