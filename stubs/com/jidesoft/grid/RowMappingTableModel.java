// Part of the stand-ins for JIDE's commercial grid: the common part of the models that wrap a
// table model and show its rows in another order or a part of them.
package com.jidesoft.grid;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of the wrapped model through a row mapping; while the mapping is null, rows map
 * one to one.
 */
abstract class RowMappingTableModel extends AbstractTableModel implements TableModelListener {

	TableModel _model;
	// shown row -> wrapped row; null while rows map one to one
	int[] _indexes;

	RowMappingTableModel(TableModel model) {
		_model = model;
		_model.addTableModelListener(this);
	}

	public TableModel getActualModel() {
		return _model;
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
	 * @return the shown row of the given wrapped row, -1 when none shows it
	 */
	int getShownRowAt(int actualRow) {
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
}
