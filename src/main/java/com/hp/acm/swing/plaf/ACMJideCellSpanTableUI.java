/*
 * Paints a cell-span table whose cell backgrounds, contents and borders come from the table
 * manager supplied by LookAndFeelUtils. The delegate from createUIDelegate calls back into
 * paintCell, so cells painted by the delegate get the same treatment. installDefaults gets the
 * manager and the theme's sort icons, and update pushes those icons onto SortableTables. paint
 * fades the whole table with the manager's alpha while it is disabled. The listeners repaint the
 * header when the enabled state changes and attach a PopUpMouseListener for mouse motion.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;
import com.hp.acm.swing.plaf.util.PopUpMouseListener;
import com.hp.acm.swing.plaf.util.TableUIHandler;
import com.jidesoft.grid.PropertyTable;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TreeExpandablePanel;
import com.jidesoft.grid.TreeTableCellRenderer;
import com.jidesoft.plaf.TableUIDelegate;
import com.jidesoft.plaf.basic.BasicCellSpanTableUI;
import com.jidesoft.plaf.basic.BasicTreeTableUIDelegate;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.CellRendererPane;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

/**
 * Cell span table UI that paints its cells through the theme's table manager.
 */
public class ACMJideCellSpanTableUI extends BasicCellSpanTableUI {
	/**
	 * Set in installDefaults and cleared in uninstallDefaults. paint and paintCell use it between
	 * those two calls.
	 */
	private TableUIHandler tableManager;
	private ImageIcon ascendingIcon;
	private ImageIcon descendingIcon;
	private PropertyHandler handler;
	private boolean isPropertyTable;
	/**
	 * The same instances are kept so that uninstallListeners can remove exactly what was added.
	 */
	private PopUpMouseListener pml;

	public static ComponentUI createUI(JComponent c) {
		return new ACMJideCellSpanTableUI();
	}

	protected TableUIDelegate createUIDelegate() {
		// The inner delegate sends its cell painting through this UI's paintCell.
		return (new ACMBasicCellSpanTableUIDelegate(table, rendererPane));
	}

	@Override
	public void installDefaults() {
		super.installDefaults();
		// The casts expect the theme to store these icons as ImageIcons; update compares the
		// table's icons against them.
		ascendingIcon = (ImageIcon) UIManager.getIcon("Table.ascendingIcon");
		descendingIcon = (ImageIcon) UIManager.getIcon("Table.descendingIcon");
		tableManager = LookAndFeelUtils.getTableManager();
		tableManager.installDefaults(table);
		isPropertyTable = (table instanceof PropertyTable);
	}

	@Override
	public void uninstallDefaults() {
		super.uninstallDefaults();
		tableManager.uninstallDefaults(table);
		tableManager = null;
	}

	@Override
	protected void installListeners() {
		super.installListeners();
		handler = new PropertyHandler();
		table.addPropertyChangeListener(handler);
		pml = new PopUpMouseListener(table);
		table.addMouseMotionListener(pml);
	}

	@Override
	protected void uninstallListeners() {
		super.uninstallListeners();
		table.removePropertyChangeListener(handler);
		table.removeMouseMotionListener(pml);
		pml=null;
		handler = null;
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		// The composite is set on the Graphics before super.paint, so cells and grid lines painted
		// in this call blend at the manager's disabled alpha.
		if (!c.isEnabled()) {
			Graphics2D g2d = (Graphics2D) g;
			Composite alphaComp = java.awt.AlphaComposite.getInstance(
					java.awt.AlphaComposite.SRC_OVER,
					tableManager.getDisabledAlpha());
			g2d.setComposite(alphaComp);
		}
		super.paint(g, c);
	}

	protected void paintCell(Graphics g, Rectangle cellRect, int row, int column) {

		// For the cell being edited, only the editor component is given the cell bounds and
		// validated. The external border is still drawn for it below.
		if (table.isEditing() && table.getEditingRow() == row
				&& table.getEditingColumn() == column) {
			Component component = table.getEditorComponent();
			component.setBounds(cellRect);
			component.validate();
		} else {
			// start editing the focused lead cell
			if (isHasFocus(table, row, column)) {
				// client property to disable editing on table click
				boolean editCellOnClick = true;
				// Painting the focused lead cell starts editing it unless the editCellOnClick
				// client property is false. A text editor then gets focus with all its text
				// selected.
				if (table.getClientProperty("editCellOnClick") != null)
					editCellOnClick = (Boolean) (table
							.getClientProperty("editCellOnClick"));
				if (editCellOnClick) {
					table.editCellAt(row, column);
					Component component = table.getEditorComponent();
					if (component instanceof JTextComponent) {
						JTextComponent textComponent = (JTextComponent) component;
						textComponent.requestFocus();
						textComponent.select(0, textComponent.getText().length());
					}
				}
			}

			TableCellRenderer renderer = table.getCellRenderer(row, column);

			Component component = table.prepareRenderer(renderer, row, column);

			Component actualRenderer = component;
			// For tree-expandable panels the wrapped renderer gets the border and alternate
			// background, while the panel itself is what gets painted.
			if (component instanceof TreeExpandablePanel) {
				actualRenderer = ((TreeExpandablePanel) component)
						.getActualRenderer();
			}
			// The actual renderer is asked for a fresh component, with focus worked out the same
			// way as in isHasFocus.
			if (component instanceof TreeTableCellRenderer) {
				Object value = table.getValueAt(row, column);
				boolean isSelected = table.isCellSelected(row, column);
				boolean rowIsLead = (table.getSelectionModel().getLeadSelectionIndex() == row);
				boolean colIsLead = (table.getColumnModel().getSelectionModel()
						.getLeadSelectionIndex() == column);
				boolean hasFocus = (rowIsLead && colIsLead)
						&& table.isFocusOwner();
				actualRenderer = ((TreeTableCellRenderer) component)
						.getActualCellRenderer()
						.getTableCellRendererComponent(table, value, isSelected,
								hasFocus, row, column);
			}

			// fall back to the prepared component
			if (actualRenderer == null) {
				actualRenderer = component;
			}
			// Unless forceDefaultBorder is set to false, each JComponent renderer gets
			// ACMTableUI's shared default border. The identity check skips setBorder when that
			// border is already in place.
			if (actualRenderer instanceof JComponent) {
				JComponent c = (JComponent) actualRenderer;
				boolean forceDefaultBorder = true;
				// client property to turn off setting the default border
				if (table.getClientProperty("forceDefaultBorder") != null)
					forceDefaultBorder = (Boolean) (table
							.getClientProperty("forceDefaultBorder"));
				if (forceDefaultBorder) {
					if (c.getBorder() != ACMTableUI.defaultRendererBorder) {
						// reset the default border on paint
						c.setBorder(ACMTableUI.defaultRendererBorder);
					}
				}
			}
			
			// For tree-table renderers the alternate background is painted for the outer component
			// here, and again for the actual renderer below.
			if (renderer instanceof TreeTableCellRenderer) {
				tableManager.paintAlternateCellBackground(table, g, cellRect,
						component, row, column);
			}
			// The enabled flag is saved and restored around painting, so a disabled table shows
			// its cells disabled without leaving the renderer component disabled.
			boolean oldEnabled = component.isEnabled();
			// paint the renderer disabled when the table is disabled
			component.setEnabled(table.isEnabled() && component.isEnabled());
			tableManager.paintAlternateCellBackground(table, g, cellRect,
					actualRenderer, row, column);
			tableManager.paintCell(table, g, cellRect, row, column, rendererPane,
					component);
			component.setEnabled(oldEnabled);
		}
		// Drawn for every cell, whether it is being edited or not.
		tableManager.paintExternalCellsBorder(table, g, cellRect, row, column);
	}

	private boolean isHasFocus(JTable table, int row, int column) {
		// With no selection the lead indexes are -1 and match no cell. The result is true only for
		// the lead row and column while the table owns focus.
		int selectedRow = table.getSelectionModel().getLeadSelectionIndex();
		int selectedColumn = table.getColumnModel().getSelectionModel()
				.getLeadSelectionIndex();
		boolean rowIsLead = (selectedRow == row);
		boolean colIsLead = (selectedColumn == column);
		boolean hasFocus = (rowIsLead && colIsLead);
		hasFocus = hasFocus && table.isFocusOwner();
		return hasFocus;
	}

	@Override
	public void update(Graphics g, JComponent c) {
		LookAndFeelUtils.initGraphics(g, c);
		if (c instanceof SortableTable) {
			SortableTable table = (SortableTable) c;
			// The icons are reset only when the descending icon differs, so the reset happens once
			// rather than on every paint. Sort order numbers are turned off at the same time.
			if (!table.getDescendingIcon().equals(descendingIcon)) {
				table.setAscendingIcon(ascendingIcon);
				table.setDescendingIcon(descendingIcon);
				table.setShowSortOrderNumber(false);
			}
		}

		super.update(g, c);
	}

	/**
	 * Paints the grid lines, leaving out the last column of the given range.
	 * 
	 * @param g     the <I>Graphics</I> object to draw with
	 * @param rMin  the row to start drawing at
	 * @param rMax  the row to stop drawing at
	 * @param cMin  the column to start drawing at
	 * @param cMax  the column to stop drawing at
	 */
	@Override
	protected void paintGrid(Graphics g, int rMin, int rMax, int cMin, int cMax) {
		// Example: columns 0 to 4 draw grid lines for 0 to 3, while a range ending at column 0
		// stays at 0 through Math.max.
		super.paintGrid(g, rMin, rMax, cMin, Math.max(cMax - 1, 0));
	}

	// repaints the header when the enabled state changes
	private class PropertyHandler implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			// Only the enabled property matters. The header repaints unless
			// ACMTableUI.ALPHA_ON_DISABLE is false, and a missing property counts as true.
			if (evt.getPropertyName().equals("enabled")) {
				Boolean alphaOnDisable = (Boolean) table
						.getClientProperty(ACMTableUI.ALPHA_ON_DISABLE);
				// the client property defaults to true
				if (alphaOnDisable == null)
					alphaOnDisable = true;
				if (alphaOnDisable)
					table.getTableHeader().repaint();
			}
		}
	}

	private class ACMBasicCellSpanTableUIDelegate extends
			BasicTreeTableUIDelegate {

		public ACMBasicCellSpanTableUIDelegate(JTable table,
				CellRendererPane cellRendererPane) {
			super(table, cellRendererPane);
		}

		/**
		 * Paints the cell through the enclosing table UI.
		 */
		public void paintCell(Graphics graphics, Rectangle cellRect, int row,
				int column) {
			// Cells painted through the delegate get the same editing, border and background
			// handling as cells painted by this UI.
			ACMJideCellSpanTableUI.this.paintCell(graphics, cellRect, row,
					column);
		}
	}

}
