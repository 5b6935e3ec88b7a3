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
import javax.swing.table.TableModel;

/**
 * Shows the rows of the wrapped model in the order of the sorting columns. The order is worked
 * out in {@link #sort()}; when nothing is sorted (or sort() leaves it) rows map one to one.
 */
public class SortableTableModel extends RowMappingTableModel implements ISortableTableModel {

	/** Option of a column that cannot be sorted. */
	public static final int SORTABLE_NONE = 0;

	private List<SortItem> _sortItems = new ArrayList<SortItem>();
	private Map<Integer, Integer> _sortableOptions = new HashMap<Integer, Integer>();

	public SortableTableModel(TableModel model) {
		super(model);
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
