// Stand-in for JIDE's commercial com.jidesoft.grid.GroupTable: a tree table for a DefaultGroupTableModel, showing group rows above their rows.
package com.jidesoft.grid;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A {@link TreeTable} whose group rows (of a {@link DefaultGroupTableModel}) show their text with
 * the plain renderer, whatever the column's class.
 */
public class GroupTable extends TreeTable {

	public GroupTable() {
		super();
	}

	public GroupTable(TableModel model) {
		super(model);
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		if (getRowAt(row) instanceof DefaultGroupTableModel.GroupRow && convertColumnIndexToModel(column) == 0) {
			TreeTableCellRenderer renderer = (TreeTableCellRenderer) super.getCellRenderer(row, column);
			renderer.setActualCellRenderer(getDefaultRenderer(Object.class));
			return renderer;
		}
		return super.getCellRenderer(row, column);
	}
}
