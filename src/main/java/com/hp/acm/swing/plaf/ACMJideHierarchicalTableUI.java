/*
 * Adapts a JIDE hierarchical table to the look and feel: update prepares the Graphics, and paint
 * fades a disabled table using an alpha from the shared TableUIHandler fetched in installDefaults
 * and released in uninstallDefaults.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;
import com.hp.acm.swing.plaf.util.TableUIHandler;
import com.jidesoft.plaf.basic.BasicHierarchicalTableUI;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class ACMJideHierarchicalTableUI extends BasicHierarchicalTableUI 
{
	private TableUIHandler tableManager;
	
	public static ComponentUI createUI(JComponent c) 
	{
		return(new ACMJideHierarchicalTableUI());
	}
	
	@Override
	public void installDefaults() 
	{		
		super.installDefaults();		
		this.tableManager = LookAndFeelUtils.getTableManager();
	}
	
	@Override
	public void uninstallDefaults() 
	{
		super.uninstallDefaults();	
		this.tableManager = null;
	}
	
	@Override
	public void update(Graphics g, JComponent c) 
	{
		LookAndFeelUtils.initGraphics(g, c);
		super.update(g, c);
	}
	
    @Override
	public void paint(Graphics g, JComponent c)
	{
		// The alpha composite remains on g for super.paint, so all content drawn for a disabled
		// table is blended; this needs installDefaults to have set tableManager.
		if (!c.isEnabled()) 
		{			
			Graphics2D g2d = (Graphics2D)g;
				
			Composite alphaComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, tableManager.getDisabledAlpha());
			g2d.setComposite(alphaComp);
		}
		
		super.paint(g, c);					
	}
}
