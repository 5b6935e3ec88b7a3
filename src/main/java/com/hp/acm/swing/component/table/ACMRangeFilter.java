/*
 * Includes a row when its column value passes both an ACMFilterCriteria.ge filter against the
 * minimum and an le filter against the maximum, joined by an AND filter built once in the
 * constructor.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.model.RowExtractor;
import com.hp.acm.swing.utils.ACMFilterCriteria;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("unchecked")
public class ACMRangeFilter<R>  extends ACMRowFilter<R>{

	private ACMAndLogicalFilter<R> innerFilter;

	public ACMRangeFilter(Object minValue, Object maxValue, int column)
	{
		List<ACMRowFilter<R>> l = new ArrayList<ACMRowFilter<R>>(2);
		
		l.add(new ACMColumnFilter<R>(ACMFilterCriteria.ge, minValue, column));
		l.add(new ACMColumnFilter<R>(ACMFilterCriteria.le, maxValue, column));
		
		
		innerFilter = new ACMAndLogicalFilter<R>(l);
	}

	@Override
	public boolean includeRow(RowExtractor<R> extractor, R row, Comparator comperator) {
		
		// Delegates unchanged to that AND filter.
		return innerFilter.includeRow(extractor, row, comperator);
	}
}
