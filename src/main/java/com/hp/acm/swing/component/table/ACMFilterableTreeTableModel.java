/*
 * A JIDE tree table model whose cell values, column classes, names and count all come from a
 * RowExtractor, and whose top-level rows can be filtered by a list of FilteredColumn. originalRows
 * holds a snapshot of the unfiltered top-level rows. filter() restores that snapshot, tests each
 * row against every column filter with a class-based comparator, lets the row filter its own
 * children, and installs the survivors as the model's rows. The add and remove overrides keep the
 * snapshot in step with rows changed after a filter, and set the extractor on ACMFilterableRow
 * instances they touch.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.model.RowExtractor;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TreeTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ACMFilterableTreeTableModel<R extends FilterableRow> extends TreeTableModel implements ACMFilterHandler {
	/**
	 * When true (the default), a row failing the filters still survives if filterChildren reports
	 * a matching child; a change takes effect on the next filter().
	 */
	private boolean keepParentNode = true;
	/**
	 * Null until the first filter() or setOriginalRows(); afterwards the full unfiltered top-level
	 * list.
	 */
	private List originalRows;
	private Comparator defaultNumberComparator;
	private Comparator defaultComparator;
	private RowExtractor extractor;

	public ACMFilterableTreeTableModel(List<R> rows, RowExtractor extractor) {
		super(rows);
		this.extractor = extractor;
		for (R r : rows) {
			r.setExtractor(extractor);
		}
		defaultNumberComparator = new Comparator<Number>() {
			public int compare(Number o1, Number o2) {
				int res;
				if (o1 == o2) {
					res = 0;
				} else if ((o1 != null) && (o2 != null)) {
					// The difference is truncated to int, and a fractional gap is pushed to ±1 so
					// unequal values never compare as 0. For example, 2.5 vs 2.1 gives d=0.4, cast
					// to 0, then 1; 10 vs 3 gives 7. Gaps beyond the int range saturate at
					// Integer.MAX_VALUE/MIN_VALUE.
					double d = o1.doubleValue() - o2.doubleValue();
					res = (int) d;
					if (res == 0) {
						if (d > 0) {
							res++;
						} else if (d < 0) {
							res--;
						}
					}
				} else if (o1 == null) {
					res = 1;
				} else {
					res = -1;
				}
				return res;
			}
		};
		defaultComparator = new Comparator<Comparable>() {
			public int compare(Comparable o1, Comparable o2) {
				int res;
				if (o1 == o2) {
					res = 0;
				} else if ((o1 != null) && (o2 != null)) {
					res = o1.compareTo(o2);
				} else if (o1 == null) {
					res = 1;
				} else {
					res = -1;
				}
				return res;
			}
		};
	}

	public Comparator getComparatorOrDefault(final int colIndex) {
		Class cls = getColumnClass(colIndex);
		// Number columns get the numeric comparator; every other class uses natural ordering, so
		// its values must be Comparable.
		if (Number.class.isAssignableFrom(cls)) {
			return defaultNumberComparator;
		}
		return defaultComparator;
	}

	public RowExtractor getExtractor() {
		return extractor;
	}

	public Comparator getComparator(final int column) {
		return getComparatorOrDefault(column);
	}

	public void filter(final List<FilteredColumn> filters) {
		// Restoring the snapshot first makes each call filter the full row set; filtering by A and
		// then by B yields the rows matching B, not those matching both.
		if (originalRows != null) {
			super.setOriginalRows(originalRows);
		}
		// On the first call this captures the current rows as the snapshot.
		saveOriginalRows();
		List newRows = new ArrayList();
		for (Object row : getOriginalRows()) {
			if (row instanceof ACMFilterableRow) {
				((ACMFilterableRow) row).setExtractor(extractor);
			}
			boolean includeRow = true;
			for (FilteredColumn filter : filters) {
				// Filters are ANDed; once a filter fails, && skips the remaining ones.
				includeRow = includeRow &&
						filter.getFilter().includeRow(getExtractor(), row, getComparatorOrDefault(filter.getColumn()));
			}
			// Children are visited when the row passes or keepParentNode is set; with
			// keepParentNode false, a failing row is dropped without visiting its children. The |=
			// lets a matching child keep its parent.
			if (includeRow || keepParentNode) {
				includeRow |= ((FilterableRow) row).filterChildren(this, filters, keepParentNode);
			}
			if (includeRow) {
				newRows.add(row);
			}
		}
		// Calls the super method directly, bypassing this class's override, so the snapshot is not
		// overwritten with the filtered list.
		super.setOriginalRows(newRows);
	}

	private void saveOriginalRows() {
		originalRows = new ArrayList();
		for (Object o : this.getOriginalRows()) {
			originalRows.add(o);
			if (o instanceof ACMFilterableRow) {
				((ACMFilterableRow) o).setExtractor(extractor);
			}
		}
	}

	public void removeRow(final int index) {
		if (originalRows != null) {
			// The row is looked up before super removes it, and it is dropped from the snapshot
			// too, so a later filter() does not bring it back.
			originalRows.remove(getRowAt(index));
		}
		super.removeRow(index); 
	}

	public void removeRow(final Row row) {
		if (originalRows != null) {
			originalRows.remove(row);
		}
		super.removeRow(row);
	}

	public void setOriginalRows(final List rows) {
		super.setOriginalRows(rows);
		for (Object o : rows) {
			if (o instanceof ACMFilterableRow) {
				((ACMFilterableRow) o).setExtractor(getExtractor());
			}
		}
		// Installing new rows replaces the snapshot with them.
		saveOriginalRows();
	}

	/**
	 * Top-level rows added after a filter also join the snapshot, before the row that follows them,
	 * so the next filter() keeps them. Rows added as children are left to their parent.
	 */
	private void addOriginalRows(final List rows) {
		if (originalRows == null) {
			return;
		}
		List shown = getOriginalRows();
		// Walks backwards so each added row is inserted just before the row placed after it,
		// keeping input order. For example, with shown rows [A, X, Y, B] and added [X, Y], Y goes
		// in before B's snapshot position, then X before Y.
		for (int i = rows.size() - 1; i >= 0; i--) {
			// indexOf gives -1 for a row that is not top-level, so next becomes 0 and the row is
			// skipped; a row that is last in the shown list is appended.
			int next = shown.indexOf(rows.get(i)) + 1;
			if (next > 0 && !originalRows.contains(rows.get(i))) {
				originalRows.add(next < shown.size() ? originalRows.indexOf(shown.get(next)) : originalRows.size(), rows.get(i));
			}
		}
	}

	public void addRows(final int index, final List rows, final boolean flag) {
		// Super runs first so the new rows are already in the shown list when addOriginalRows
		// looks up their positions.
		super.addRows(index, rows, flag);
		addOriginalRows(rows);
		for (Object o : rows) {
			if (o instanceof ACMFilterableRow) {
				((ACMFilterableRow) o).setExtractor(getExtractor());
			}
		}
	}

	public void addRows(final int index, final List rows) {
		super.addRows(index, rows);
		addOriginalRows(rows);
		for (Object o : rows) {
			if (o instanceof ACMFilterableRow) {
				((ACMFilterableRow) o).setExtractor(getExtractor());
			}
		}
	}

	public void addRows(final List rows) {
		super.addRows(rows);
		addOriginalRows(rows);
		for (Object o : rows) {
			if (o instanceof ACMFilterableRow) {
				((ACMFilterableRow) o).setExtractor(getExtractor());
			}
		}
	}

	public void addRows(final Row parent, final int index, final List rows) {
		// Adds under a parent leave the snapshot alone; the parent must be an ACMFilterableRow or
		// the cast throws.
		super.addRows(parent, index, rows);
		for (Object o : rows) {
			if (o instanceof ACMFilterableRow) {
				((ACMFilterableRow) o).setExtractor(getExtractor());
			}
		}
		((ACMFilterableRow) parent).setExtractor(getExtractor());
	}

	public void addRows(final Row parent, final List rows) {
		super.addRows(parent, rows);
		for (Object o : rows) {
			if (o instanceof ACMFilterableRow) {
				((ACMFilterableRow) o).setExtractor(getExtractor());
			}
		}
		((ACMFilterableRow) parent).setExtractor(getExtractor());
	}

	public void addRow(final int index, final Row row, final boolean flag) {
		super.addRow(index, row, flag);
		addOriginalRows(Collections.singletonList(row));
		((ACMFilterableRow) row).setExtractor(getExtractor());
	}

	public void addRow(final int index, final Row row) {
		super.addRow(index, row);
		addOriginalRows(Collections.singletonList(row));
		((ACMFilterableRow) row).setExtractor(getExtractor());
	}

	public void addRow(final Row row) {
		super.addRow(row);
		addOriginalRows(Collections.singletonList(row));
		((ACMFilterableRow) row).setExtractor(getExtractor());
	}

	public void addRow(final Row parent, final int index, final Row row) {
		super.addRow(parent, index, row);
		((ACMFilterableRow) parent).setExtractor(getExtractor());
		((ACMFilterableRow) row).setExtractor(getExtractor());
	}

	public void addRow(final Row parent, final Row row) {
		super.addRow(parent, row);
		((ACMFilterableRow) parent).setExtractor(getExtractor());
		((ACMFilterableRow) row).setExtractor(getExtractor());
	}

	public Object getValueAt(final int rowIndex, final int columnIndex) {
		// Values come from the extractor applied to the row, not from the row itself.
		return getExtractor().getValueAt(getRowAt(rowIndex), columnIndex);
	}

	public Class<?> getColumnClass(final int columnIndex) {
		return getExtractor().getColumnClass(columnIndex);
	}

	public String getColumnName(final int column) {
		return getExtractor().getColumnName(column);
	}

	public boolean isKeepParentNode() {
		return keepParentNode;
	}

	public void setKeepParentNode(final boolean b) {
		this.keepParentNode = b;
	}

	public int getColumnCount() {
		return getExtractor().getColumnCount();
	}
}
