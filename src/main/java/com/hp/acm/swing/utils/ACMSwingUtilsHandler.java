/*
 * Contract for painting a table cell's component into a popup panel with a given background
 * colour.
 */
package com.hp.acm.swing.utils;

import com.hp.acm.swing.plaf.util.CellPopupPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public interface ACMSwingUtilsHandler {
   public void renderPopupComponent(CellPopupPanel panel, Graphics g, Component myComp, Color popupBackgroundColor);
}
