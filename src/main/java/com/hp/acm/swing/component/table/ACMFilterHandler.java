package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.model.RowExtractor;

import java.util.Comparator;

/**
 * interface for an element that can be used to filter an ACMTreeTable
 *
 */
public interface ACMFilterHandler {

	public RowExtractor getExtractor();

	/**
	 * This comparator is passed to each filter's includeRow for column col.
	 */
	public Comparator getComparator(int col);

}
