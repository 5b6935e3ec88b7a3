/*
 * Paints the menu bar the Basic way, then, for an opaque bar whose background is a UIResource and
 * when both gradient colors are defined, lays a gradient strip over its bottom four pixel rows and
 * paints the bar's contents again on top.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicMenuBarUI;

/**
 * MenuBarUI delegate
 *
 * @see javax.swing.plaf.basic.BasicMenuBarUI
 *  
 */
public class ACMMenuBarUI
	extends BasicMenuBarUI {

    /**
     * Returns an instance of this class.
     *
     * @param x the component.
     * @return instance of this class.
     */
	public static ComponentUI createUI(JComponent x) {
		return new ACMMenuBarUI();
	}

    /**
     * Updates the paint of this component.
     *
     * @param g graphics object.
     * @param c the component.
     */
	public void update(Graphics g, JComponent c) {
        LookAndFeelUtils.initGraphics(g, c);
        // The inherited update fills the opaque background first, so the strip below is drawn over
        // that fill.
        super.update(g, c);

		if (c.isOpaque()) {

            Color c1 = UIManager.getColor("MenuBar.background.gradient1");
            Color c2 = UIManager.getColor("MenuBar.background.gradient2");

            if (c1 != null &&
                c2 != null) {
                // A background the application set itself, which is not a UIResource, keeps its
                // plain fill with no strip.
                if (c.getBackground() instanceof UIResource) {
                    Graphics2D g2d = (Graphics2D) g;
                    // For a bar 24 pixels high the gradient runs from c1 at y 20 to c2 at y 24.
                    g2d.setPaint(new GradientPaint(
                            0f,
                            c.getHeight()-4,
                            c1,
                            0f,
                            c.getHeight(),
                            c2));
                    g.fillRect(0,
                            c.getHeight()-4,
                            c.getWidth(),
                            c.getHeight());
                }
            }
		} 
        // Painting again after the fill keeps the menu contents above the strip.
        paint(g, c);
    }
}
