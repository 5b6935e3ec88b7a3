// Stand-in for JIDE's commercial com.jidesoft.plaf.basic.BasicJideTableUI: a table UI that paints its cells one by one through a delegate.
package com.jidesoft.plaf.basic;

import com.jidesoft.plaf.TableUIDelegate;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * Paints the grid, then every visible cell: through the delegate from {@link #createUIDelegate()}
 * when there is one, else through {@link #paintCell(Graphics, Rectangle, int, int)}.
 */
public class BasicJideTableUI extends BasicTableUI {

	protected TableUIDelegate _delegate;

	public static ComponentUI createUI(JComponent c) {
		return new BasicJideTableUI();
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		_delegate = createUIDelegate();
	}

	@Override
	public void uninstallUI(JComponent c) {
		_delegate = null;
		super.uninstallUI(c);
	}

	/**
	 * @return the delegate that paints the cells, null to paint them through paintCell
	 */
	protected TableUIDelegate createUIDelegate() {
		return null;
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		Rectangle clip = g.getClipBounds();
		if (clip == null) {
			clip = new Rectangle(0, 0, table.getWidth(), table.getHeight());
		}
		if (table.getRowCount() <= 0 || table.getColumnCount() <= 0 || !clip.intersects(0, 0, table.getWidth(), table.getHeight())) {
			return;
		}
		boolean ltr = table.getComponentOrientation().isLeftToRight();
		Point upperLeft = clip.getLocation();
		Point lowerRight = new Point(clip.x + clip.width - 1, clip.y + clip.height - 1);
		int rMin = table.rowAtPoint(upperLeft);
		int rMax = table.rowAtPoint(lowerRight);
		if (rMin == -1) {
			rMin = 0;
		}
		if (rMax == -1) {
			rMax = table.getRowCount() - 1;
		}
		int cMin = table.columnAtPoint(ltr ? upperLeft : lowerRight);
		int cMax = table.columnAtPoint(ltr ? lowerRight : upperLeft);
		if (cMin == -1) {
			cMin = 0;
		}
		if (cMax == -1) {
			cMax = table.getColumnCount() - 1;
		}
		paintGrid(g, rMin, rMax, cMin, cMax);
		for (int row = rMin; row <= rMax; row++) {
			for (int column = cMin; column <= cMax; column++) {
				Rectangle cellRect = table.getCellRect(row, column, false);
				if (_delegate != null) {
					_delegate.paintCell(g, cellRect, row, column);
				}
				else {
					paintCell(g, cellRect, row, column);
				}
			}
		}
		rendererPane.removeAll();
	}

	/**
	 * Draws the grid lines of the given cells in the table's grid colour.
	 */
	protected void paintGrid(Graphics g, int rMin, int rMax, int cMin, int cMax) {
		g.setColor(table.getGridColor());
		Rectangle damaged = table.getCellRect(rMin, cMin, true).union(table.getCellRect(rMax, cMax, true));
		if (table.getShowHorizontalLines()) {
			int y = damaged.y;
			for (int row = rMin; row <= rMax; row++) {
				y += table.getRowHeight(row);
				g.drawLine(damaged.x, y - 1, damaged.x + damaged.width - 1, y - 1);
			}
		}
		if (table.getShowVerticalLines()) {
			boolean ltr = table.getComponentOrientation().isLeftToRight();
			for (int column = cMin; column <= cMax; column++) {
				Rectangle r = table.getCellRect(rMin, column, true);
				int x = ltr ? r.x + r.width - 1 : r.x;
				g.drawLine(x, damaged.y, x, damaged.y + damaged.height - 1);
			}
		}
	}

	/**
	 * Paints one cell through its renderer, or lays out the editor of the cell being edited.
	 */
	protected void paintCell(Graphics g, Rectangle cellRect, int row, int column) {
		if (table.isEditing() && table.getEditingRow() == row && table.getEditingColumn() == column) {
			Component component = table.getEditorComponent();
			component.setBounds(cellRect);
			component.validate();
		}
		else {
			Component component = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
			rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
		}
	}
}
