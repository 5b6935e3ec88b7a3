/*
 * Shows one JTable cell as a popup panel: the table's own renderer paints the cell on a fixed
 * blue-grey background, then side strips and a two-tone border are drawn over it. setCell must run
 * before painting so the row and column point at a real cell. Mouse events on the panel are
 * converted into table coordinates, re-sourced to the table, and passed to every table mouse
 * listener. The strip layout depends on the expandable, number and offset settings.
 */
package com.hp.acm.swing.plaf.util;

import com.hp.acm.swing.utils.ACMSwingUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

/**
 * A popup panel that paints a table cell's renderer component and forwards its mouse events to the table
 * 
 */
@SuppressWarnings("serial")
public class CellPopupPanel extends JPanel {
	/**
	 * The offset equals the source's screen location minus the table's. translatePoint adds it to
	 * the event position. For example, a panel at screen (300,200) over a table at (100,50) turns
	 * a click at (5,4) into (205,154). The event's source then becomes the table, each table
	 * listener is called directly, and the panel repaints so the new cell state shows. The other
	 * four handlers follow the same steps.
	 */
	private class DelegateMouseListener implements MouseListener {

		@Override
		public void mouseClicked(MouseEvent e) {

			// Delegate to table

			Point loc = new Point(0, 0);
			if (((JComponent) e.getSource()).isShowing()) {
				loc = ((JComponent) e.getSource()).getLocationOnScreen();
			}

			if (getTable().isShowing()) {
				loc.setLocation(loc.getX() - getTable().getLocationOnScreen().getX(),
						loc.getY() - getTable().getLocationOnScreen().getY());
			}

			e.translatePoint((int) loc.getX(), (int) loc.getY());
			e.setSource(getTable());
			for (MouseListener l : getTable().getMouseListeners()) {
				l.mouseClicked(e);
			}
			repaint();
		}

		@Override
		public void mousePressed(MouseEvent e) {

			// Delegate to table

			Point loc = new Point(0, 0);
			if (((JComponent) e.getSource()).isShowing()) {
				loc = ((JComponent) e.getSource()).getLocationOnScreen();
			}

			if (getTable().isShowing()) {
				loc.setLocation(loc.getX() - getTable().getLocationOnScreen().getX(),
						loc.getY() - getTable().getLocationOnScreen().getY());
			}

			e.translatePoint((int) loc.getX(), (int) loc.getY());
			e.setSource(getTable());
			for (MouseListener l : getTable().getMouseListeners()) {
				l.mousePressed(e);
			}
			repaint();
		}

		@Override
		public void mouseReleased(MouseEvent e) {

			// Delegate to table

			Point loc = new Point(0, 0);
			if (((JComponent) e.getSource()).isShowing()) {
				loc = ((JComponent) e.getSource()).getLocationOnScreen();
			}

			if (getTable().isShowing()) {
				loc.setLocation(loc.getX() - getTable().getLocationOnScreen().getX(),
						loc.getY() - getTable().getLocationOnScreen().getY());
			}

			e.translatePoint((int) loc.getX(), (int) loc.getY());
			e.setSource(getTable());
			for (MouseListener l : getTable().getMouseListeners()) {
				l.mouseReleased(e);
			}
			repaint();
		}

		@Override
		public void mouseEntered(MouseEvent e) {

			// Delegate to table

			Point loc = new Point(0, 0);
			if (((JComponent) e.getSource()).isShowing()) {
				loc = ((JComponent) e.getSource()).getLocationOnScreen();
			}

			if (getTable().isShowing()) {
				loc.setLocation(loc.getX() - getTable().getLocationOnScreen().getX(),
						loc.getY() - getTable().getLocationOnScreen().getY());
			}

			e.translatePoint((int) loc.getX(), (int) loc.getY());
			e.setSource(getTable());
			for (MouseListener l : getTable().getMouseListeners()) {
				l.mouseEntered(e);
			}
			repaint();
		}

		@Override
		public void mouseExited(MouseEvent e) {

			// Delegate to table

			Point loc = new Point(0, 0);
			if (((JComponent) e.getSource()).isShowing()) {
				loc = ((JComponent) e.getSource()).getLocationOnScreen();
			}

			if (getTable().isShowing()) {
				loc.setLocation(loc.getX() - getTable().getLocationOnScreen().getX(),
						loc.getY() - getTable().getLocationOnScreen().getY());
			}

			e.translatePoint((int) loc.getX(), (int) loc.getY());
			e.setSource(getTable());
			for (MouseListener l : getTable().getMouseListeners()) {
				l.mouseExited(e);
			}
			repaint();
		}
	}

	/**
	 * When true, paint draws 3-pixel strips at the left edge and at offset minus 3.
	 */
	private boolean isExplandablePanel;
	private int offset;
	/**
	 * When true and the panel is not expandable, 7-pixel strips are drawn on both sides; otherwise
	 * only the left strip is drawn.
	 */
	private boolean isNumber;
	private JTable table;
	/**
	 * The cell that paintComponent renders; both values are set together by setCell.
	 */
	private int cellRow;
	private int cellCol;

	/**
	 * Creates a popup panel for the given table
	 */
	public CellPopupPanel(JTable table) {
		// The listener is registered before the table is set, but it only reads the table when an
		// event arrives.
		DelegateMouseListener dml = new DelegateMouseListener();
		addMouseListener(dml);
		setTable(table);
	}

	/**
	 * Returns the table's CellRendererPane, or null if the table has none
	 */

	public CellRendererPane getRendererPane() {
		// Returns the first child of the table that is a CellRendererPane.
		for (Component component : getTable().getComponents()) {
			if (component instanceof CellRendererPane) {
				return (CellRendererPane) component;
			}
		}
		return null;
	}

	public void setCell(int row, int col) {
		setCellCol(col);
		setCellRow(row);

		// The tooltip comes from a synthetic mouse event 3 pixels inside the cell rectangle, so
		// the table's tooltip lookup resolves to this cell.
		Rectangle r = getTable().getCellRect(row, col, true);
		// use the table's tooltip for this cell
		setToolTipText(getTable().getToolTipText(
				new MouseEvent(getTable(), 0, 0, 0, (int) r.getX() + 3, (int) r.getY() + 3, 1, false)));
	}

	/**
	 * Indicate if this component should paint focus
	 */
	private boolean isHasFocus(JTable table, int row, int column) {
		// Focus is drawn only when both the lead row and the lead column match this cell and the
		// table owns keyboard focus.
		ListSelectionModel selectionModel = table.getSelectionModel();
		TableColumnModel columnModel = table.getColumnModel();
		boolean rowIsLead = (selectionModel.getLeadSelectionIndex() == row);
		boolean colIsLead = (columnModel.getSelectionModel().getLeadSelectionIndex() == column);
		return (rowIsLead && colIsLead) && table.isFocusOwner();
	}

	/**
	 * Paints the cell's renderer component with the popup background color
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The cell is reported as selected only when both the selected row and the selected column
		// equal this cell.
		Component myComp = getTable().getCellRenderer(getCellRow(), getCellCol()).getTableCellRendererComponent(
				getTable(), getTable().getValueAt(getCellRow(), getCellCol()),
				(getTable().getSelectedColumn() == getCellCol() && getTable().getSelectedRow() == getCellRow()),
				isHasFocus(getTable(), getCellRow(), getCellCol()), getCellRow(), getCellCol());
		// The renderer component's background is swapped for the popup color only while rendering,
		// then restored. The component comes from the same renderer the table paints with, so it
		// keeps its own color afterwards.
		Color oldColor = myComp.getBackground();
		Color popupBackgroundColor = new Color(205, 215, 225);
		myComp.setBackground(popupBackgroundColor);

		ACMSwingUtils.getHandler().renderPopupComponent(this, g, myComp, popupBackgroundColor);
		myComp.setBackground(oldColor);

	}

	/**
	 * Paints the popup's side fill and border
	 */
	@Override
	public void paint(Graphics g) {
		// Runs after super.paint, so the strips and border land on top of the rendered cell. Every
		// coordinate is offset by the panel's own getX() and getY().
		super.paint(g);

		// draw buble frame
		g.setColor(new Color(205, 215, 225));
		if (isExplandablePanel()) {
			g.fillRect(getX(), getY(), 3, getHeight());
			g.fillRect(getX() + getOffset() - 3, getY(), 3, getHeight());
		} else {
			if (isNumber()) {
				// The right strip is placed from the preferred width, not the current width.
				g.fillRect(getX() + getPreferredSize().width - 7, getY(), 7, getHeight());
				g.fillRect(getX(), getY(), 7, getHeight());
			} else {
				g.fillRect(getX(), getY(), 7, getHeight());
			}
		}

		// draw border
		g.setColor(Color.WHITE);
		g.drawLine(getX(), getY(), getX() + getWidth(), getY());
		g.drawLine(getX(), getY() + getHeight() - 1, getX() + getWidth(), getY() + getHeight() - 1);
		g.drawLine(getX(), getY(), getX(), getY() + getHeight() - 1);
		g.drawLine(getX() + getWidth() - 1, getY(), getX() + getWidth() - 1, getY() + getHeight() - 1);

		g.setColor(new Color(117, 145, 172));
		g.drawLine(getX() + 1, getY() + 1, getX() + getWidth() - 2, getY() + 1);
		g.drawLine(getX() + 1, getY() + getHeight() - 2, getX() + getWidth() - 2, getY() + getHeight() - 2);
		g.drawLine(getX() + 1, getY() + 1, getX() + 1, getY() + getHeight() - 2);
		g.drawLine(getX() + getWidth() - 2, getY() + 1, getX() + getWidth() - 2, getY() + getHeight() - 2);

	}

	public boolean isExplandablePanel() {
		return isExplandablePanel;
	}

	public void setExplandablePanel(boolean explandablePanel) {
		this.isExplandablePanel = explandablePanel;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public boolean isNumber() {
		return isNumber;
	}

	public void setNumber(boolean number) {
		this.isNumber = number;
	}

	public JTable getTable() {
		return table;
	}

	public void setTable(JTable table) {
		this.table = table;
	}

	public int getCellRow() {
		return cellRow;
	}

	public void setCellRow(int cellRow) {
		this.cellRow = cellRow;
	}

	public int getCellCol() {
		return cellCol;
	}

	public void setCellCol(int cellCol) {
		this.cellCol = cellCol;
	}
}
