/*
 * Arrow button for spinners that paints its own gradient face, triangle and border, and reports
 * fixed preferred and minimum sizes. The colors come from UIManager keys chosen by the enabled,
 * selected and armed states, and the direction decides which horizontal edge gets a border line.
 */
package com.hp.acm.swing.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.UIManager;

/**
 * ACM spinner arrow button implementation.
 *
 */
@SuppressWarnings("serial")
public class ACMSpinnerArrowButton extends ACMArrowButton {

    /**
     * Create a new button with the specified direction.
     */
    public ACMSpinnerArrowButton(int direction) {
        super(direction);
    }

    /**
     * Create a new button pointing south.
     */
    public ACMSpinnerArrowButton() {
        this(SOUTH);
    }

    /**
     * {@inheritDoc}
     */
    public void paint(Graphics g) {
        int w = getSize().width;
        int h = getSize().height;
        Color c1;
        Color c2;

        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        // Disabled buttons keep a plain white face; enabled ones use the selected pair while armed
        // or selected and the normal pair otherwise, as a top-to-bottom gradient.
        if (!isEnabled()) {
            g.setColor(Color.WHITE);
        } else {
            if (getModel().isSelected() || getModel().isArmed()) {
                c1 = UIManager.getColor("ArrowButton.background.selected.gradient1");
                c2 = UIManager.getColor("ArrowButton.background.selected.gradient2");
            } else {
                c1 = UIManager.getColor("ArrowButton.background.gradient1");
                c2 = UIManager.getColor("ArrowButton.background.gradient2");
                g.fillRect(0, 0, w, h);
            }
            Paint paint = new GradientPaint(
                    0, 0, c1,
                    0, h, c2);
            ((Graphics2D)g).setPaint(paint);
        }
        // Only the SOUTH button fills its bottom row; other directions leave it white from the
        // first fill.
        if (direction == SOUTH) {
            g.fillRect(0, 0, w, h);
        } else {
            g.fillRect(0, 0, w, h - 1);
        }
        // The triangle scales with the larger side: at the preferred 17 by 10, size is max(2, 4) =
        // 4, and a SOUTH button draws it at (8, 3) with size 3, a NORTH one a pixel lower at (8,
        // 4).
        int size = Math.max((h - 4) / 3, (w - 4) / 3);
        int hDelta = 0;
        if (direction == NORTH) {
            hDelta = 1;
        }
        paintTriangle(g, (w - size) / 2 + 2, (h - size) / 2 + hDelta, size - 1, direction, isEnabled());

        if (isEnabled()) {
            g.setColor(UIManager.getColor("Common.defaultBorderColor"));
        } else {
            g.setColor(UIManager.getColor("Common.defaultDisabledBorderColor"));
        }
        g.drawLine(0, 0, 0, h);
        g.drawLine(0, 0, w, 0);
        g.drawLine(w - 1, 0, w - 1, h);
        // Left, top and right borders are always drawn; only SOUTH adds a bottom line with a white
        // highlight above it, while other directions put the highlight under the top line.
        if (direction == SOUTH) {
            g.drawLine(0, h - 1, w, h - 1);
            g.setColor(Color.WHITE);
            g.drawLine(1, h - 2, w - 2, h - 2);
        } else {
            g.setColor(Color.WHITE);
            g.drawLine(1, 1, w - 2, 1);
        }
        // Still white: inner highlights along both sides.
        g.drawLine(1, 1, 1, h - 2);
        g.drawLine(w - 2, 1, w - 2, h - 2);
    }

    /**
     * Returns the preferred size of the arrow button.
     */
    public Dimension getPreferredSize() {
        return new Dimension(17, 10);
    }

    /**
     * Returns the minimum size of the arrow button.
     */
    public Dimension getMinimumSize() {
        return new Dimension(5, 5);
    }

    /**
     * Returns the maximum size of the arrow button, which is unbounded.
     */
    public Dimension getMaximumSize() {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
