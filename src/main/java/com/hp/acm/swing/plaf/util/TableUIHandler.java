/*
 * Declares the table-painting hooks a table UI calls: listing sorted columns, installing and
 * removing defaults on a table, painting a cell through a renderer pane, painting a cell's border
 * and alternate background, and supplying an alpha for disabled painting.
 */
package com.hp.acm.swing.plaf.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.CellRendererPane;
import javax.swing.JTable;

public interface TableUIHandler {

    public List<Integer> getSortedColumns(JTable table);

    public void installDefaults(JTable table);

    public void uninstallDefaults(JTable table);

    public void paintCell(JTable table, Graphics g, Rectangle rectangle, int row, int column, CellRendererPane rendererPane, Component comp);

    public void paintExternalCellsBorder(JTable table, Graphics g, Rectangle bounds, int row, int column);

    public void paintAlternateCellBackground(JTable table, Graphics g, Rectangle bounds, Component component, int row, int column);

    float getDisabledAlpha();
}
