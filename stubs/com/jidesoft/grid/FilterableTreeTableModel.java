// Stand-in for JIDE's commercial com.jidesoft.grid.FilterableTreeTableModel: wraps a (tree) table model and shows only the rows that match a filter text.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * Shows the rows of the wrapped model that hold the filter text in a cell (case-insensitive).
 * Rows that have children are kept, so matching children keep their place in the tree. An empty
 * text shows every row.
 */
public class FilterableTreeTableModel extends RowMappingTableModel {

	private String _filterText;

	public FilterableTreeTableModel(TableModel model) {
		super(model);
	}

	public void setFilterText(String filterText) {
		_filterText = filterText;
		filter();
		fireTableDataChanged();
	}

	private void filter() {
		if (_filterText == null || _filterText.length() == 0) {
			_indexes = null;
			return;
		}
		String text = _filterText.toLowerCase(Locale.getDefault());
		TreeTableModel tree = _model instanceof TreeTableModel ? (TreeTableModel) _model : null;
		List<Integer> rows = new ArrayList<Integer>();
		for (int row = 0; row < _model.getRowCount(); row++) {
			Row treeRow = tree != null ? tree.getRowAt(row) : null;
			boolean include = treeRow instanceof ExpandableRow && ((ExpandableRow) treeRow).hasChildren();
			for (int column = 0; !include && column < _model.getColumnCount(); column++) {
				Object value = _model.getValueAt(row, column);
				include = value != null && value.toString().toLowerCase(Locale.getDefault()).contains(text);
			}
			if (include) {
				rows.add(row);
			}
		}
		_indexes = new int[rows.size()];
		for (int i = 0; i < _indexes.length; i++) {
			_indexes[i] = rows.get(i);
		}
	}

	public void tableChanged(TableModelEvent e) {
		filter();
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			fireTableStructureChanged();
		}
		else {
			fireTableDataChanged();
		}
	}
}
