/*
 * Paints JTable cells with zebra-striped row backgrounds, a selection fill, a distinct fill for
 * the focused lead cell, uniform renderer padding and outer edge lines. All colors are read from
 * UIManager once, in the constructor, and kept in fields. paintCell is the entry point: for cells
 * not being edited it fills the background, gives the renderer a matching background and the
 * shared padding border, and stamps the renderer through the CellRendererPane, then draws edges
 * for every cell. Boolean client properties on the table switch single steps off, and each must
 * hold a Boolean when set because the code casts it.
 */
package com.hp.acm.swing.plaf.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.table.TableColumnModel;

public class DefaultTableUIHandler implements TableUIHandler {

	/**
	 * Shared by every handler and compared by identity in paintCell, so reassigning it changes the
	 * padding of all tables and makes each renderer get re-bordered once.
	 */
	public static Border defaultRendererBorder = new EmptyBorder(1, 5, 1, 5);
	
	protected Color lightRow;
	protected Color darkRow;
	protected Color selectionBackground;
	protected Color borderColor;
	/**
	 * Used as the disabled alpha when UIManager holds no Float under the key read in the
	 * constructor.
	 */
	protected float alpha = 0.4f;
	
	public DefaultTableUIHandler() {
		lightRow = UIManager.getColor("Table.lightRow");
		darkRow = UIManager.getColor("Table.darkRow");
		selectionBackground = UIManager.getColor("Table.selectionBackground");
		borderColor = UIManager.getColor("Table.borderColor");
		// Only a Float is accepted; a Double or String under this key is ignored and the 0.4
		// default stays.
		Object alphaObj = UIManager.get("Common.disabled.alpha");
        if (alphaObj != null && alphaObj instanceof Float)
        {
            alpha = (Float) alphaObj;
        }
	}
	
	/**
	 * With horizontal grid lines off, rows are told apart only by the alternating fills.
	 * UIManager.getInt returns 0 for a missing or non-Integer key, so both metrics depend on the
	 * look and feel defining them.
	 */
	public void installDefaults(JTable table) {
		table.setShowHorizontalLines(false);
		table.setRowHeight(UIManager.getInt("Table.rowHeight"));
		table.setRowMargin(UIManager.getInt("Table.rowMargin"));
	}

	/**
	 * The base handler reports no sorted columns and returns null, not an empty list;
	 * JideTableUIHandler overrides this for sortable tables.
	 */
	public List<Integer> getSortedColumns(JTable table) {
		return null;
	}

	public void uninstallDefaults(JTable table) {
	}

	public void paintCell(JTable table, Graphics g, Rectangle cellRect, int row, int column, CellRendererPane rendererPane, Component component) {
		// The cell being edited gets no background and no renderer paint, so the live editor is
		// not painted over; its edge lines are still drawn below.
		if (!table.isEditing() || table.getEditingRow() != row || table.getEditingColumn() != column) {
			paintAlternateCellBackground(table, g, cellRect, component, row, column);
			if (component instanceof JComponent) {
				JComponent c = (JComponent) component;
				boolean forceDefaultBorder = true;
			    
			    if (table.getClientProperty("forceDefaultBorder") != null)
			    {
			        forceDefaultBorder  = ((Boolean)table.getClientProperty("forceDefaultBorder")).booleanValue();
			    }
			    
				// The identity check skips setBorder when the renderer already carries the shared
				// border, so the border is not set again on every paint.
				if (forceDefaultBorder && c.getBorder() != defaultRendererBorder) {
					c.setBorder(defaultRendererBorder);
				}
			}
			// The final true validates the renderer before it is stamped into the cell bounds.
			rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
		}
		paintExternalCellsBorder(table, g, cellRect, row, column);
	}

	/**
	 * Returns without painting anything when drawAlternateBackground is false. Otherwise it picks
	 * selectionBackground for selected cells, else lightRow for even rows and darkRow for odd ones
	 * (row 0 light, row 1 dark, row 2 light). A selected cell that is the lead in both the row and
	 * the column selection model, while the table owns focus, uses Table.focusedCellBackground
	 * instead. The chosen color fills cellRect and may be copied onto the renderer.
	 */
	public void paintAlternateCellBackground(JTable table, Graphics g, Rectangle cellRect, Component component, int row, int column) {
		Color focusedBackground = UIManager.getColor("Table.focusedCellBackground");
		
		Color bgcolor;
		
	    boolean drawAlternateBackground = true;
	    
	    if (table.getClientProperty("drawAlternateBackground") != null)
	    {
	        drawAlternateBackground  = ((Boolean)table.getClientProperty("drawAlternateBackground")).booleanValue();
	    }
		
	    if (drawAlternateBackground)
	    {
		    boolean isFocused = false;
	    	
	    	if (table.isCellSelected(row, column))
	    	{
	    		ListSelectionModel selectionModel = table.getSelectionModel();
	    		TableColumnModel columnModel = table.getColumnModel();
	    		
				// Both leads must match: a selected cell at row 3, column 2 counts as focused only
				// if the row lead is 3 and the column lead is 2.
				boolean rowIsLead = selectionModel.getLeadSelectionIndex() == row;
				boolean colIsLead = columnModel.getSelectionModel().getLeadSelectionIndex() == column;
	    		
				if (rowIsLead && colIsLead && table.isFocusOwner())
	    		{
	    			isFocused = true;
	    		}
	    		
				bgcolor = selectionBackground;
	    	}
	    	else
	    	{
				if (row % 2 == 0) {
					bgcolor = lightRow;
				}
				else {
					bgcolor = darkRow;
				}
	    	}
	    	
			// A renderer background is replaced only when it is null or a ColorUIResource, so
			// colors an application set explicitly survive, and never for a component whose parent
			// is the table itself.
			if (bgcolor != null && (component.getBackground() == null || component.getBackground() instanceof ColorUIResource)
					&& component.getParent() != table) {
				
				if (isFocused)
				{
					component.setBackground(focusedBackground);
				}
				else
				{
					component.setBackground(bgcolor);
				}
				
			}
			
			if (!isFocused)
			{
				g.setColor(bgcolor);
				g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
				
			}
			else
			{
				g.setColor(focusedBackground);
				g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
			}
	    }
	}

	public float getDisabledAlpha() {
		return alpha;
	}

	/**
	 * The right line on the last column and the left line on column 0 are drawn only when the
	 * table's parent is not a JViewport. The bottom line goes on the last row. The lead cell gets
	 * a focus rectangle when the table owns focus. Calling this with a table that has no parent
	 * fails when the bottom-line check reads the parent height.
	 */
	public void paintExternalCellsBorder(JTable table, Graphics g, Rectangle cellRect, int row, int column) {
		boolean drawBottomLine = true;
		boolean drawLeftLine = true;
		
		boolean viewPort = (table.getParent() instanceof JViewport);
		
		if (table.getClientProperty("drawBottomLine") != null) {
			drawBottomLine = ((Boolean) table.getClientProperty("drawBottomLine")).booleanValue();
		}

		if (table.getClientProperty("drawLeftLine") != null) {
			drawLeftLine = ((Boolean) table.getClientProperty("drawLeftLine")).booleanValue();
		}
		
		if (column == table.getColumnCount() - 1 && !viewPort) {
			g.setColor(borderColor);
			// The line sits at x + width, one pixel right of the cell's own area.
			g.drawLine(cellRect.x + cellRect.width, cellRect.y, cellRect.x + cellRect.width, cellRect.y + cellRect.height);
		}
		if (column == 0 && drawLeftLine && !viewPort) {
			g.setColor(borderColor);
			g.drawLine(cellRect.x, cellRect.y, cellRect.x, cellRect.y + cellRect.height);
		}
		if (row == table.getRowCount() - 1 && drawBottomLine) {
			
			g.setColor(borderColor);
			
			// Example: a last row at y 40 with height 20 in a parent 100 high gives 60 < 100, so a
			// line is drawn at y 59. When the rows reach the parent's bottom, no line is drawn.
			if (cellRect.y + cellRect.height < table.getParent().getHeight())
			{
				g.drawLine(cellRect.x, cellRect.y + cellRect.height - 1, cellRect.x + cellRect.width, cellRect.y + cellRect.height - 1);
			}
		}
		
		ListSelectionModel selectionModel = table.getSelectionModel();
		TableColumnModel columnModel = table.getColumnModel();
		
		boolean rowIsLead = selectionModel.getLeadSelectionIndex() == row;
		boolean colIsLead = columnModel.getSelectionModel().getLeadSelectionIndex() == column;
		
		if (rowIsLead && colIsLead && table.isFocusOwner())
		{
			g.setColor(UIManager.getColor("Table.focusedCellBprderColor"));
			
			// Width and height are reduced by one so the outline's right and bottom edges stay
			// inside cellRect.
			g.drawRect(cellRect.x, cellRect.y, cellRect.width - 1, cellRect.height - 1);	
		}
	}
}
