package com.hp.acm.swing.component.table;

import java.io.Serializable;

/**
 * Pairs a column index with the direction the rows are sorted by that column.
 */
public class SortedColumn implements Serializable {

	private int column;
	private boolean ascending;

	public SortedColumn(int column, boolean ascending) {
		this.column = column;
		this.ascending = ascending;
	}

	public int getColumn() {
		return column;
	}

	public boolean isAscending() {
		return ascending;
	}

}
