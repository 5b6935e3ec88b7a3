// Stand-in for JIDE's commercial com.jidesoft.grid.TreeTableCellRenderer: renders the tree column of a tree table, indenting the actual renderer and adding the expand handle.
package com.jidesoft.grid;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Asks the actual renderer for the cell and, when the row belongs to a {@link TreeTableModel},
 * returns it inside a {@link TreeExpandablePanel} for the row's level and expanded state; other
 * rows get the actual renderer's component as it is.
 */
public class TreeTableCellRenderer extends JComponent implements TableCellRenderer {

	private TableCellRenderer _actualCellRenderer;
	private TreeExpandablePanel _panel = new TreeExpandablePanel();

	public TreeTableCellRenderer() {
	}

	public TableCellRenderer getActualCellRenderer() {
		return _actualCellRenderer;
	}

	public void setActualCellRenderer(TableCellRenderer actualCellRenderer) {
		_actualCellRenderer = actualCellRenderer;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component actual = _actualCellRenderer == null ? null
				: _actualCellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		TreeTableModel tree = table == null ? null : TableModelWrapperUtils.getTreeTableModel(table.getModel());
		Row treeRow = tree == null ? null : TableModelWrapperUtils.getRowAt(table.getModel(), row);
		if (treeRow == null) {
			return actual != null ? actual : this;
		}
		boolean expandable = treeRow instanceof ExpandableRow && ((ExpandableRow) treeRow).hasChildren();
		_panel.setActualRenderer(actual);
		_panel.setRowState(tree.getLevel(treeRow), expandable, expandable && ((ExpandableRow) treeRow).isExpanded());
		if (actual != null) {
			_panel.setBackground(actual.getBackground());
			_panel.setOpaque(actual.isOpaque());
		}
		return _panel;
	}
}
