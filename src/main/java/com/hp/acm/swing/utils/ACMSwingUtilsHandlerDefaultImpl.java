/*
 * Default popup rendering. It turns the panel's explandable flag off and paints the component
 * through the panel's renderer pane at the panel's preferred size. The x offset is -7 for a label
 * whose text parses as a number and 7 for everything else.
 */
package com.hp.acm.swing.utils;

import com.hp.acm.swing.plaf.util.CellPopupPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JLabel;

public class ACMSwingUtilsHandlerDefaultImpl implements ACMSwingUtilsHandler {
    @Override
    public void renderPopupComponent(CellPopupPanel panel, Graphics g, Component myComp, Color popupBackgroundColor) {
        panel.setExplandablePanel(false);
        if (myComp instanceof JLabel) {
            Double d = null;
            try {
                // Only whether parsing succeeds matters. "12.5" gives a value and takes the number
                // path at x -7, while "abc" throws, the exception is ignored, and the text path at
                // x 7 is used.
                d = Double.valueOf(((JLabel) myComp).getText());
            } catch (NumberFormatException e) {
                //Don't do anything
            }
            if (d != null) {
                panel.setNumber(true);
                panel.getRendererPane().paintComponent(g, myComp, panel.getTable(), -7, 0, (int) panel.getPreferredSize().getWidth(), (int) panel.getPreferredSize().getHeight(), true);
            } else {
                panel.setNumber(false);
                panel.getRendererPane().paintComponent(g, myComp, panel.getTable(), 7, 0, (int) panel.getPreferredSize().getWidth(), (int) panel.getPreferredSize().getHeight(), true);
            }
        } else {
            panel.setNumber(false);
            panel.getRendererPane().paintComponent(g, myComp, panel.getTable(), 7, 0, (int) panel.getPreferredSize().getWidth(), (int) panel.getPreferredSize().getHeight(), true);
        }
    }
}
