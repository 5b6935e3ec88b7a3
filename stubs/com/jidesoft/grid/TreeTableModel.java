// Stand-in for JIDE's commercial com.jidesoft.grid.TreeTableModel: a table model over a tree of rows, showing the top-level rows and the children of expanded rows.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The table shows a flattened view of the tree: each top-level row, followed by the children of
 * the rows that are expanded, recursively. Structure changes made through this model rebuild the
 * view; after changing rows directly, call {@link #refresh()}.
 */
public abstract class TreeTableModel extends AbstractTableModel {

	private List _originalRows = new ArrayList();
	private List<Row> _rows = new ArrayList<Row>();

	public TreeTableModel() {
	}

	public TreeTableModel(List rows) {
		// not through the overridable setOriginalRows: a subclass is not set up yet
		_originalRows = rows == null ? new ArrayList() : new ArrayList(rows);
		refresh();
	}

	/**
	 * @return the top-level rows
	 */
	public List getOriginalRows() {
		return Collections.unmodifiableList(_originalRows);
	}

	/**
	 * Replaces the top-level rows.
	 */
	public void setOriginalRows(List rows) {
		_originalRows = rows == null ? new ArrayList() : new ArrayList(rows);
		refresh();
	}

	public int getRowCount() {
		return _rows.size();
	}

	public Row getRowAt(int rowIndex) {
		if (rowIndex < 0 || rowIndex >= _rows.size()) {
			return null;
		}
		return _rows.get(rowIndex);
	}

	/**
	 * @return the shown index of the row, -1 when it is not shown
	 */
	public int getRowIndex(Row row) {
		return _rows.indexOf(row);
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Row row = getRowAt(rowIndex);
		return row == null ? null : row.getValueAt(columnIndex);
	}

	/**
	 * @return 0 for a top-level row, 1 for its children, and so on
	 */
	public int getLevel(Row row) {
		int level = 0;
		if (row instanceof ExpandableRow) {
			ExpandableRow parent = ((ExpandableRow) row).getParent();
			while (parent != null) {
				level++;
				parent = parent.getParent();
			}
		}
		return level;
	}

	/**
	 * Expands or collapses the shown row and updates the view.
	 */
	public void expandRow(int rowIndex, boolean expand) {
		Row row = getRowAt(rowIndex);
		if (row instanceof ExpandableRow && ((ExpandableRow) row).isExpanded() != expand) {
			((ExpandableRow) row).setExpanded(expand);
			refresh();
		}
	}

	/**
	 * Rebuilds the shown rows from the tree and tells the listeners.
	 */
	public void refresh() {
		List<Row> rows = new ArrayList<Row>();
		for (Object row : _originalRows) {
			addVisible(rows, (Row) row);
		}
		_rows = rows;
		fireTableDataChanged();
	}

	private void addVisible(List<Row> rows, Row row) {
		rows.add(row);
		if (row instanceof ExpandableRow && ((ExpandableRow) row).isExpanded() && ((ExpandableRow) row).getChildren() != null) {
			for (Object child : ((ExpandableRow) row).getChildren()) {
				addVisible(rows, (Row) child);
			}
		}
	}

	public void removeRow(int index) {
		removeRow(getRowAt(index));
	}

	public void removeRow(Row row) {
		if (row == null) {
			return;
		}
		ExpandableRow parent = row instanceof ExpandableRow ? ((ExpandableRow) row).getParent() : null;
		if (parent != null && parent.getChildren() != null) {
			parent.removeChild(row);
		}
		else {
			_originalRows.remove(row);
		}
		refresh();
	}

	/**
	 * Inserts the rows as siblings before the shown row at index (at the end of the top-level rows
	 * when index is past the last row). With fireEvent false the view is only rebuilt on the next
	 * change or {@link #refresh()}.
	 */
	public void addRows(int index, List rows, boolean fireEvent) {
		Row at = getRowAt(index);
		ExpandableRow parent = at instanceof ExpandableRow ? ((ExpandableRow) at).getParent() : null;
		if (parent != null) {
			parent.addChildren(parent.getChildren().indexOf(at), (List<? extends Row>) rows);
		}
		else {
			int position = at == null ? _originalRows.size() : _originalRows.indexOf(at);
			_originalRows.addAll(position, rows);
		}
		if (fireEvent) {
			refresh();
		}
	}

	public void addRows(int index, List rows) {
		addRows(index, rows, true);
	}

	public void addRows(List rows) {
		addRows(getRowCount(), rows, true);
	}

	/**
	 * Inserts the rows as children of parent at the given child index.
	 */
	public void addRows(Row parent, int index, List rows) {
		((ExpandableRow) parent).addChildren(index, (List<? extends Row>) rows);
		refresh();
	}

	public void addRows(Row parent, List rows) {
		List<?> children = ((ExpandableRow) parent).getChildren();
		addRows(parent, children == null ? 0 : children.size(), rows);
	}

	public void addRow(int index, Row row, boolean fireEvent) {
		addRows(index, Collections.singletonList(row), fireEvent);
	}

	public void addRow(int index, Row row) {
		addRow(index, row, true);
	}

	public void addRow(Row row) {
		addRow(getRowCount(), row, true);
	}

	public void addRow(Row parent, int index, Row row) {
		((ExpandableRow) parent).addChild(index, row);
		refresh();
	}

	public void addRow(Row parent, Row row) {
		List<?> children = ((ExpandableRow) parent).getChildren();
		addRow(parent, children == null ? 0 : children.size(), row);
	}
}
