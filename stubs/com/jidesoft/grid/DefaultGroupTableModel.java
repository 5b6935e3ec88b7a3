// Stand-in for JIDE's commercial com.jidesoft.grid.DefaultGroupTableModel: groups the rows of a table model by the values of group columns, as a tree table model.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Shows the rows of the wrapped model under one group row per value of each group column, in the
 * order the values first appear. The group columns themselves are not shown: the other columns
 * are, in their order (see {@link #getColumnMapping()}). Group rows start expanded.
 */
public class DefaultGroupTableModel extends TreeTableModel implements TableModelListener {

	private TableModel _model;
	private List<Integer> _groupColumns = new ArrayList<Integer>();
	private int[] _columnMapping;

	public DefaultGroupTableModel(TableModel model) {
		_model = model;
		_model.addTableModelListener(this);
		group();
	}

	public TableModel getActualModel() {
		return _model;
	}

	/**
	 * Groups by one more column of the wrapped model.
	 */
	public void addGroupColumn(int actualColumn) {
		if (!_groupColumns.contains(actualColumn)) {
			_groupColumns.add(actualColumn);
			// This stub regroups at once, whereas JIDE's DefaultGroupTableModel applies an added
			// group column only when groupAndRefresh() is called.
			group();
			fireTableStructureChanged();
		}
	}

	public boolean hasGroupColumns() {
		return !_groupColumns.isEmpty();
	}

	public int getGroupColumnCount() {
		return _groupColumns.size();
	}

	/**
	 * @return the column of the wrapped model that is the index-th group column
	 */
	public int getGroupColumnAt(int index) {
		return _groupColumns.get(index);
	}

	/**
	 * @return for each column of this model, the column of the wrapped model it shows
	 */
	public int[] getColumnMapping() {
		return _columnMapping;
	}

	public int getActualColumnAt(int column) {
		return _columnMapping[column];
	}

	/**
	 * @return the row of the wrapped model shown at row, -1 for a group row
	 */
	public int getActualRowAt(int row) {
		Row r = getRowAt(row);
		return r instanceof DataRow ? ((DataRow) r).getActualRow() : -1;
	}

	public int getColumnCount() {
		return _columnMapping.length;
	}

	@Override
	public String getColumnName(int column) {
		return _model.getColumnName(_columnMapping[column]);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return _model.getColumnClass(_columnMapping[column]);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		int actualRow = getActualRowAt(row);
		return actualRow >= 0 && _model.isCellEditable(actualRow, _columnMapping[column]);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		int actualRow = getActualRowAt(row);
		if (actualRow >= 0) {
			_model.setValueAt(value, actualRow, _columnMapping[column]);
		}
	}

	private void group() {
		List<Integer> shown = new ArrayList<Integer>();
		for (int column = 0; column < _model.getColumnCount(); column++) {
			if (!_groupColumns.contains(column)) {
				shown.add(column);
			}
		}
		_columnMapping = new int[shown.size()];
		for (int i = 0; i < _columnMapping.length; i++) {
			_columnMapping[i] = shown.get(i);
		}

		List<Integer> rows = new ArrayList<Integer>();
		for (int row = 0; row < _model.getRowCount(); row++) {
			rows.add(row);
		}
		setOriginalRows(groupRows(rows, 0));
	}

	private List<Row> groupRows(List<Integer> rows, int level) {
		List<Row> result = new ArrayList<Row>();
		if (level >= _groupColumns.size()) {
			for (Integer row : rows) {
				result.add(new DataRow(row));
			}
			return result;
		}
		int column = _groupColumns.get(level);
		Map<Object, List<Integer>> groups = new LinkedHashMap<Object, List<Integer>>();
		for (Integer row : rows) {
			Object value = _model.getValueAt(row, column);
			List<Integer> group = groups.get(value);
			if (group == null) {
				group = new ArrayList<Integer>();
				groups.put(value, group);
			}
			group.add(row);
		}
		for (Map.Entry<Object, List<Integer>> group : groups.entrySet()) {
			GroupRow groupRow = new GroupRow(_model.getColumnName(column), group.getKey(), group.getValue().size());
			groupRow.setChildren(groupRows(group.getValue(), level + 1));
			result.add(groupRow);
		}
		return result;
	}

	public void tableChanged(TableModelEvent e) {
		group();
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			fireTableStructureChanged();
		}
	}

	/**
	 * A row of the wrapped model.
	 */
	class DataRow extends AbstractExpandableRow {
		private int _actualRow;

		DataRow(int actualRow) {
			_actualRow = actualRow;
		}

		int getActualRow() {
			return _actualRow;
		}

		public Object getValueAt(int column) {
			return _model.getValueAt(_actualRow, _columnMapping[column]);
		}

		public List<?> getChildren() {
			return Collections.emptyList();
		}

		public void setChildren(List<?> children) {
		}

		public Object addChild(Object child) {
			throw new UnsupportedOperationException();
		}

		public Object addChild(int index, Object child) {
			throw new UnsupportedOperationException();
		}

		public void addChildren(int index, List<? extends Row> rows) {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * The row above the rows that share one value of a group column; its first cell names the
	 * column, the value and the row count.
	 */
	static class GroupRow extends AbstractExpandableRow {
		private String _columnName;
		private Object _value;
		private int _count;
		private List<Row> _children = new ArrayList<Row>();

		GroupRow(String columnName, Object value, int count) {
			_columnName = columnName;
			_value = value;
			_count = count;
			setExpanded(true);
		}

		public Object getValue() {
			return _value;
		}

		public Object getValueAt(int column) {
			return column == 0 ? _columnName + ": " + _value + " (" + _count + ")" : null;
		}

		public List<?> getChildren() {
			return _children;
		}

		public void setChildren(List<?> children) {
			_children = new ArrayList<Row>();
			for (Object child : children) {
				addChild(child);
			}
		}

		public Object addChild(Object child) {
			return addChild(_children.size(), child);
		}

		public Object addChild(int index, Object child) {
			_children.add(index, (Row) child);
			if (child instanceof ExpandableRow) {
				((ExpandableRow) child).setParent(this);
			}
			return child;
		}

		public void addChildren(int index, List<? extends Row> rows) {
			for (Row row : rows) {
				addChild(index++, row);
			}
		}
	}
}
