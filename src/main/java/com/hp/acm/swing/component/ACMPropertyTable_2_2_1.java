/*
 * Customises how a property table paints its cells. Prepared cells, and the first child of an
 * expandable panel, lose their backgrounds. Category rows get a panel that fills a vertical
 * gradient from UIManager colours. The renderer subclass installs that panel by assigning the
 * inherited _cellRenderer field, and the panel sets its disabled colours to black on white.
 */
package com.hp.acm.swing.component;

import com.jidesoft.grid.ExpandablePanel;
import com.jidesoft.grid.MarginExpandablePanel;
import com.jidesoft.grid.PropertyTable;
import com.jidesoft.grid.PropertyTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Represents a {@link PropertyTable} wrapper with ACM default values set.
 * 
 *
 */
public class ACMPropertyTable_2_2_1  extends PropertyTable
{
	public ACMPropertyTable_2_2_1(TableModel tableModel)
	{
		super(tableModel);
	}

	public ACMPropertyTable_2_2_1()
	{
		super();
	}
	
	/* (non-Javadoc)
     * @see javax.swing.JTable#prepareRenderer(javax.swing.table.TableCellRenderer, int, int)
     */
    @Override
    public Component prepareRenderer(TableCellRenderer tableCellRenderer, int row, int column)
    {
        Component c = super.prepareRenderer(tableCellRenderer, row, column);
        // For an expandable panel the first child is cleared as well, because setting the panel's
        // own background does not change a child's own colour; the length check avoids an index
        // error on an empty panel.
        if (c instanceof ExpandablePanel)
        {
        	ExpandablePanel expandablePanel = (ExpandablePanel) c;
            if (expandablePanel.getComponents().length > 0)
            {
            	expandablePanel.getComponents()[0].setBackground(null);
            }
        }
        // Null lets the component inherit its parent's background instead of the colour the
        // superclass assigned.
        c.setBackground(null);
        return c;
    }
	
    
    
	protected TableCellRenderer createPropertyCellRenderer()
	{
		return new ACMPropertyTableCellRenderer(new ACMExpandablePanel(this, getCategoryExpandedIcon(), getCategoryCollapsedIcon(), getDisabledBackground(), getDisabledForeground()));
	}
	
	
    

	
	private class ACMPropertyTableCellRenderer extends PropertyTableCellRenderer
	{
		public ACMPropertyTableCellRenderer(MarginExpandablePanel cellRenderer)
		{
			// The custom panel becomes the renderer's cell panel through the inherited field,
			// since the implicit superclass constructor takes no panel.
			_cellRenderer = cellRenderer;
		}
	}
	
	private class ACMExpandablePanel extends MarginExpandablePanel
	{
		/**
		 * @param table
		 * @param expandedIcon
		 * @param collapsedIcon
		 * @param disabledBackground
		 * @param disabledForeground
		 */
		public ACMExpandablePanel(JTable table, Icon expandedIcon, Icon collapsedIcon, Color disabledBackground, Color disabledForeground)
		{
			super(table, expandedIcon, collapsedIcon, disabledBackground, disabledForeground);
			// The disabled colours passed in are overwritten, so the panel always ends up with
			// black foreground on white background.
			_disabledForeground = Color.BLACK;
			_disabledBackground = Color.WHITE;
		}

		
		/**
		 * @param jTable 
		 * @param component 
		 * @param expandedIcon 
		 * @param collapsedIcon 
		 * @param disabledBackground 
		 * @param disabledForeground 
		 * 
		 */
		public ACMExpandablePanel(JTable jTable, Component component, Icon expandedIcon, Icon collapsedIcon, Color disabledBackground, Color disabledForeground)
		{
			super(jTable);
			_disabledForeground = Color.BLACK;
			_disabledBackground = Color.WHITE;
		}
		


		/* (non-Javadoc)
		 * @see com.jidesoft.grid.MarginExpandablePanel#paintBackground(java.awt.Graphics)
		 */
		@Override
		protected void paintBackground(Graphics g)
		{
			if (getActualRenderer() == null)
			{
				Color gradient1 = UIManager.getColor("TitledPanel.titleBackground.gradient1");
				Color gradient2 = UIManager.getColor("TitledPanel.titleBackground.gradient2");
	
				// Paints top to bottom from gradient1 to gradient2 only when both keys resolve;
				// otherwise the superclass paints the background.
				if (gradient1 != null && gradient2 != null)
				{
					((Graphics2D) g).setPaint(new GradientPaint(0, 0, gradient1, 0, getHeight(), gradient2));
					g.fillRect(0, 0, getWidth(), getHeight());
				}
				else
					super.paintBackground(g);
			}
			else
			{
				// Cells with an actual renderer get a plain white fill beneath it.
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, getWidth(), getHeight());
			}
		}


		
		
	}
}
