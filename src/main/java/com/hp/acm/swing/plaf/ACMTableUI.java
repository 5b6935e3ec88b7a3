/*
 * Swing table delegate that hands cell painting to the theme's table manager from
 * LookAndFeelUtils. installDefaults fetches the manager and uninstallDefaults drops it, so paint
 * and paintCell only work between those two calls. paint works out which rows and columns the clip
 * covers, draws the grid, then calls paintCell for each cell. paintCell lays out an active editor,
 * or starts one on the focused lead cell, before the manager paints the renderer. A property
 * listener repaints the header when the enabled state changes, to match the fade that paint
 * applies.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.DefaultTableUIHandler;
import com.hp.acm.swing.plaf.util.LookAndFeelUtils;
import com.hp.acm.swing.plaf.util.TableUIHandler;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

/**
 * The plain JTable counterpart of ACMJideTableUI: every cell is painted through the theme's
 * table manager (striped rows, focused cell, outer lines), a disabled table is faded, and the
 * focused lead cell starts editing.
 *
 * @see com.hp.acm.swing.plaf.util.TableUIHandler
 */
public class ACMTableUI extends BasicTableUI {

	/**
	 * Client property of a table: Boolean.FALSE keeps a disabled table from being faded. Unset
	 * counts as true.
	 */
	public static final String ALPHA_ON_DISABLE = "alphaOnDisable";

	/**
	 * The border renderers get unless the table's "forceDefaultBorder" is false. It is the
	 * handlers' own instance, because they compare borders by identity.
	 */
	public static Border defaultRendererBorder = DefaultTableUIHandler.defaultRendererBorder;

	/**
	 * Set in installDefaults and cleared in uninstallDefaults; paint and paintCell use it in
	 * between.
	 */
	private TableUIHandler tableManager;
	/**
	 * Kept so that uninstallListeners removes the same instance that installListeners added.
	 */
	private PropertyChangeListener handler;

	public static ComponentUI createUI(JComponent c) {
		return new ACMTableUI();
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		tableManager = LookAndFeelUtils.getTableManager();
		tableManager.installDefaults(table);
	}

	@Override
	protected void uninstallDefaults() {
		super.uninstallDefaults();
		// The manager uninstalls its defaults before the field is cleared; after this the delegate
		// cannot paint.
		tableManager.uninstallDefaults(table);
		tableManager = null;
	}

	@Override
	protected void installListeners() {
		super.installListeners();
		// The header is repainted when the table is enabled or disabled, so it fades with it.
		handler = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if ("enabled".equals(evt.getPropertyName()) && isAlphaOnDisable(table) && table.getTableHeader() != null) {
					table.getTableHeader().repaint();
				}
			}
		};
		table.addPropertyChangeListener(handler);
	}

	@Override
	protected void uninstallListeners() {
		super.uninstallListeners();
		table.removePropertyChangeListener(handler);
		handler = null;
	}

	/**
	 * @return false only when the table's ALPHA_ON_DISABLE property is Boolean.FALSE
	 */
	static boolean isAlphaOnDisable(JTable table) {
		return !Boolean.FALSE.equals(table.getClientProperty(ALPHA_ON_DISABLE));
	}

	@Override
	public void update(Graphics g, JComponent c) {
		// Prepares the graphics before super.update fills the background and calls paint.
		LookAndFeelUtils.initGraphics(g, c);
		super.update(g, c);
	}

	/**
	 * Paints the grid and then each cell in the clip through paintCell.
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		// The composite stays on g for the grid and every cell painted below, so the whole table
		// is drawn at the manager's disabled alpha.
		if (!c.isEnabled() && isAlphaOnDisable(table)) {
			((Graphics2D) g).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, tableManager.getDisabledAlpha()));
		}

		Rectangle clip = g.getClipBounds();
		if (clip == null) {
			// Without a clip, the whole table is treated as needing paint.
			clip = new Rectangle(0, 0, table.getWidth(), table.getHeight());
		}
		// An empty model, or a clip wholly outside the table, paints nothing; this return comes
		// after the composite has been set.
		if (table.getRowCount() <= 0 || table.getColumnCount() <= 0 || !clip.intersects(0, 0, table.getWidth(), table.getHeight())) {
			return;
		}
		boolean ltr = table.getComponentOrientation().isLeftToRight();
		Point upperLeft = clip.getLocation();
		// The clip corners are inclusive, hence the minus one: a clip at x 10 with width 5 ends at
		// pixel 14.
		Point lowerRight = new Point(clip.x + clip.width - 1, clip.y + clip.height - 1);
		int rMin = table.rowAtPoint(upperLeft);
		int rMax = table.rowAtPoint(lowerRight);
		// A clip beyond the last row or column covers everything up to it.
		if (rMin == -1) {
			rMin = 0;
		}
		if (rMax == -1) {
			rMax = table.getRowCount() - 1;
		}
		// In a right-to-left table column 0 sits on the right, so the lower-right corner gives the
		// smallest column index.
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
				paintCell(g, table.getCellRect(row, column, false), row, column);
			}
		}
		// Empties rendererPane after the pass, so it holds no renderer components between paints.
		rendererPane.removeAll();
	}

	/**
	 * Draws the grid lines; the last column gets no vertical line, as in the JIDE tables.
	 */
	protected void paintGrid(Graphics g, int rMin, int rMax, int cMin, int cMax) {
		g.setColor(table.getGridColor());
		// damaged spans the gap-including rectangles of the first and last cells painted, so grid
		// lines stay within the painted area.
		Rectangle damaged = table.getCellRect(rMin, cMin, true).union(table.getCellRect(rMax, cMax, true));
		if (table.getShowHorizontalLines()) {
			int y = damaged.y;
			for (int row = rMin; row <= rMax; row++) {
				// Each row's line sits on its last pixel row: with damaged.y 0 and a row height of
				// 20, the first line is at y 19.
				y += table.getRowHeight(row);
				g.drawLine(damaged.x, y - 1, damaged.x + damaged.width - 1, y - 1);
			}
		}
		if (table.getShowVerticalLines()) {
			boolean ltr = table.getComponentOrientation().isLeftToRight();
			// Stops at the second-to-last column, so with 4 columns, lines follow columns 0 to 2
			// only.
			for (int column = cMin; column <= Math.min(cMax, table.getColumnCount() - 2); column++) {
				Rectangle r = table.getCellRect(rMin, column, true);
				// Left to right, the line is on a column's right edge; right to left, it is on its
				// left edge, the side facing the next column.
				int x = ltr ? r.x + r.width - 1 : r.x;
				g.drawLine(x, damaged.y, x, damaged.y + damaged.height - 1);
			}
		}
	}

	/**
	 * The cell under edit gets its editor laid out. A focused lead cell starts editing unless the
	 * table's "editCellOnClick" is false; a text editor then gets focus with its text selected.
	 * Every other cell is painted by the table manager.
	 */
	protected void paintCell(Graphics g, Rectangle cellRect, int row, int column) {
		// The editor is already a child of the table and only needs bounds and validation; the
		// renderer is still painted under it below.
		if (table.isEditing() && table.getEditingRow() == row && table.getEditingColumn() == column) {
			Component component = table.getEditorComponent();
			component.setBounds(cellRect);
			component.validate();
		} else if (isHasFocus(row, column) && !Boolean.FALSE.equals(table.getClientProperty("editCellOnClick"))
				&& table.editCellAt(row, column)) {
			// Reached only after editCellAt has started editing the focused lead cell; a cell it
			// refuses is simply painted.
			Component component = table.getEditorComponent();
			if (component instanceof JTextComponent) {
				JTextComponent textComponent = (JTextComponent) component;
				textComponent.requestFocus();
				// Selecting from 0 to the text length marks the whole value, so typing replaces
				// it.
				textComponent.select(0, textComponent.getText().length());
			}
		}

		TableCellRenderer renderer = table.getCellRenderer(row, column);
		Component component = table.prepareRenderer(renderer, row, column);
		// Whether or not an editor is active, the manager paints the prepared renderer into
		// cellRect through rendererPane.
		tableManager.paintCell(table, g, cellRect, row, column, rendererPane, component);
	}

	/**
	 * True for the cell at the lead of both selections while the table owns focus.
	 */
	private boolean isHasFocus(int row, int column) {
		boolean rowIsLead = table.getSelectionModel().getLeadSelectionIndex() == row;
		boolean colIsLead = table.getColumnModel().getSelectionModel().getLeadSelectionIndex() == column;
		// Only one cell can match both lead indexes; a lead index of -1 matches no cell.
		return rowIsLead && colIsLead && table.isFocusOwner();
	}
}
