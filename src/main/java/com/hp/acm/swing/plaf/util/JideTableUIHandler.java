/*
 * Adds JIDE SortableTable support to DefaultTableUIHandler. For sortable tables it reports the
 * model's sorting columns, installs sort icons from UIManager and hides sort order numbers. It
 * also draws one extra right-edge line for cells as wide as the whole column model.
 */
package com.hp.acm.swing.plaf.util;

import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;

public class JideTableUIHandler extends DefaultTableUIHandler {
	@Override
	public List<Integer> getSortedColumns(JTable table) {
		List<Integer> result = null;
		// Returns null, never an empty list, when the table is not sortable, its model is not a
		// SortableTableModel, or nothing is sorted.
		if (table instanceof SortableTable) {
			SortableTable sortableTable = (SortableTable) table;
			if (sortableTable.isSortable() && sortableTable.getModel() instanceof SortableTableModel) {
				List sorted = ((SortableTableModel) sortableTable.getModel()).getSortingColumns();
				if (sorted != null && sorted.size() > 0) {
					result = new ArrayList<Integer>();
					
					for (Object obj : sorted) {
						// Each entry is cast to SortItem, and the columns keep the order in which
						// the model lists them.
						ISortableTableModel.SortItem item = (ISortableTableModel.SortItem) obj;
						result.add(item.getColumn());						
					}
				}
			}
		}
		else {
			result = super.getSortedColumns(table);
		}

		return result;
	}

	@Override
	public void installDefaults(JTable table) {
		super.installDefaults(table);
		if (table instanceof SortableTable) {
			SortableTable sortableTable = (SortableTable) table;

			Icon ascendingIcon = UIManager.getIcon("Table.ascendingIcon");
			Icon descendingIcon = UIManager.getIcon("Table.descendingIcon");

			// A missing icon key leaves the table's own icon in place rather than clearing it.
			if (ascendingIcon != null) {
				sortableTable.setAscendingIcon(ascendingIcon);
			}

			if (descendingIcon != null) {
				sortableTable.setDescendingIcon(descendingIcon);
			}

			sortableTable.setShowSortOrderNumber(false);
		}
	}

	@Override
	public void uninstallDefaults(JTable table) {
		super.uninstallDefaults(table);
	}
	
	public void paintExternalCellsBorder(JTable table, Graphics g, Rectangle cellRect, int row, int column)
	{
		super.paintExternalCellsBorder(table, g, cellRect, row, column);
		boolean drawBottomLine = true;
		
		if (table.getClientProperty("drawBottomLine") != null) {
			drawBottomLine = ((Boolean) table.getClientProperty("drawBottomLine")).booleanValue();
		}
		
		// Applies only to a cell spanning the full column width minus one, e.g. a width of 299
		// when the columns total 300; the line is then drawn at the cell's right edge.
		if (cellRect.width == table.getColumnModel().getTotalColumnWidth() - 1 && drawBottomLine) {
			g.setColor(borderColor);
			g.drawLine(cellRect.x + cellRect.width, cellRect.y, cellRect.x + cellRect.width, cellRect.y + cellRect.height);
		}
	}
}
