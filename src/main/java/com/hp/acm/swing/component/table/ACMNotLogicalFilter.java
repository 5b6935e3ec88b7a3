/*
 * Includes a row only when none of its child filters include it, which is NOT of their OR; with an
 * empty list every row passes.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.model.RowExtractor;

import java.util.Comparator;
import java.util.List;

public class ACMNotLogicalFilter<R> extends ACMLogicalFilter<R> {
	public ACMNotLogicalFilter(List<ACMRowFilter<R>> acmRowFilters) {
		super(acmRowFilters);
	}

	public boolean includeRow(RowExtractor<R> rowExtractor, R row, Comparator comperator) {
		boolean result = true;
		for (ACMRowFilter<R> filter : getFilters()) {
			// Once one child includes the row, && stops calling the rest.
			result = result && !filter.includeRow(rowExtractor, row, comperator);
		}
		return result;
	}

}
