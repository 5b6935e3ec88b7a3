/*
 * Contract for sources that return one page of rows, optionally filtered and sorted, and report
 * the total row count. NO_PAGING and AUTO_PAGING are page-size values below zero.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.model.RowExtractor;

import java.util.List;

public interface PagableTableModelProvider<O> {
	public static final int NO_PAGING = -1;
	public static final int AUTO_PAGING = -2;
	public static final int DEFAULT = 0;


	
	public int getTotalRows();

	public List<O> getPage(int pageNo, int pageSize,
			List<FilteredColumn> filters, SortedColumn... sortedColumns);

	public List<O> getPage(int pageNo, int pageSize,
			SortedColumn... sortedColumns);

	public List<O> getPage(int pageNo, int pageSize,
			List<FilteredColumn> filters);

	public List<O> getPage(int pageNo, int pageSize);

	public RowExtractor getExtractor();
}
