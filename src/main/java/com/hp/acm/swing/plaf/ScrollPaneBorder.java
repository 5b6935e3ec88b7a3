/*
 * A border that draws a one-pixel rectangle around the component and reports insets of 1 on every
 * side.
 */
package com.hp.acm.swing.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

/**
 * One-pixel line in Common.defaultBorderColor, read at paint time. It is a UIResource, so
 * ACMScrollPaneUI may replace it with the table border.
 */
public class ScrollPaneBorder extends AbstractBorder implements UIResource {

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color oldColor = g.getColor();
		g.setColor(UIManager.getColor("Common.defaultBorderColor"));
		// Using width - 1 and height - 1 keeps the rectangle inside the area, because drawRect
		// covers one extra pixel on each axis.
		g.drawRect(x, y, width - 1, height - 1);
		// Restores the colour so that later painting on g is unaffected.
		g.setColor(oldColor);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		// Fills the given Insets in place instead of creating a new one.
		insets.set(1, 1, 1, 1);
		return insets;
	}
}
