/*
 * Contract for rows that can filter their children with given filters and accept a row extractor.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.model.RowExtractor;

import java.util.List;

public interface FilterableRow {
	boolean filterChildren(ACMFilterHandler filterHandler,List<FilteredColumn> filters, boolean parentfiltered);
    void setExtractor(RowExtractor extractor);
}
