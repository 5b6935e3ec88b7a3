/*
 * Popup painter that handles JIDE's TreeExpandablePanel renderers itself: it paints the whole
 * panel, then paints its actual renderer again in the popup's background colour. Any other
 * component, or a panel with no actual renderer, goes to ACMSwingUtilsHandlerDefaultImpl.
 */
package com.hp.acm.swing.utils;

import com.hp.acm.swing.plaf.util.CellPopupPanel;
import com.jidesoft.grid.TreeExpandablePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Paints a JIDE tree cell (expand part, then its actual renderer) into the popup; any other cell
 * as the default handler does.
 */
public class ACMSwingUtilsHandlerJideImpl extends ACMSwingUtilsHandlerDefaultImpl {
    @Override
    public void renderPopupComponent(CellPopupPanel panel, Graphics g, Component myComp, Color popupBackgroundColor) {
        if (myComp instanceof TreeExpandablePanel && ((TreeExpandablePanel) myComp).getActualRenderer() != null) {
            Component actual = ((TreeExpandablePanel) myComp).getActualRenderer();
            int width = (int) panel.getPreferredSize().getWidth();
            int height = (int) panel.getPreferredSize().getHeight();
            panel.setExplandablePanel(true);
            Color oldColor = actual.getBackground();
            // The actual renderer's background is swapped only for the painting and restored after
            // the second pass.
            actual.setBackground(popupBackgroundColor);
            // The whole panel is painted first, 3 pixels in, at the popup panel's preferred size.
            panel.getRendererPane().paintComponent(g, myComp, panel.getTable(), 3, 0, width, height, true);
            // The actual renderer starts past the expand part, plus 6.
            int offset = 6 + myComp.getPreferredSize().width - actual.getPreferredSize().width;
            panel.setOffset(offset);
            panel.getRendererPane().paintComponent(g, actual, panel.getTable(), offset, 0, width, height, true);
            actual.setBackground(oldColor);
        } else {
            super.renderPopupComponent(panel, g, myComp, popupBackgroundColor);
        }
    }
}
