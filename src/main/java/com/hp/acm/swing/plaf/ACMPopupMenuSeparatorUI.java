package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSeparatorUI;

/**
 * This class draws a separator line in the PopupMenu, just above the
 * vertical middle of the separator.
 *
 * @see javax.swing.plaf.basic.BasicSeparatorUI
 *  
 */
public class ACMPopupMenuSeparatorUI extends BasicSeparatorUI {

    /**
     * Creates an instance of this class to delegate paint functions.
     *
     * @return instance of this class.
     */
    public static ComponentUI createUI(JComponent c) {
        // Each instance reads the separator color when it is created, so a later change to
        // "PopupMenuSeparator.color" reaches only UIs created afterwards.
        return new ACMPopupMenuSeparatorUI();
    }


     /**
     * The color used to draw the separator.
     */

    private Color separatorColor = UIManager.getColor("PopupMenuSeparator.color");

    /**
     * Overriden to paint the seperator.
     *
     * @param g the graphics component.
     * @param c the seperator component.
     *
     */
    public void paint(Graphics g, JComponent c) {
        // Replaces the Basic painting, so only this single line is drawn.
        Dimension s = c.getSize();

        // The line is one pixel above the middle, inset 3 pixels on the left and 4 on the right:
        // height 7 and width 100 give a line at y 2 from x 3 to 96.
        int y = s.height / 2;
        g.setColor(separatorColor);        
        g.drawLine(3, y - 1, s.width - 4, y - 1);
    }

    /**
     * Updates the paint of this component.
     *
     * @param g graphics object.
     * @param c the component.
     */
    public void update(Graphics g, JComponent c) {

        // initGraphics runs before super.update so its settings apply to the separator line.
        LookAndFeelUtils.initGraphics(g, c);
        super.update(g, c);


    }

}
