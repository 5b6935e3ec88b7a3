// Stand-in for JIDE's commercial com.jidesoft.grid.ISortableTableModel: a table model that shows its rows sorted by columns.
package com.jidesoft.grid;

import java.util.List;

import javax.swing.table.TableModel;

/**
 * A table model whose rows are shown in the order of its sorting columns.
 */
public interface ISortableTableModel extends TableModel {

	/**
	 * @return the sorting columns, the first one sorts first; empty when unsorted
	 */
	List<SortItem> getSortingColumns();

	/**
	 * Replaces the sorting columns and sorts again.
	 */
	void setSortingColumns(List<SortItem> sortItems);

	/**
	 * Sorts by the given column: ascending first, then descending; with tripleClick a third
	 * toggle removes the column's sorting.
	 */
	void toggleSortOrder(int column, boolean tripleClick);

	/**
	 * One sorting column and its direction.
	 */
	public static class SortItem {
		private int _column;
		private boolean _ascending;

		public SortItem(int column, boolean ascending) {
			_column = column;
			_ascending = ascending;
		}

		public int getColumn() {
			return _column;
		}

		public boolean isAscending() {
			return _ascending;
		}

		@Override
		public String toString() {
			return _column + (_ascending ? " ascending" : " descending");
		}
	}
}
