package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;
import com.hp.acm.swing.plaf.util.TableUIHandler;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The plain JTableHeader counterpart of ACMJideNestedTableHeaderUI: a gradient background, a
 * highlight on sorted columns, its own image of a dragged column and the table's disabled fading.
 * Each header cell is painted through paintCell.
 */
public class ACMTableHeaderUI extends BasicTableHeaderUI {

	private Color background1;
	private Color background2;
	private Color sortBackground1;
	private Color sortBackground2;
	private Color gridColor;
	private Border border;
	private TableUIHandler tableManager;

	public static ComponentUI createUI(JComponent h) {
		return new ACMTableHeaderUI();
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		background1 = UIManager.getColor("TableHeader.background.gradient1");
		background2 = UIManager.getColor("TableHeader.background.gradient2");
		sortBackground1 = UIManager.getColor("TableHeader.sort.background.gradient1");
		sortBackground2 = UIManager.getColor("TableHeader.sort.background.gradient2");
		gridColor = UIManager.getColor("Table.gridColor");
		border = UIManager.getBorder("TableHeader.headerBorder");
		tableManager = LookAndFeelUtils.getTableManager();
	}

	@Override
	protected void uninstallDefaults() {
		super.uninstallDefaults();
		tableManager = null;
	}

	/**
	 * Fills white, then the gradient over the columns, draws the left grid line, paints the
	 * cells and finally the border (outside a viewport) or the gradient side strips.
	 */
	@Override
	public void update(Graphics g, JComponent c) {
		LookAndFeelUtils.initGraphics(g, c);
		int columnWidth = header.getColumnModel().getTotalColumnWidth();
		Paint paint = null;
		if (c.isOpaque()) {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, c.getWidth(), c.getHeight());
			if (background1 != null && background2 != null) {
				paint = new GradientPaint(1, 0, background1, 1, c.getHeight() - 1, background2);
				((Graphics2D) g).setPaint(paint);
			} else {
				g.setColor(c.getBackground());
			}
			g.fillRect(1, 0, columnWidth - 2, c.getHeight() - 1);
		}
		g.setColor(gridColor);
		g.drawLine(0, 1, 0, c.getHeight() - 2);

		paint(g, c);

		if (border != null && !(c.getParent() instanceof JViewport)) {
			border.paintBorder(c, g, 0, 0, columnWidth, c.getHeight());
		} else if (paint != null) {
			((Graphics2D) g).setPaint(paint);
			g.fillRect(columnWidth - 3, 1, 2, c.getHeight() - 2);
			g.fillRect(0, 0, 2, c.getHeight() - 2);
		}
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		JTable table = header.getTable();
		// Fading follows the table's enabled state, not the header's.
		if (table != null && !table.isEnabled() && ACMTableUI.isAlphaOnDisable(table)) {
			((Graphics2D) g).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, tableManager.getDisabledAlpha()));
		}
		TableColumnModel cm = header.getColumnModel();
		if (cm.getColumnCount() <= 0) {
			return;
		}

		// Sorted columns (model indexes) are highlighted below their header cells.
		List<Integer> sorted = table != null ? tableManager.getSortedColumns(table) : null;
		if (sortBackground1 != null && sortBackground2 != null && sorted != null && sorted.size() > 0) {
			int x = 0;
			Enumeration<TableColumn> columns = cm.getColumns();
			while (columns.hasMoreElements()) {
				TableColumn column = columns.nextElement();
				if (sorted.contains(column.getModelIndex())) {
					((Graphics2D) g).setPaint(new GradientPaint(x, 0, sortBackground1, x, header.getHeight() - 1, sortBackground2));
					g.fillRect(x, 0, column.getWidth() - 1, header.getHeight() - 1);
				}
				x += column.getWidth();
			}
		}

		TableColumn draggedColumn = header.getDraggedColumn();
		int draggedColumnIndex = -1;
		for (int column = 0; column < cm.getColumnCount(); column++) {
			if (cm.getColumn(column) == draggedColumn) {
				draggedColumnIndex = column;
			} else {
				paintCell(g, header.getHeaderRect(column), column);
			}
		}

		// The dragged column is painted last, at the drag offset, over its neighbours.
		if (draggedColumnIndex != -1) {
			Rectangle draggedCellRect = header.getHeaderRect(draggedColumnIndex);
			draggedCellRect.x += header.getDraggedDistance();
			if (background1 != null && background2 != null) {
				((Graphics2D) g).setPaint(new GradientPaint(draggedCellRect.x, draggedCellRect.y, background1, draggedCellRect.x,
						draggedCellRect.y + draggedCellRect.height - 1, background2));
			} else {
				g.setColor(header.getBackground());
			}
			g.fillRect(draggedCellRect.x, draggedCellRect.y, draggedCellRect.width, draggedCellRect.height);
			paintCell(g, draggedCellRect, draggedColumnIndex);
		}
		rendererPane.removeAll();
	}

	/**
	 * Paints the header renderer of the column (a view index) in the given rectangle.
	 */
	protected void paintCell(Graphics g, Rectangle cellRect, int columnIndex) {
		Component component = getHeaderRenderer(columnIndex);
		rendererPane.paintComponent(g, component, header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
	}

	/**
	 * Uses the column's own header renderer, falling back to the header's default. Row -1 marks a
	 * header cell.
	 */
	protected Component getHeaderRenderer(int columnIndex) {
		TableColumn aColumn = header.getColumnModel().getColumn(columnIndex);
		TableCellRenderer renderer = aColumn.getHeaderRenderer();
		if (renderer == null) {
			renderer = header.getDefaultRenderer();
		}
		return renderer.getTableCellRendererComponent(header.getTable(), aColumn.getHeaderValue(), false, false, -1, columnIndex);
	}
}
