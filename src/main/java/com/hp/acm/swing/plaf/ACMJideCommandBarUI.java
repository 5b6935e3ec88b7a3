/*
 * Paints a JIDE command bar's background itself, then hands off to paint.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;
import com.jidesoft.plaf.basic.BasicCommandBarUI;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

public class ACMJideCommandBarUI extends BasicCommandBarUI
{
    public static ComponentUI createUI(JComponent b)
    {
        return new ACMJideCommandBarUI();
    }
    
	@Override
	public void update(Graphics g, JComponent c) 
	{
		LookAndFeelUtils.initGraphics(g, c);
		
		Graphics2D g2d = (Graphics2D)g;
		
		if(c.isOpaque()) 
		{
			// A background set by the application (not a UIResource) is used as a flat color;
			// otherwise a vertical gradient runs from gradient1 at the top to gradient2 at the
			// bottom edge.
			if(c.getBackground() != null && (!(c.getBackground() instanceof UIResource))) 
			{
				g.setColor(c.getBackground());
			}
			else 
			{
				Color c1 = UIManager.getColor("ToolBar.background.gradient1");
				Color c2 = UIManager.getColor("ToolBar.background.gradient2");
				
				g2d.setPaint(new GradientPaint(0,0, c1, 0, c.getHeight(), c2));				
			}
			g.fillRect(0,0,c.getWidth(),c.getHeight());
		}
		
		// paint is called directly rather than super.update, whose own opaque fill would cover the
		// gradient.
		paint(g,c);		
	}
}
