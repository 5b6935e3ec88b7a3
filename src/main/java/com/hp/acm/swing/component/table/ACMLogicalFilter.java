/*
 * Base for row filters that combine a list of child ACMRowFilters; each subclass's includeRow
 * decides how the children's results are joined.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.model.RowExtractor;

import java.util.Comparator;
import java.util.List;

public abstract class ACMLogicalFilter<R> extends ACMRowFilter<R> {
	/**
	 * Holds the caller's list itself, so later changes to that list change the filter.
	 */
	private List<ACMRowFilter<R>> filters;

	public ACMLogicalFilter(final List<ACMRowFilter<R>> filters) {
		this.filters = filters;
	}

	public abstract boolean includeRow(RowExtractor<R> rowExtractor, R row, Comparator comparator);

	public List<ACMRowFilter<R>> getFilters() {
		return filters;
	}
}
