package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.model.RowExtractor;

import java.util.Comparator;
import java.util.List;

/**
 * An "and" filter to use on one column
 */
public class ACMAndLogicalFilter<R> extends ACMLogicalFilter<R> {
	
	public ACMAndLogicalFilter(List<ACMRowFilter<R>> acmRowFilters) {
		super(acmRowFilters);
	}

	@Override
	public boolean includeRow(RowExtractor<R> rowExtractor, R row, Comparator comperator) {
		boolean result = true;
		// This is an all filter - if one of the filters fails, the and fails
		for(ACMRowFilter<R> filter : getFilters()) {
			// && short-circuits, so once one filter rejects the row the later filters' includeRow
			// is not called. An empty filter list includes every row.
			result = result && filter.includeRow(rowExtractor, row, comperator);
		}
		return result;
	}
	
}
