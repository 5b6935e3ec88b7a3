// Stand-in for JIDE's commercial com.jidesoft.grid.TableColumnGroup: a header cell spanning several columns of a NestedTableHeader.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A group of columns (and nested groups) shown under one header cell above their own headers.
 */
public class TableColumnGroup {

	private Object _headerValue;
	private TableCellRenderer _headerRenderer;
	private List<Object> _children = new ArrayList<Object>();

	public TableColumnGroup(Object headerValue) {
		_headerValue = headerValue;
	}

	public void add(TableColumn column) {
		_children.add(column);
	}

	public void add(TableColumnGroup group) {
		_children.add(group);
	}

	/**
	 * @return the TableColumn and TableColumnGroup children, in the order added
	 */
	public List<Object> getChildren() {
		return _children;
	}

	public Object getHeaderValue() {
		return _headerValue;
	}

	public TableCellRenderer getHeaderRenderer() {
		return _headerRenderer;
	}

	public void setHeaderRenderer(TableCellRenderer headerRenderer) {
		_headerRenderer = headerRenderer;
	}

	/**
	 * @return true when the column is a child of this group or of a nested group
	 */
	public boolean contains(TableColumn column) {
		for (Object child : _children) {
			if (child == column || (child instanceof TableColumnGroup && ((TableColumnGroup) child).contains(column))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the renderer component for this group's header cell
	 */
	public Component getHeaderRendererComponent(JTable table) {
		TableCellRenderer renderer = _headerRenderer;
		if (renderer == null) {
			renderer = table.getTableHeader().getDefaultRenderer();
		}
		return renderer.getTableCellRendererComponent(table, _headerValue, false, false, -1, -1);
	}

	/**
	 * @return the width of the table's columns in this group and the height of the group's own
	 *         header cell
	 */
	public Dimension getSize(JTable table) {
		int width = 0;
		Enumeration<TableColumn> columns = table.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			TableColumn column = columns.nextElement();
			if (contains(column)) {
				width += column.getWidth();
			}
		}
		return new Dimension(width, getHeaderRendererComponent(table).getPreferredSize().height);
	}
}
