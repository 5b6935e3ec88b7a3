/*
 * Tests one column of a row against a fixed value with one of six comparison operators, using the
 * comparator passed to includeRow; the value read from the row is always the comparator's first
 * argument.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.model.RowExtractor;
import com.hp.acm.swing.utils.ACMFilterCriteria;

import java.util.Comparator;

/**
 * An filter to use for one column using some comperation value
 */
public class ACMColumnFilter<R> extends ACMRowFilter<R> {
	ACMFilterCriteria operator;
	Object compareValue;
	private int colIndex;
	
	public ACMColumnFilter(ACMFilterCriteria op, Object value, int column) {
		operator = op;
		colIndex = column;
		compareValue = value;
	}

	@Override
	public boolean includeRow(RowExtractor<R> extractor, R row, Comparator comperator) {
		// Get the value in row[colIndex]
		Object value = extractor.getValueAt(row, colIndex);
		// Compare the value to compareValue
		return compare(comperator, value);
	}
	
	@SuppressWarnings("unchecked")
	private boolean compare(Comparator comperator, Object comparable) {
		// For example, with operator gt and compareValue 5, a cell holding 7 gives compare(7, 5) >
		// 0 and the row is kept; an operator outside the six listed keeps every row.
		switch (operator) {
		case eq: return comperator.compare(comparable, compareValue) == 0;
		case gt: return comperator.compare(comparable, compareValue) > 0;
		case ge: return comperator.compare(comparable, compareValue) >= 0;
		case lt: return comperator.compare(comparable, compareValue) < 0;
		case le: return comperator.compare(comparable, compareValue) <= 0;
		case ne: return comperator.compare(comparable, compareValue) != 0;
		default: return true;
		}
	}

}
