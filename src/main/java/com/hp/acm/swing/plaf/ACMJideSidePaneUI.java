package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;
import com.jidesoft.plaf.basic.BasicSidePaneUI;
import com.jidesoft.swing.SidePaneItem;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;

/**
 * Side pane UI that fills each item with a two-color gradient from the UI defaults, oriented by
 * the side the pane is on, and outlines it with the titled panel border.
 */
public class ACMJideSidePaneUI extends BasicSidePaneUI {
    private Border itemBorder;

    public static ComponentUI createUI(JComponent c) {
        return new ACMJideSidePaneUI();
    }

    @Override
    protected void installDefaults() {
        super.installDefaults();
        // Marked opaque at install, so Swing expects this UI to paint the whole pane background.
        _sidePane.setOpaque(true);
        // Looked up once per install and cleared on uninstall, so a new look and feel brings its
        // own border.
        itemBorder = UIManager.getBorder("TitledPanel.border");
    }

    @Override
    protected void uninstallDefaults() {
        super.uninstallDefaults();
        itemBorder = null;
    }

    /**
     * Initializes the graphics and then delegates to the super class.
     *
     * @param g the {@link Graphics} object
     * @param c the component to be rendered
     */
    @Override
    public void update(Graphics g, JComponent c) {
        // Runs before the superclass paints, so the setup applies to everything painted below.
        LookAndFeelUtils.initGraphics(g, c);
        super.update(g, c);
    }

    /**
     * Paints background of the given SidePaneItem.
     *
     * @param item      the given SidePaneItem object.
     * @param g         the graphing context.
     * @param rect      the rectangle to be drawn.
     * @param direction the direction.
     */
    protected void paintItemBackground(SidePaneItem item, Graphics g, Rectangle rect, int direction) {
        Color c1, c2;
        if (item.isSelected()) {
            c1 = UIManager.getColor("DockableFrame.activeTitleBackground.gradient1");
            c2 = UIManager.getColor("DockableFrame.activeTitleBackground.gradient2");
        } else {
            c1 = UIManager.getColor("DockableFrame.inactiveTitleBackground.gradient1");
            c2 = UIManager.getColor("DockableFrame.inactiveTitleBackground.gradient2");
        }
        // Gradient1 always sits on the edge named by the direction. For example, SOUTH puts it at
        // the bottom and EAST at the right. Any other direction sets no paint, and the fill uses
        // whatever g already holds.
        switch (direction) {
        case SwingConstants.NORTH: // vertical top to bottom
            ((Graphics2D) g).setPaint(new GradientPaint(rect.x, rect.y, c1, rect.x, rect.y + rect.height, c2));
            break;
        case SwingConstants.SOUTH: // vertical bottom to top
            ((Graphics2D) g).setPaint(new GradientPaint(rect.x, rect.y, c2, rect.x, rect.y + rect.height, c1));
            break;
        case SwingConstants.EAST: // horizontal right to left
            ((Graphics2D) g).setPaint(new GradientPaint(rect.x, 0, c2, rect.x + rect.width, 0, c1));
            break;
        case SwingConstants.WEST: // horizontal left to right
            ((Graphics2D) g).setPaint(new GradientPaint(rect.x, 0, c1, rect.x + rect.width, 0, c2));
            break;
        }
        g.fillRect(rect.x, rect.y, rect.width, rect.height);
        // The border extends one pixel past the top, bottom and right edges. For example, rect
        // (0,10,100,20) is outlined at (0,9,101,22).
        itemBorder.paintBorder(_sidePane, g, rect.x, rect.y - 1, rect.width + 1, rect.height + 2);
    }

}
