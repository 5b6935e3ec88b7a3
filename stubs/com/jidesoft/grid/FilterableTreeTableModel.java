// Stand-in for JIDE's commercial com.jidesoft.grid.FilterableTreeTableModel: wraps a (tree) table model and shows only the rows that match a filter text.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of the wrapped model that hold the filter text in a cell (case-insensitive).
 * Rows that have children are kept, so matching children keep their place in the tree. An empty
 * text shows every row.
 */
public class FilterableTreeTableModel extends AbstractTableModel implements TableModelListener {

	private TableModel _model;
	private String _filterText;
	// shown row -> wrapped row; null while every row is shown
	private int[] _indexes;

	public FilterableTreeTableModel(TableModel model) {
		_model = model;
		_model.addTableModelListener(this);
	}

	public TableModel getActualModel() {
		return _model;
	}

	public void setFilterText(String filterText) {
		_filterText = filterText;
		filter();
		fireTableDataChanged();
	}

	public int getRowCount() {
		return _indexes != null ? _indexes.length : _model.getRowCount();
	}

	public int getColumnCount() {
		return _model.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return _model.getColumnName(column);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return _model.getColumnClass(column);
	}

	public Object getValueAt(int row, int column) {
		return _model.getValueAt(getActualRowAt(row), column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return _model.isCellEditable(getActualRowAt(row), column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		_model.setValueAt(value, getActualRowAt(row), column);
	}

	public int getActualRowAt(int row) {
		if (_indexes == null || row < 0 || row >= _indexes.length) {
			return row;
		}
		return _indexes[row];
	}

	/**
	 * @return the shown row of the given wrapped row, -1 when it is filtered out
	 */
	public int getFilteredRowAt(int actualRow) {
		if (_indexes == null) {
			return actualRow;
		}
		for (int i = 0; i < _indexes.length; i++) {
			if (_indexes[i] == actualRow) {
				return i;
			}
		}
		return -1;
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
