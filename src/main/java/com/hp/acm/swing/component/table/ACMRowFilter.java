package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.model.RowExtractor;

import java.util.Comparator;

/**
 * Defines a filter for a row. "includeRow" controls if the given parameter <i>row</i>
 * will be displayed (depending on the parameters set in filter).
 *
 * @param <R> The row object.
 */
public abstract class ACMRowFilter<R> 
{
	/**
	 * Checks if the <i>row</i> should be displayed.
	 */
	public abstract boolean includeRow(RowExtractor<R> extractor, R row, Comparator comperator);
}
