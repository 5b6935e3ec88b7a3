// Stand-in for JIDE's commercial com.jidesoft.grid.NestedTableHeader: a table header with rows of column groups above the column headers.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A table header that shows {@link TableColumnGroup}s above the headers of their columns.
 */
public class NestedTableHeader extends JTableHeader {

	private static final String uiClassID = "NestedTableHeaderUI";

	private List<TableColumnGroup> _columnGroups;

	public NestedTableHeader() {
		super();
	}

	public NestedTableHeader(TableColumnModel columnModel) {
		super(columnModel);
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	public void addColumnGroup(TableColumnGroup group) {
		if (_columnGroups == null) {
			_columnGroups = new ArrayList<TableColumnGroup>();
		}
		_columnGroups.add(group);
		resizeAndRepaint();
	}

	/**
	 * @return the top-level column groups
	 */
	public List<TableColumnGroup> getColumnGroups() {
		return _columnGroups == null ? Collections.<TableColumnGroup>emptyList() : _columnGroups;
	}

	/**
	 * @return the groups holding the column, outermost first; null when no group holds it
	 */
	public Enumeration<TableColumnGroup> getColumnGroups(TableColumn column) {
		List<TableColumnGroup> path = new ArrayList<TableColumnGroup>();
		for (TableColumnGroup group : getColumnGroups()) {
			if (findPath(group, column, path)) {
				return Collections.enumeration(path);
			}
		}
		return null;
	}

	private boolean findPath(TableColumnGroup group, TableColumn column, List<TableColumnGroup> path) {
		if (!group.contains(column)) {
			return false;
		}
		path.add(group);
		for (Object child : group.getChildren()) {
			if (child instanceof TableColumnGroup && findPath((TableColumnGroup) child, column, path)) {
				break;
			}
		}
		return true;
	}
}
