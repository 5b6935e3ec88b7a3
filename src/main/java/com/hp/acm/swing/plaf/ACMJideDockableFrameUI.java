/*
 * Styles a JIDE dockable frame: installDefaults gives a panel content pane an 8-pixel white
 * padding border and sets a shared frame icon. The border's painting and insets follow the frame's
 * acm.topPadding client property.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.utils.IconFactory;
import com.jidesoft.plaf.basic.BasicDockableFrameUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

public class ACMJideDockableFrameUI extends BasicDockableFrameUI
{
	/**
	 * Loaded once for the class and shared by every frame this UI installs.
	 */
	static Icon icon = IconFactory.getInstance().getIcon("com/hp/acm/swing/images/empty.png");
			
    public static ComponentUI createUI(JComponent b)
    {
        return new ACMJideDockableFrameUI();
    }
    
	@Override
	protected void installDefaults() 
	{
		super.installDefaults();

		Container c = _frame.getContentPane();

		if(c instanceof JPanel) 
		{
			JPanel p = ((JPanel) c);

			// Only a missing or look-and-feel border is replaced, so a border set by the
			// application stays.
			if(p.getBorder() == null || p.getBorder() instanceof UIResource)
				p.setBorder(new DockableFrameContentBorder());
		}

		_frame.setFrameIcon(icon);
	}
	
    private class DockableFrameContentBorder extends BorderUIResource.LineBorderUIResource
    {
		public DockableFrameContentBorder()
		{
			super(Color.WHITE, 8);
		}
		
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
		{
			Object topPadding = _frame.getClientProperty("acm.topPadding");
			// Painting and insets test the property differently: a non-Boolean value such as a
			// string keeps the 8-pixel insets but paints nothing, while false removes both.
			if (topPadding == null || topPadding.equals(true))
			{
				super.paintBorder(c, g, x, y, width, height);
			}
		}
		
		public Insets getBorderInsets(Component c)
		{
			
			if (_frame != null)
			{
				Object topPadding = _frame.getClientProperty("acm.topPadding");
				if (topPadding != null && topPadding.equals(false))
				{
					return(new Insets(0,0,0,0));
				}
			}
			
			return(super.getBorderInsets(c));
		}
	}	
}
