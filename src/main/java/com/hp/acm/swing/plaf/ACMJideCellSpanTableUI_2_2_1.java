/*
 * Paints a JIDE cell-span table using a shared TableUIHandler obtained in installDefaults, which
 * paint and paintCell need, so defaults must be installed before any painting. update prepares the
 * Graphics and puts the look-and-feel sort icons on a SortableTable, paint fades a disabled table,
 * and paintCell positions the editor or paints the renderer over handler-drawn backgrounds and
 * borders. A listener added in installListeners repaints the table header when the enabled
 * property changes.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;
import com.hp.acm.swing.plaf.util.TableUIHandler;
import com.jidesoft.grid.ExpandablePanel;
import com.jidesoft.grid.PropertyTable;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TreeExpandablePanel;
import com.jidesoft.grid.TreeTableCellRenderer;
import com.jidesoft.plaf.basic.BasicCellSpanTableUI;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

public class ACMJideCellSpanTableUI_2_2_1 extends BasicCellSpanTableUI
{
	private boolean isPropertyTable;
	private ImageIcon ascendingIcon;
	private ImageIcon descendingIcon;
	private PropertyHandler handler;
	private TableUIHandler tableManager;
	
	public static ComponentUI createUI(JComponent c) 
	{
		return(new ACMJideCellSpanTableUI_2_2_1());
	}
	
	@Override
	public void installDefaults() 
	{		
		super.installDefaults();		
		this.ascendingIcon = (ImageIcon)UIManager.getIcon("Table.ascendingIcon");
		this.descendingIcon = (ImageIcon)UIManager.getIcon("Table.descendingIcon");
		this.tableManager = LookAndFeelUtils.getTableManager();
		tableManager.installDefaults(table);
		
		this.isPropertyTable = (table instanceof PropertyTable);
	}
	
	@Override
	public void uninstallDefaults() 
	{
		super.uninstallDefaults();
		tableManager.uninstallDefaults(table);
		this.tableManager = null;
	}
	
	@Override
	protected void installListeners() 
	{
		super.installListeners();
		this.handler = new PropertyHandler();
		table.addPropertyChangeListener(handler);
	}
	
    @Override
	protected void uninstallListeners() 
    {
    	super.uninstallListeners();
		table.removePropertyChangeListener(handler);
		this.handler = null;
	}
	    
    @Override
	public void paint(Graphics g, JComponent c)
	{
		// The composite stays set on g for super.paint, so everything the base class draws for a
		// disabled table is blended at the handler's disabled alpha.
		if (!c.isEnabled()) 
		{			
			Graphics2D g2d = (Graphics2D)g;
				
			Composite alphaComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, tableManager.getDisabledAlpha());
			g2d.setComposite(alphaComp);
		}
		
		super.paint(g, c);					
	}
	
	protected void paintCell(Graphics g, Rectangle cellRect, int row, int column) 
	{
		// The cell being edited is not painted through a renderer; its editor component is only
		// moved to the cell bounds and revalidated.
		if (table.isEditing() && table.getEditingRow() == row && table.getEditingColumn() == column) {
			Component component = table.getEditorComponent();
			component.setBounds(cellRect);
			component.validate();
		}
		else {
			// When the lead cell of a focused table is painted while not being edited, painting
			// starts editing it, and a text editor gets focus with all of its text selected.
			if (isHasFocus(table, row, column)) {
				table.editCellAt(row, column);
				Component component = table.getEditorComponent();
				if (component instanceof JTextComponent) {
					JTextComponent textComponent = (JTextComponent) component;				
					textComponent.requestFocus();
					textComponent.select(0, textComponent.getText().length());
				}
			}
			
			TableCellRenderer renderer = table.getCellRenderer(row, column);
            Component component = table.prepareRenderer(renderer, row, column);
            Component actualRenderer = component;
            // A tree cell wraps the real renderer; the border and the last background pass go to
            // the wrapped component, falling back to the wrapper when it reports none.
            if (component instanceof TreeExpandablePanel)
            {
            	actualRenderer = ((TreeExpandablePanel)component).getActualRenderer();
            }
            if (actualRenderer == null) actualRenderer = component;
            if (actualRenderer instanceof JComponent && ((JComponent)actualRenderer).getBorder() != ACMTableUI.defaultRendererBorder)
			{
            	((JComponent)actualRenderer).setBorder(ACMTableUI.defaultRendererBorder);
			}
            
            // Tree cells and, in a property table, expandable panels get a background pass for the
            // outer component before the pass for the actual renderer.
            if (renderer instanceof TreeTableCellRenderer)
            {
            	tableManager.paintAlternateCellBackground(table, g, cellRect, component, row, column);
            }
            
            if (isPropertyTable)
            {
            	if (component instanceof ExpandablePanel)
            	{
            		tableManager.paintAlternateCellBackground(table, g, cellRect, component, row, column);
            	}
            }
            tableManager.paintAlternateCellBackground(table, g, cellRect, actualRenderer, row, column);
	        rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y,
	                cellRect.width, cellRect.height, true);
        }
		tableManager.paintExternalCellsBorder(table, g, cellRect, row, column);
	}
	
	/**
	 * True only when this cell is the lead of both the row and column selection models and the
	 * table holds keyboard focus.
	 */
	private boolean isHasFocus(JTable table, int row, int column) {
		ListSelectionModel selectionModel = table.getSelectionModel();
        TableColumnModel columnModel = table.getColumnModel();

        boolean rowIsLead = selectionModel.getLeadSelectionIndex() == row;
        boolean colIsLead = columnModel.getSelectionModel().getLeadSelectionIndex() == column;

        return rowIsLead && colIsLead && table.isFocusOwner();
    }
		
	@Override
	public void update(Graphics g, JComponent c) 
	{
		LookAndFeelUtils.initGraphics(g, c);
		
		if (c instanceof SortableTable)
		{
			SortableTable sTable = (SortableTable)c;
			// Both icons are replaced and sort order numbers hidden whenever the table's
			// descending icon differs from the cached one; once they match, update leaves the
			// table alone.
			if (!sTable.getDescendingIcon().equals(descendingIcon))
			{
				sTable.setAscendingIcon(this.ascendingIcon);
				sTable.setDescendingIcon(this.descendingIcon);
				
				//JIDE section
				sTable.setShowSortOrderNumber(false);
			}
		}
		
		super.update(g, c);
	}
	
	// skips the grid of the last column
	@Override
	protected void paintGrid(Graphics g, int rMin, int rMax, int cMin, int cMax) 
	{
		// With cMax 5 the base paints grid up to column 4; Math.max keeps a single-column range
		// (cMax 0) at 0 instead of -1.
		super.paintGrid(g, rMin, rMax, cMin, Math.max(cMax - 1, 0));
	}		
	
	private class PropertyHandler implements PropertyChangeListener
	{
		@Override
		public void propertyChange(PropertyChangeEvent evt) 
		{
			if (evt.getPropertyName().equals("enabled"))
			{
				// The header is a separate component, so it is repainted for the new enabled
				// state; a client property set to false skips this, and an absent one counts as
				// true.
				Boolean alphaOnDisable = (Boolean)table.getClientProperty(ACMTableUI.ALPHA_ON_DISABLE);
				
				if (alphaOnDisable == null)
				{
					alphaOnDisable = true;
				}
											
				if (alphaOnDisable)
				{
					table.getTableHeader().repaint();
				}
			}
		}
	}
}
