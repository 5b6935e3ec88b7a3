// Stand-in for JIDE's commercial com.jidesoft.grid.SortableTableModel: wraps a table model and shows its rows sorted.
package com.jidesoft.grid;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of the wrapped model in the order of the sorting columns. The order is worked
 * out in {@link #sort()}; when nothing is sorted (or sort() leaves it) rows map one to one.
 */
public class SortableTableModel extends AbstractTableModel implements ISortableTableModel, TableModelListener {

	/** Option of a column that cannot be sorted. */
	public static final int SORTABLE_NONE = 0;

	private TableModel _model;
	private List<SortItem> _sortItems = new ArrayList<SortItem>();
	private Map<Integer, Integer> _sortableOptions = new HashMap<Integer, Integer>();
	// view row -> actual row; null while rows map one to one
	private int[] _indexes;

	public SortableTableModel(TableModel model) {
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
	 * @return the row showing the given row of the wrapped model, -1 when none does
	 */
	public int getSortedRowAt(int actualRow) {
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

	public List<SortItem> getSortingColumns() {
		return Collections.unmodifiableList(_sortItems);
	}

	public void setSortingColumns(List<SortItem> sortItems) {
		_sortItems = new ArrayList<SortItem>();
		if (sortItems != null) {
			_sortItems.addAll(sortItems);
		}
		resort();
		fireTableDataChanged();
	}

	public boolean isColumnSortable(int column) {
		Integer option = _sortableOptions.get(column);
		return option == null || option.intValue() != SORTABLE_NONE;
	}

	public void setSortableOption(int column, int option) {
		_sortableOptions.put(column, option);
	}

	public void toggleSortOrder(int column, boolean tripleClick) {
		if (!isColumnSortable(column)) {
			return;
		}
		SortItem current = null;
		for (SortItem item : _sortItems) {
			if (item.getColumn() == column) {
				current = item;
			}
		}
		List<SortItem> items = new ArrayList<SortItem>();
		if (current == null) {
			items.add(new SortItem(column, true));
		}
		else if (current.isAscending()) {
			items.add(new SortItem(column, false));
		}
		else if (!tripleClick) {
			items.add(new SortItem(column, true));
		}
		setSortingColumns(items);
	}

	/**
	 * Works out the row order for the sorting columns; rows map one to one when unsorted.
	 */
	protected void sort() {
		if (_sortItems.isEmpty()) {
			_indexes = null;
			return;
		}
		Integer[] rows = new Integer[_model.getRowCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = i;
		}
		Arrays.sort(rows, getRowComparator());
		int[] indexes = new int[rows.length];
		for (int i = 0; i < rows.length; i++) {
			indexes[i] = rows[i];
		}
		setIndexes(indexes);
	}

	/**
	 * Sets the row order: indexes[viewRow] is the row of the wrapped model; null maps one to one.
	 */
	void setIndexes(int[] indexes) {
		_indexes = indexes;
	}

	/**
	 * @return a comparator of rows of the wrapped model by the sorting columns
	 */
	Comparator<Integer> getRowComparator() {
		return new Comparator<Integer>() {
			public int compare(Integer row1, Integer row2) {
				for (SortItem item : _sortItems) {
					int result = compareValues(_model.getValueAt(row1, item.getColumn()), _model.getValueAt(row2, item.getColumn()));
					if (result != 0) {
						return item.isAscending() ? result : -result;
					}
				}
				return 0;
			}
		};
	}

	@SuppressWarnings("unchecked")
	private int compareValues(Object value1, Object value2) {
		if (value1 == null || value2 == null) {
			return value1 == null ? (value2 == null ? 0 : -1) : 1;
		}
		if (value1 instanceof String && value2 instanceof String) {
			return Collator.getInstance().compare(value1, value2);
		}
		if (value1 instanceof Comparable && value1.getClass().isInstance(value2)) {
			return ((Comparable<Object>) value1).compareTo(value2);
		}
		return Collator.getInstance().compare(value1.toString(), value2.toString());
	}

	private void resort() {
		_indexes = null;
		sort();
	}

	public void tableChanged(TableModelEvent e) {
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			resort();
			fireTableStructureChanged();
			return;
		}
		resort();
		if (_indexes == null && e.getLastRow() != Integer.MAX_VALUE) {
			fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
		}
		else {
			fireTableDataChanged();
		}
	}
}
