/*
 * Holds a list of row objects and serves pages of it after optional filtering and sorting. Two
 * lists are kept: values is the working list, which getPage sorts in place and filtering replaces,
 * and originalValues is the snapshot that filtering starts from and getOriginalIndex searches.
 * add, remove and setValues change both lists. Each getPage overload filters first, then sorts,
 * then cuts a slice, passing down to the two-argument form. Sorting chains one column comparator
 * per SortedColumn, and a comparator registered for that column takes precedence over the default
 * chosen by the column class.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.model.RowExtractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultPagableTableModelProvider<O> implements PagableTableModelProvider<O> {

	/**
	 * Current rows in display order; sorting and filtering rewrite it, so what a page contains
	 * depends on the most recent getPage call.
	 */
	private List<O> values = Collections.synchronizedList(new ArrayList<O>());
	/**
	 * Snapshot that each filter pass starts from and that getOriginalIndex searches.
	 */
	private List<O> originalValues;

	@SuppressWarnings("unchecked")
	private static Comparator defaultComparator = new Comparator<Comparable>() {
		public int compare(Comparable o1, Comparable o2) {
			int res;
			if (o1 == o2) {
				res = 0;
			} else if ((o1 == null) || (o2 == null)) {
				if (o1 == null) {
					res = +1;
				} else {
					res = -1;
				}

			} else {
				res = o1.compareTo(o2);
			}

			return res;
		}
	};

	@SuppressWarnings("unchecked")
	private static Comparator defaultNumberComparator = new Comparator<Number>() {
		public int compare(Number o1, Number o2) {
			int res;
			if (o1 == o2) {
				res = 0;
			} else if ((o1 == null) || (o2 == null)) {
				if (o1 == null) {
					res = +1;
				} else {
					res = -1;
				}

			} else {
				// The double difference is truncated to int, so a gap below one would give 0; it
				// is pushed to +1 or -1 instead. For 2.5 against 2.0, d is 0.5, res becomes 0 and
				// then 1.
				double d = o1.doubleValue() - o2.doubleValue();
				res = (int) d;
				if (res == 0) {
					if (d > 0) {
						res += 1;
					} else if (d < 0) {
						res -= 1;
					}
				}
			}

			return res;
		}
	};

	/**
	 * Row comparators registered per column index through setComparator; ColumnComparator uses
	 * them in place of the defaults.
	 */
	private Map<Integer, Comparator<O>> comparators;

	private RowExtractor<O> rowExtractor;

	/**
	 * A null list gives an empty provider; otherwise the entries are added to the synchronized
	 * list, which is then snapshotted into originalValues.
	 */
	public DefaultPagableTableModelProvider(List<O> values,
			RowExtractor<O> rowExtractor) {
		if (values != null) {
			this.values.addAll(values);
		}
		this.saveValuesToOriginal();
		this.comparators = new HashMap<Integer, Comparator<O>>();
		this.rowExtractor = rowExtractor;
	}

	private void saveValuesToOriginal() {
		originalValues = new ArrayList<O>();
		for (O value : values) {
			originalValues.add(value);
		}
	}

	/**
	 * Position in the snapshot, not in the sorted or filtered list; -1 when the value is absent,
	 * as List.indexOf returns.
	 */
	public int getOriginalIndex(O value) {
		return originalValues.indexOf(value);
	}

	public void setValues(List<O> newValues) {
		this.values = newValues;
		this.saveValuesToOriginal();
	}

	public void add(O value) {
		this.values.add(value);
		this.originalValues.add(value);
	}

	public void add(O value, int index) {
		this.values.add(index, value);
		this.originalValues.add(index, value);
	}

	/**
	 * Removes the first equal element from both lists and reinserts the value at index in both, so
	 * index must be valid for each list after the removal.
	 */
	public void update(O value, int index) {
		remove(value);
		add(value, index);
	}

	/**
	 * Removes only the first element equal to value from each list.
	 */
	public void remove(O value) {
		this.values.remove(value);
		this.originalValues.remove(value);
	}

	public void setComparator(int columnIndex, Comparator<O> comparator) {
		this.comparators.put(columnIndex, comparator);
	}

	public int getTotalRows() {
		return values == null ? 0 : values.size();
	}

	public List<O> getPage(int pageNo, int pageSize,
			List<FilteredColumn> filters, SortedColumn... sortedColumns) {

		this.filterValues(filters);

		return this.getPage(pageNo, pageSize, sortedColumns);
	}

	public List<O> getPage(int pageNo, int pageSize,
			SortedColumn... sortedColumns) {
		// Sorting happens in place on values, so later pages and getTotalRows see the sorted,
		// filtered list.
		if ((sortedColumns != null) && (sortedColumns.length > 0)) {
			List<Comparator<O>> comparators = new ArrayList<Comparator<O>>();
			for (SortedColumn sc : sortedColumns) {
				comparators.add(new ColumnComparator(sc));
			}

			if (comparators.size() > 0) {
				Collections.sort(values, new ChainedComparator(comparators));
			}
		}
		return this.getPage(pageNo, pageSize);
	}

	/**
	 * Restores the working list from the snapshot when the snapshot has entries, then retakes the
	 * snapshot, and keeps a row only when every filter's includeRow accepts it; an empty filter
	 * list keeps all rows.
	 */
	protected void filterValues(List<FilteredColumn> filters) {
		if (originalValues != null && !originalValues.isEmpty()) {
			this.values = originalValues;
		}
		this.saveValuesToOriginal();
		
		List<O> filteredValues = new ArrayList<O>();
		for (O value : this.values) {
			boolean addRow = true;
			for (FilteredColumn filter : filters) {
				// The filters compare cell values, so they get the column's value comparator,
				// not a row comparator registered through setComparator.
				Class cls = rowExtractor.getColumnClass(filter.getColumn());

				// Because of the &&, later filters are not called once one of them rejects the
				// row.
				addRow = addRow
						&& filter.getFilter().includeRow(
								this.rowExtractor, value,
								Number.class.isAssignableFrom(cls) ? defaultNumberComparator : defaultComparator);
			}

			if (addRow) {
				filteredValues.add(value);
			}
		}

		this.values = filteredValues;
	}

	public List<O> getPage(int pageNo, int pageSize,
			List<FilteredColumn> filters) {

		this.filterValues(filters);

		return this.getPage(pageNo, pageSize);
	}

	/**
	 * NO_PAGING and AUTO_PAGING return the whole current list. Otherwise pageNo counts from 0: with 25 rows and
	 * pageSize 10, page 2 covers 20 to 25, and page 3 is empty. The result is a subList view of values.
	 */
	public List<O> getPage(int pageNo, int pageSize) {
		List<O> resValues;
		if (pageSize == NO_PAGING || pageSize == AUTO_PAGING) {
			resValues = this.values;
		} else {
			int fromIndex = Math.min(Math.max(pageNo * pageSize, 0), values.size());
			int toIndex = Math.min(fromIndex + pageSize, values.size());
			resValues = values.subList(fromIndex, toIndex);
		}
		return resValues;
	}

	public RowExtractor getExtractor() {
		return rowExtractor;
	}

	/**
	 * Returns the comparator registered for the column, or a default chosen from the column class
	 * that the row extractor reports.
	 */
	public Comparator<O> getComparatorOrDefault(int columnIndex) {
		Comparator<O> comp = null;
		if (this.comparators != null) {
			comp = this.comparators.get(columnIndex);
		}

		if (comp != null) {
			return comp;
		} else {
			Class cls = rowExtractor.getColumnClass(columnIndex);

			if (Number.class.isAssignableFrom(cls)) {
				return defaultNumberComparator;
			} else {
				return defaultComparator;
			}

		}
	}

	/**
	 * Unlike getComparatorOrDefault, this returns null for a column that has no registered
	 * comparator.
	 */
	public Comparator<O> getComparator(int columnIndex) {
		if (this.comparators != null) {
			return this.comparators.get(columnIndex);
		} else {
			return defaultComparator;
		}
	}

	private class ColumnComparator implements Comparator<O> {
		private SortedColumn sc;

		public ColumnComparator(SortedColumn sc) {
			this.sc = sc;
		}

		/**
		 * Without a registered comparator, both cells are extracted. A Comparable column uses the
		 * null-last default and a Number column the numeric one. Any other column class yields 0,
		 * so the stable Collections.sort keeps those rows in their current order.
		 */
		public int compare(O o1, O o2) {
			int result = 0;

			Comparator<O> comparator = comparators.get(this.sc.getColumn());

			if (comparator != null) {
				result = comparator.compare(o1, o2);
			} else {
				Object v1 = rowExtractor.getValueAt(o1, this.sc.getColumn());
				Object v2 = rowExtractor.getValueAt(o2, this.sc.getColumn());

				Class cls = rowExtractor.getColumnClass(this.sc.getColumn());
				if (Comparable.class.isAssignableFrom(cls)) {
					result = defaultComparator.compare(v1, v2);
				}
				if (Number.class.isAssignableFrom(cls)) {
					result = defaultNumberComparator.compare(v1, v2);

				}
			}

			// For a descending column the sign is flipped, which also moves null cells to the
			// front.
			if (!this.sc.isAscending()) {
				result = -1 * result;
			}

			return result;
		}
	}

	private class ChainedComparator implements Comparator<O> {
		private List<Comparator<O>> comparators;

		public ChainedComparator(List<Comparator<O>> comparators) {
			this.comparators = comparators;
		}

		/**
		 * Returns the first nonzero result, so earlier SortedColumns take precedence; the result
		 * is 0 when every column ties.
		 */
		public int compare(O o1, O o2) {
			int res = 0;
			for (Comparator<O> comparator : comparators) {
				if ((res = comparator.compare(o1, o2)) != 0) {
					break;
				}
			}
			return res;
		}
	}

}
