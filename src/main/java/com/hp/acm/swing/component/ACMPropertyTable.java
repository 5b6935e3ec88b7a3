/*
 * Customises how a property table paints its cells. Every prepared cell loses its background so
 * that it inherits its parent's colour. Category rows are drawn by a panel that fills a vertical
 * gradient from UIManager colours and writes the category name in bold black.
 * createPropertyCellRenderer wires that panel into a renderer subclass by assigning the
 * superclass's _cellRenderer field. The panel sets its disabled colours to black on white,
 * whatever values were passed in.
 */
package com.hp.acm.swing.component;

import com.jidesoft.grid.MarginExpandablePanel;
import com.jidesoft.grid.PropertyTable;
import com.jidesoft.grid.PropertyTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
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
public class ACMPropertyTable extends PropertyTable
{
	public ACMPropertyTable(TableModel tableModel)
	{
		super(tableModel);
	}

	public ACMPropertyTable()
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
        // A null background makes the component fall back to its parent's colour, discarding
        // whatever the superclass set for this cell.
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
			// The panel is installed by assigning the inherited renderer field directly, since
			// only the implicit no-argument superclass constructor runs.
			_cellRenderer = cellRenderer;
		}
	}
	
	public class ACMExpandablePanel extends MarginExpandablePanel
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
			_disabledForeground = Color.BLACK;
			_disabledBackground = Color.WHITE;
		}
		
		/**
		 * @param table
		 */
		public ACMExpandablePanel(JTable table)
		{
			super(table);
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
		 * @see java.awt.Component#paint(java.awt.Graphics)
		 */
		@Override
		public void paint(Graphics g)
		{
			super.paint(g);
			// With no actual renderer set, the panel draws the text itself: the cell name in bold
			// black at a fixed offset, skipped when the name is null.
			if (getActualRenderer() == null)
			{
				g.setColor(Color.black);
				g.setFont(g.getFont().deriveFont(Font.BOLD));
				if (_expandableCell.getName() != null)
				{
					g.drawString(_expandableCell.getName(), 17, 14);
				}		 		
			}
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
	
				// Both theme colours must exist; if either key is absent the superclass paints the
				// background instead. The gradient runs top to bottom over the panel height.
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
				// Cells with an actual renderer get a plain white fill.
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, getWidth(), getHeight());
			}
		}


		/* (non-Javadoc)
		 * @see javax.swing.JComponent#setBackground(java.awt.Color)
		 */
		@Override
		public void setBackground(Color bg)
		{
			super.setBackground(bg);
			// Forwarding keeps the wrapped renderer's background matching the panel's; nothing is
			// forwarded when no actual renderer is set.
			if (_actualRenderer != null)
				_actualRenderer.setBackground(bg);

		}
		
	}
}
