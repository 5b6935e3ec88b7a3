/*
 * Styles a JIDE collapsible pane: installUI drops the pane's own background and applies a border
 * from UIManager, and createTitlePane supplies a title pane whose border and background paint come
 * from UIManager keys. update prepares the Graphics before the base class paints.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;
import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.plaf.basic.BasicCollapsiblePaneTitlePane;
import com.jidesoft.plaf.basic.BasicCollapsiblePaneUI;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;

public class ACMJideCollapsiblePaneUI extends BasicCollapsiblePaneUI
{    			
    public ACMJideCollapsiblePaneUI()
    {
    	super();
    }
    
    public ACMJideCollapsiblePaneUI(CollapsiblePane collapsiblePane)
    {
    	super(collapsiblePane);
    }
    
	public static ComponentUI createUI(JComponent c)
	{
		return(new ACMJideCollapsiblePaneUI((CollapsiblePane)c));
	}

	@Override
	public void installUI(JComponent c)
	{
		super.installUI(c);
		
		// A null background makes Swing report the parent's background, so the pane blends with
		// its container.
		c.setBackground(null);
		c.setBorder(UIManager.getBorder("TitledPanel.border"));
	}
	
    protected JComponent createTitlePane(CollapsiblePane collapsiblePane) 
    {
		return(new ACMBasicCollapsiblePaneTitlePane(collapsiblePane));
	}
    	
	@Override
	public void update(Graphics g, JComponent c) 
	{
		LookAndFeelUtils.initGraphics(g, c);
		super.update(g, c);
	}
	
	private class ACMBasicCollapsiblePaneTitlePane extends BasicCollapsiblePaneTitlePane
	{
		public ACMBasicCollapsiblePaneTitlePane(CollapsiblePane collapsiblePane)
		{
			super(collapsiblePane);
		}
			
		@Override
		public Border getBorder() 
		{			
			// Looked up on every call, so a change to the UIManager entry takes effect without
			// reinstalling the UI.
			return(UIManager.getBorder("TitledPanel.titleBorder"));
		}
		
		@Override
		public void paintComponent(Graphics g) 
		{	
			super.paintComponent(g);			
			Rectangle clip = g.getClipBounds();
			
			Graphics2D g2d = (Graphics2D)g;
					
			Paint backgroundPaint = (Paint)UIManager.get("TitledPanel.titleBackgroundPaint");
			
			// Fills only the clip bounds with the configured Paint, on top of what
			// super.paintComponent drew there.
			g2d.setPaint(backgroundPaint);
			g2d.fill(clip);
		}
	}    
}
