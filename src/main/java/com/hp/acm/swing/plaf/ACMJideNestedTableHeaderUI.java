/*
 * Paints a JIDE nested table header with gradient backgrounds read from UIManager in
 * installDefaults. update fills the area covered by the columns, draws the left grid line, calls
 * paint and then draws the border or side strips; paint fades the header when its table is
 * disabled, highlights sorted columns, lets the base class draw cells and groups, and redraws a
 * dragged column's cell on top. Column heights below their groups and the total column width are
 * computed from the column model on each call.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;
import com.hp.acm.swing.plaf.util.TableUIHandler;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.plaf.basic.BasicNestedTableHeaderUI;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ACMJideNestedTableHeaderUI extends BasicNestedTableHeaderUI
{
	/**
	 * Gradient ends for the header fill; when either is null, update and the dragged-cell fill use
	 * a flat background color.
	 */
	private Color background1;
	private Color background2;
	/**
	 * Gradient ends for sorted columns; the sort highlight is drawn only when both are set.
	 */
	private Color sortBackground1;
	private Color sortBackground2;
	private Color gridColor;
	private Border border;
	private int columnsWidth = 0;
	private TableUIHandler tableManager;

    public static ComponentUI createUI(JComponent h) 
	{
        return new ACMJideNestedTableHeaderUI();
    }

	@Override
	protected void installDefaults()
	{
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
	protected void uninstallDefaults()
	{
		super.uninstallDefaults();
		tableManager =  null;
	}

    public void update(Graphics g, JComponent c)     
	{
		LookAndFeelUtils.initGraphics(g, c);
		
		// With columns of 100 and 80 pixels, columnsWidth is 180 and the fill below covers x 1 to
		// 178, leaving one pixel at each side of the column area.
		columnsWidth = this.getColumnsWidth();
		Paint paint = null; 
		if (c.isOpaque()) 
		{
        	// White goes over the whole component first, so any width beyond the columns stays
        	// white.
        	g.setColor(Color.WHITE);
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
            
            if(background1 != null && background2 != null) 
			{
                paint = new GradientPaint(1, 0, background1, 1, c.getHeight() - 1, background2);
                
                ((Graphics2D)g).setPaint(paint);
            }
            else 
            {
            	g.setColor(c.getBackground());
            }
            g.fillRect(1,0,columnsWidth-2,c.getHeight() - 1);
        }
		
		g.setColor(gridColor);
        
		g.drawLine(0, 1, 0, c.getHeight() - 2);
		
		paint(g, c);

		
        // Inside a JViewport, as when the header sits in a scroll pane, the border is skipped and
        // two-pixel gradient strips are drawn at the left edge and just inside the right end of
        // the columns; with no gradient (paint null) nothing is drawn there.
        if (border != null && !(c.getParent() instanceof JViewport)) 
		{
			border.paintBorder(c, g, 0, 0, columnsWidth, c.getHeight());
        	
        } 
		//draw the side borders
		else if (paint != null)
		{
			((Graphics2D)g).setPaint(paint);
			g.fillRect(columnsWidth-3,1,2,(c.getHeight() - 2));
			g.fillRect(0,0,2,(c.getHeight() - 2));
		}
    }
	
	@Override
	public void paint(Graphics g, JComponent c) 
	{		
		// The header fades when its table is disabled, whatever the header's own enabled state;
		// the composite stays on g for the rest of the painting.
		if (!(header.getTable().isEnabled()))
		{
			Graphics2D g2d = (Graphics2D)g;
				
			Composite alphaComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, tableManager.getDisabledAlpha());
			g2d.setComposite(alphaComp);
		}
		
    	if (this.sortBackground1 != null && this.sortBackground2 != null)
    	{
            int x = 0;
            // x accumulates column widths in view order, giving each column's left edge; a column
            // is highlighted when its model index is in the handler's sorted list.
            List<Integer> sorted = tableManager.getSortedColumns(header.getTable());
        	Enumeration<TableColumn> columns = header.getColumnModel().getColumns();
        	if (sorted != null && sorted.size() > 0) {
				while (columns.hasMoreElements()) 
				{
					TableColumn column = columns.nextElement();

					int width = column.getWidth();

					if (sorted.contains(column.getModelIndex())) 
					{
						int height = getColumnHeight(column);						
						// The gradient covers the column's own cell below its groups, from
						// rect.height - height down to the bottom.
						Rectangle rect = header.getHeaderRect(column.getModelIndex());						
						((Graphics2D)g).setPaint(new GradientPaint(x, rect.height - height, this.sortBackground1, x, rect.height - 1, this.sortBackground2));
						g.fillRect(x, rect.height - height - 0, width - 1, rect.height - 1);
					}
					x += width;
				}
			}
    	}
    	
    	super.paint(g, c);

        TableColumn draggedColumn = header.getDraggedColumn();
        
        // While a column is dragged, its header cell is redrawn at the drag offset, shifted down
        // past its groups to its own height, over whatever lies beneath it.
        if (draggedColumn != null) 
        {
        	// With a 48-pixel header and 32 pixels of groups above the column, the cell is moved
        	// down 32 and given height 16.
        	int height = getColumnHeight(draggedColumn);
        	
            int draggedColumnIndex = viewIndexForColumn(draggedColumn);
            Rectangle draggedCellRect = header.getHeaderRect(draggedColumnIndex);
            draggedCellRect.x += header.getDraggedDistance();
            draggedCellRect.y += draggedCellRect.height - height;
            draggedCellRect.height = height;
            // Fill the background.
			g.setColor(header.getBackground());
			
			if(background1 != null && background2 != null) 
			{
		
				((Graphics2D)g).setPaint(new GradientPaint(draggedCellRect.x, draggedCellRect.y, background1, draggedCellRect.x, draggedCellRect.y + draggedCellRect.height - 1, background2));
			}
			else 
			{
				g.setColor(header.getBackground());
			}
				
			g.fillRect(draggedCellRect.x, draggedCellRect.y, draggedCellRect.width, draggedCellRect.height);

            // Drawn after the background fill, so the dragged cell covers what the base class drew
            // there.
            paintCell(g, draggedCellRect, draggedColumnIndex);
        }
    }
	
	 /**
	  * Starts from the full header height and subtracts each enclosing group's height; for 48 with
	  * two groups of 16 it returns 16. A plain header or a column with no groups gets the full
	  * height.
	  */
	 private int getColumnHeight(TableColumn column)
    {    	
        int height = header.getHeight();
        
        if (header instanceof NestedTableHeader)
        {
	        Enumeration groups = ((NestedTableHeader)header).getColumnGroups(column);
	    	
			if (groups != null) {
				while (groups.hasMoreElements()) {
					TableColumnGroup group = (TableColumnGroup) groups.nextElement();
					height = height - group.getSize(header.getTable()).height;
				}
			}
        }
		
		return(height);
    }
    
	private int getColumnsWidth()
    {
    	int width = 0;
    	
    	Enumeration<TableColumn> columns = header.getColumnModel().getColumns();
    	
    	while (columns.hasMoreElements())
    	{
    		TableColumn col = columns.nextElement();
    		width = width + col.getWidth();
    	}
    	
    	return(width);
    }
	
	 private List<TableColumnGroup> getColumnHierarchy(TableColumn column, TableColumnGroup columnGroup) 
	{
		List<TableColumnGroup> hierarchy = null;
		List children = columnGroup.getChildren();
		if (children.contains(column)) 
		{
			hierarchy = new ArrayList<TableColumnGroup>();
		} 
		else 
		{
			for (Object child : children) 
			{
				if (child instanceof TableColumnGroup) 
				{
					hierarchy = getColumnHierarchy(column, (TableColumnGroup) child);
					if (hierarchy != null) 
					{
						hierarchy.add(0, columnGroup);
						return hierarchy;
					}
				}
			}
		}
		
		return hierarchy;
	}
    
    /**
     * Finds the view index by identity, returning -1 when the column is not in the column model.
     */
    private int viewIndexForColumn(TableColumn aColumn) {
        TableColumnModel cm = header.getColumnModel();
        for (int column = 0; column < cm.getColumnCount(); column++) {
            if (cm.getColumn(column) == aColumn) {
                return column;
            }
        }
        return -1;
    }

    private void paintCell(Graphics g, Rectangle cellRect, int columnIndex) 
    {
        Component component = getHeaderRenderer(columnIndex);
        rendererPane.paintComponent(g, component, header, cellRect.x, cellRect.y,
                cellRect.width, cellRect.height, true);
    }

    /**
     * Uses the column's own header renderer, else the header's default, always unselected and
     * unfocused with row -1.
     */
    private Component getHeaderRenderer(int columnIndex) {
        TableColumn aColumn = header.getColumnModel().getColumn(columnIndex);
        TableCellRenderer renderer = aColumn.getHeaderRenderer();
        if (renderer == null) {
            renderer = header.getDefaultRenderer();
        }
        return renderer.getTableCellRendererComponent(header.getTable(), aColumn.getHeaderValue(), false, false,
                -1, columnIndex);
    }
}
