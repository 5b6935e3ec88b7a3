/*
 * Pairs a column index with its row filter; the provider uses the index to pick the comparator
 * passed to the filter.
 */
package com.hp.acm.swing.component.table;

import java.io.Serializable;

public class FilteredColumn<O> implements Serializable {

	private int column;
	private ACMRowFilter filter;

	public FilteredColumn(int column, ACMRowFilter<O> filter) {
		this.column = column;
		this.filter = filter;
	}

	public int getColumn() {
		return column;
	}

	public ACMRowFilter<O> getFilter() {
		return filter;
	}

}
