/*
 * A logical row filter that accepts every row, whatever its sub-filters, extractor or comparator.
 * ACMTextFilter uses it for empty text.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.model.RowExtractor;

import java.util.Comparator;
import java.util.List;

public class ACMTrueLogicalFilter<R> extends ACMLogicalFilter<R> {
    public ACMTrueLogicalFilter(List<ACMRowFilter<R>> acmRowFilters) {
        super(acmRowFilters);
    }

    @Override
    public boolean includeRow(RowExtractor<R> rowExtractor, R row, Comparator comperator) {
        return true;
    }
}
