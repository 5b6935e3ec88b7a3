// Stand-in for JIDE's commercial com.jidesoft.grid.TreeTable: a sortable table showing a tree table model, with expand handles in the tree column.
package com.jidesoft.grid;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Shows its model through a {@link SortableTreeTableModel}. When a {@link TreeTableModel} lies
 * below, the tree column (model column 0) is rendered through a {@link TreeTableCellRenderer}, and
 * a click on a row's handle expands or collapses it.
 */
public class TreeTable extends SortableTable {

	private static final String UI_CLASS_ID = "TreeTableUI";

	// kept for callers; renderers always come from the table's own lookup
	private boolean _cellRendererManagerEnabled = true;
	private TreeTableCellRenderer _treeTableCellRenderer;

	public TreeTable() {
		super();
		installExpandListener();
	}

	public TreeTable(TableModel model) {
		super(model);
		installExpandListener();
	}

	@Override
	protected SortableTableModel createSortableTableModel(TableModel model) {
		return new SortableTreeTableModel(model);
	}

	/**
	 * JIDE's own table always answers "TreeTableUI" and installs its look-and-feel extension when
	 * that id is missing; this stub falls back to the plain table's UI instead.
	 */
	@Override
	public String getUIClassID() {
		// the JIDE ids are only defined by look and feels that map them to a UI class
		return UIManager.getDefaults().getUIClass(UI_CLASS_ID, TreeTable.class.getClassLoader()) != null ? UI_CLASS_ID : super.getUIClassID();
	}

	public void setCellRendererManagerEnabled(boolean cellRendererManagerEnabled) {
		_cellRendererManagerEnabled = cellRendererManagerEnabled;
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		TableCellRenderer renderer = super.getCellRenderer(row, column);
		if (convertColumnIndexToModel(column) == 0 && TableModelWrapperUtils.getTreeTableModel(getModel()) != null) {
			if (_treeTableCellRenderer == null) {
				_treeTableCellRenderer = new TreeTableCellRenderer();
			}
			_treeTableCellRenderer.setActualCellRenderer(renderer);
			return _treeTableCellRenderer;
		}
		return renderer;
	}

	/**
	 * @return the tree row shown at the given view row, null when none
	 */
	public Row getRowAt(int row) {
		return TableModelWrapperUtils.getRowAt(getModel(), row);
	}

	/**
	 * @return the view row showing the given tree row, -1 when it is not shown
	 */
	public int getRowIndex(Row row) {
		TreeTableModel tree = TableModelWrapperUtils.getTreeTableModel(getModel());
		if (tree == null || row == null) {
			return -1;
		}
		return TableModelWrapperUtils.getRowIndex(getModel(), tree.getRowIndex(row));
	}

	private void installExpandListener() {
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (!SwingUtilities.isLeftMouseButton(e)) {
					return;
				}
				int row = rowAtPoint(e.getPoint());
				int column = columnAtPoint(e.getPoint());
				TreeTableModel tree = TableModelWrapperUtils.getTreeTableModel(getModel());
				if (row < 0 || column < 0 || tree == null || convertColumnIndexToModel(column) != 0) {
					return;
				}
				Row treeRow = getRowAt(row);
				if (treeRow instanceof ExpandableRow && ((ExpandableRow) treeRow).hasChildren()) {
					Rectangle cell = getCellRect(row, column, false);
					int x = e.getX() - cell.x;
					int level = tree.getLevel(treeRow);
					if (x >= level * TreeExpandablePanel.LEVEL_WIDTH && x < (level + 1) * TreeExpandablePanel.LEVEL_WIDTH) {
						tree.expandRow(tree.getRowIndex(treeRow), !((ExpandableRow) treeRow).isExpanded());
					}
				}
			}
		});
	}
}
