// Stand-in for JIDE's commercial com.jidesoft.grid.SortableTableHeader: a table header that sorts a SortableTable on a click and paints sort arrows.
package com.jidesoft.grid;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * A click on a column header toggles the sorting of that column when the table is a sortable
 * {@link SortableTable} over an {@link ISortableTableModel}. Each sorted column gets an arrow,
 * painted through {@link #paintSortArrow}.
 */
public class SortableTableHeader extends JTableHeader {

	/** Gap between the arrow and the right edge of the header cell. */
	public static final int H_GAP = 2;
	/** Gap between the header text and the arrow. */
	public static final int ARROW_TEXT_GAP = 4;

	public SortableTableHeader(TableColumnModel columnModel) {
		super(columnModel);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (!SwingUtilities.isLeftMouseButton(e) || !isEnabled()
						|| getCursor() == Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)) {
					return;
				}
				ISortableTableModel model = getSortableModel();
				int column = columnAtPoint(e.getPoint());
				if (model != null && column >= 0) {
					model.toggleSortOrder(table.convertColumnIndexToModel(column), false);
				}
			}
		});
	}

	/**
	 * @return the table's model when the table sorts, else null
	 */
	private ISortableTableModel getSortableModel() {
		if (table instanceof SortableTable && ((SortableTable) table).isSortable()
				&& table.getModel() instanceof ISortableTableModel) {
			return (ISortableTableModel) table.getModel();
		}
		return null;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		ISortableTableModel model = getSortableModel();
		if (model != null) {
			for (ISortableTableModel.SortItem item : model.getSortingColumns()) {
				int column = table.convertColumnIndexToView(item.getColumn());
				if (column >= 0) {
					paintSortArrow(this, (SortableTable) table, g, getHeaderRect(column), column, item.isAscending());
				}
			}
		}
	}

	/**
	 * Paints the arrow of a sorted column at the right of its header cell, centred vertically.
	 */
	protected void paintSortArrow(JComponent c, SortableTable table, Graphics g, Rectangle rect, int column, boolean ascending) {
		Icon icon = createSortIcon(table, ascending);
		if (icon != null) {
			icon.paintIcon(c, g, rect.x + rect.width - icon.getIconWidth() - H_GAP, rect.y + (rect.height - icon.getIconHeight()) / 2);
		}
	}

	protected Icon createSortIcon(SortableTable table, boolean ascending) {
		return ascending ? table.getAscendingIcon() : table.getDescendingIcon();
	}
}
