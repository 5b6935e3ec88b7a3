/*
 * Table model that keeps a paging provider alongside the row extractor, plus a page size that
 * defaults to 10; it passes null as the initial rows to ObjectTableModel.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.model.ObjectTableModel;
import com.hp.acm.swing.component.model.RowExtractor;

public class PagableTableModel<R> extends ObjectTableModel<R> {

	private int pageSize = 10;

	private PagableTableModelProvider<R> provider;

	public PagableTableModel(PagableTableModelProvider<R> provider, RowExtractor<R> extractor) {
		super(null, extractor);
		this.provider = provider;
	}

	public PagableTableModelProvider<R> getProvider() {
		return provider;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		if (pageSize != this.pageSize) {
			this.pageSize = pageSize;
		}

	}

}
