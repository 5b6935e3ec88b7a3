// Stand-in for JIDE's commercial com.jidesoft.grid.SortableTable: a JTable whose model is wrapped to sort by columns.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * A table that shows its model through a {@link SortableTableModel}; a model that already is one is
 * used as it is.
 */
public class SortableTable extends JTable {

	private static final String UI_CLASS_ID = "CellSpanTableUI";

	private boolean _sortable = true;
	// kept for callers; the header paints no sort order numbers
	private boolean _showSortOrderNumber = true;
	private Icon _ascendingIcon = new ArrowIcon(true);
	private Icon _descendingIcon = new ArrowIcon(false);

	public SortableTable() {
		super();
	}

	public SortableTable(TableModel model) {
		super(model);
	}

	@Override
	public void setModel(TableModel model) {
		if (model != null && !(model instanceof SortableTableModel)) {
			model = createSortableTableModel(model);
		}
		super.setModel(model);
	}

	/**
	 * Wraps a model that is set on this table.
	 */
	protected SortableTableModel createSortableTableModel(TableModel model) {
		return new SortableTableModel(model);
	}

	public boolean isSortable() {
		return _sortable;
	}

	public void setSortable(boolean sortable) {
		_sortable = sortable;
	}

	public Icon getAscendingIcon() {
		return _ascendingIcon;
	}

	public void setAscendingIcon(Icon ascendingIcon) {
		_ascendingIcon = ascendingIcon;
		repaintHeader();
	}

	public Icon getDescendingIcon() {
		return _descendingIcon;
	}

	public void setDescendingIcon(Icon descendingIcon) {
		_descendingIcon = descendingIcon;
		repaintHeader();
	}

	public void setShowSortOrderNumber(boolean showSortOrderNumber) {
		_showSortOrderNumber = showSortOrderNumber;
		repaintHeader();
	}

	/**
	 * @return the row of the innermost model shown at the given view row
	 */
	public int getActualRowAt(int row) {
		return TableModelWrapperUtils.getActualRowAt(getModel(), row);
	}

	/**
	 * @return the column at the given view position
	 */
	public TableColumn getColumn(int column) {
		return getColumnModel().getColumn(column);
	}

	@Override
	public String getUIClassID() {
		// the JIDE ids are only defined by look and feels that map them to a UI class
		return UIManager.getDefaults().getUIClass(UI_CLASS_ID, SortableTable.class.getClassLoader()) != null ? UI_CLASS_ID : super.getUIClassID();
	}

	@Override
	protected JTableHeader createDefaultTableHeader() {
		return new SortableTableHeader(getColumnModel());
	}

	private void repaintHeader() {
		if (getTableHeader() != null) {
			getTableHeader().repaint();
		}
	}

	/**
	 * A small triangle, pointing up for ascending and down for descending.
	 */
	private static class ArrowIcon implements Icon {
		private boolean _ascending;

		ArrowIcon(boolean ascending) {
			_ascending = ascending;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c != null && !c.isEnabled() ? UIManager.getColor("Label.disabledForeground") : UIManager.getColor("Label.foreground"));
			Polygon p = new Polygon();
			if (_ascending) {
				p.addPoint(x, y + 5);
				p.addPoint(x + 8, y + 5);
				p.addPoint(x + 4, y + 1);
			}
			else {
				p.addPoint(x, y + 1);
				p.addPoint(x + 8, y + 1);
				p.addPoint(x + 4, y + 5);
			}
			g.fillPolygon(p);
		}

		public int getIconWidth() {
			return 9;
		}

		public int getIconHeight() {
			return 7;
		}
	}
}
