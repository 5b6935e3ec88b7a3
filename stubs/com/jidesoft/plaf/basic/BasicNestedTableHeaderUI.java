// Stand-in for JIDE's commercial com.jidesoft.plaf.basic.BasicNestedTableHeaderUI: lays out and paints the column groups of a NestedTableHeader.
package com.jidesoft.plaf.basic;

import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.TableColumnGroup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Paints each column header below the groups that hold it and each group above its columns. The
 * dragged column is left out; it is painted by whoever shows the drag.
 */
public class BasicNestedTableHeaderUI extends BasicTableHeaderUI {

	public static ComponentUI createUI(JComponent c) {
		return new BasicNestedTableHeaderUI();
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		TableColumnModel cm = header.getColumnModel();
		if (!(header instanceof NestedTableHeader) || cm.getColumnCount() <= 0 || header.getTable() == null) {
			super.paint(g, c);
			return;
		}
		NestedTableHeader nestedHeader = (NestedTableHeader) header;
		JTable table = header.getTable();
		for (int column = 0; column < cm.getColumnCount(); column++) {
			TableColumn aColumn = cm.getColumn(column);
			if (aColumn == header.getDraggedColumn()) {
				continue;
			}
			int groupsHeight = getGroupsHeight(nestedHeader, aColumn);
			Rectangle rect = header.getHeaderRect(column);
			TableCellRenderer renderer = aColumn.getHeaderRenderer();
			if (renderer == null) {
				renderer = header.getDefaultRenderer();
			}
			Component component = renderer.getTableCellRendererComponent(table, aColumn.getHeaderValue(), false, false, -1, column);
			rendererPane.paintComponent(g, component, header, rect.x, rect.y + groupsHeight, rect.width, rect.height - groupsHeight, true);
		}
		for (TableColumnGroup group : nestedHeader.getColumnGroups()) {
			paintGroup(g, table, group, 0);
		}
		rendererPane.removeAll();
	}

	private void paintGroup(Graphics g, JTable table, TableColumnGroup group, int y) {
		Rectangle rect = null;
		TableColumnModel cm = header.getColumnModel();
		for (int column = 0; column < cm.getColumnCount(); column++) {
			if (group.contains(cm.getColumn(column))) {
				Rectangle columnRect = header.getHeaderRect(column);
				rect = rect == null ? columnRect : rect.union(columnRect);
			}
		}
		if (rect == null) {
			return;
		}
		Component component = group.getHeaderRendererComponent(table);
		int height = component.getPreferredSize().height;
		rendererPane.paintComponent(g, component, header, rect.x, y, rect.width, height, true);
		for (Object child : group.getChildren()) {
			if (child instanceof TableColumnGroup) {
				paintGroup(g, table, (TableColumnGroup) child, y + height);
			}
		}
	}

	private int getGroupsHeight(NestedTableHeader nestedHeader, TableColumn column) {
		int height = 0;
		Enumeration<TableColumnGroup> groups = nestedHeader.getColumnGroups(column);
		if (groups != null) {
			while (groups.hasMoreElements()) {
				height += groups.nextElement().getSize(header.getTable()).height;
			}
		}
		return height;
	}

	/**
	 * Adds the height of the deepest group rows to the column headers' height.
	 */
	@Override
	public Dimension getPreferredSize(JComponent c) {
		Dimension size = super.getPreferredSize(c);
		if (header instanceof NestedTableHeader && header.getTable() != null) {
			int groupsHeight = 0;
			Enumeration<TableColumn> columns = header.getColumnModel().getColumns();
			while (columns.hasMoreElements()) {
				groupsHeight = Math.max(groupsHeight, getGroupsHeight((NestedTableHeader) header, columns.nextElement()));
			}
			size.height += groupsHeight;
		}
		return size;
	}
}
