package com.hp.acm.swing.component.table;

import java.util.List;

/**
 * Decides whether the given selected rows count as factory rows.
 */
public interface ACMTableIsFactoryHandler {
	/**
	 * return true if the list of the selected rows are factory. 
	 * @param selectedRows
	 */
	boolean isFactory(List selectedRows);
}
