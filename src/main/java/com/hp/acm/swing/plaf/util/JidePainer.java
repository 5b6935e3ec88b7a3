/*
 * Extends the JIDE BasicPainter so title panes, command bars, dockable frame titles, dividers and
 * grippers take vertical gradients and border colors from UIManager keys. Where a needed gradient
 * pair is missing, or the component is not in the expected container, it defers to BasicPainter.
 * Button backgrounds for AbstractButton instances go to one shared JideButtonPainter, so JIDE
 * buttons look like other buttons. Several methods save the Graphics color and restore it after
 * drawing over an OutlookTabbedPane.
 */
package com.hp.acm.swing.plaf.util;

import com.jidesoft.pane.OutlookTabbedPane;
import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.plaf.basic.BasicPainter;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.utils.SecurityUtils;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

public class JidePainer extends BasicPainter
{
	
	/**
	 * One painter serves every button background this instance paints, with keys under the Button.
	 * prefix.
	 */
	private ButtonPainter painter = new JideButtonPainter("Button.");
	
	
    public void paintCollapsiblePaneTitlePaneBackground(JComponent c, Graphics g, Rectangle rect, int orientation, int state)
    {
        // A background set explicitly by the application is used as a solid fill; only a
        // look-and-feel background is replaced by the gradient.
        if (!(c.getBackground() instanceof UIResource))
        {
            g.setColor(c.getBackground());
        }
        else
        {
            // Unlike the command bar methods, these colors are not checked for null before the
            // gradient is built.
            Color c1 = UIManager.getColor("TitledPanel.titleBackground.gradient1");
            Color c2 = UIManager.getColor("TitledPanel.titleBackground.gradient2");
            
            ((Graphics2D) g).setPaint(new GradientPaint(rect.x, rect.y, c1, rect.x, rect.height, c2));
        }
        g.fillRect(rect.x, rect.y, rect.width, rect.height);
    }
    
    public void paintFloatingCommandBarBackground(JComponent c, Graphics g, Rectangle rect, int orientation, int state)
    {
		Color c1 = UIManager.getColor("ToolBar.background.gradient1");
		Color c2 = UIManager.getColor("ToolBar.background.gradient2");
		// Both gradient colors must be defined; if either is missing, BasicPainter paints the bar
		// instead.
		if (c1 != null && c2 != null)
		{
			((Graphics2D) g).setPaint(new GradientPaint(rect.x, rect.y, c1, rect.x, rect.height, c2));
			g.fillRoundRect(rect.x, rect.y, rect.width, rect.height, 2, 2);
		}
		else
		{
			super.paintFloatingCommandBarBackground(c, g, rect, orientation, state);
		}
	}
    
    public void paintCommandBarBackground(JComponent c, Graphics g, Rectangle rect, int orientation, int state)
    {
		Color c1 = UIManager.getColor("ToolBar.background.gradient1");
		Color c2 = UIManager.getColor("ToolBar.background.gradient2");
		if (c1 != null && c2 != null)
		{
			((Graphics2D) g).setPaint(new GradientPaint(rect.x, rect.y, c1, rect.x, rect.height, c2));
			g.fillRoundRect(rect.x, rect.y, rect.width, rect.height, 2, 2);
		}
		else
		{
			super.paintCommandBarBackground(c, g, rect, orientation, state);
		}
	}
    
	public void paintButtonBackground(JComponent c, Graphics g, Rectangle rect, int orientation, int state,
	        boolean showBorder)
	{
        // Non-button components, such as JIDE panes that reuse this hook, fall back to the
        // BasicPainter background.
        if(c instanceof AbstractButton) {
            painter.paintBackgound((Graphics2D)g, (AbstractButton)c);
        }
        else {
            super.paintButtonBackground(c, g, rect, orientation, state, showBorder);
        }
    }
    
    
    /**
     * Draws a one-pixel border in the active or inactive title color and fills the area inside it
     * with the matching gradient. The border rectangle is shrunk by the component's border insets
     * and its width by one. The fill rectangle is inset one further pixel on each side, so the
     * fill sits inside the outline.
     */
    public void paintDockableFrameTitlePane(JComponent c, Graphics g, Rectangle rect, int orientation, int state) {
        int x = rect.x;
        int y = rect.y;
        int w = rect.width - 1;
        int h = rect.height;
        // Example: rect 0,0,100,20 with insets of 2 on every side gives x 2, y 2, w 95, h 16, and
        // a fill of 3,3,94,15.
        if(c.getBorder() != null) {
            Insets insets = c.getBorder().getBorderInsets(c);
            x += insets.left;
            y += insets.top;
            w -= insets.right + insets.left;
            h -= insets.top + insets.bottom;
        }

        rect = new Rectangle(x + 1, y + 1, w - 1, h - 1);
        // STATE_SELECTED: active title pane
        if(state == STATE_SELECTED) {
            g.setColor(UIDefaultsLookup.getColor("DockableFrame.activeTitleBorderColor"));
            // With the shadingtheme property set to true, the active outline is rounded; the
            // inactive one is rounded in either case.
            if ("true".equals(SecurityUtils.getProperty("shadingtheme","false"))) { // NON-NLS
                g.drawRoundRect(x, y, w, h, 2, 2);
            }
            else {
                g.drawRect(x, y, w, h);
            }
            Color c1 = UIManager.getColor("DockableFrame.activeTitleBackground.gradient1");
            Color c2 = UIManager.getColor("DockableFrame.activeTitleBackground.gradient2");
            ((Graphics2D)g).setPaint(new GradientPaint(rect.x, rect.y, c1, rect.x, rect.height, c2));
            g.fillRect(rect.x, rect.y, rect.width, rect.height);
        }
        else {
            g.setColor(UIDefaultsLookup.getColor("DockableFrame.inactiveTitleBorderColor"));
            g.drawRoundRect(x, y, w, h, 2, 2);
            Color c1 = UIManager.getColor("DockableFrame.inactiveTitleBackground.gradient1");
            Color c2 = UIManager.getColor("DockableFrame.inactiveTitleBackground.gradient2");
            ((Graphics2D)g).setPaint(new GradientPaint(rect.x, rect.y, c1, rect.x, rect.height, c2));
            g.fillRect(rect.x, rect.y, rect.width, rect.height);
        }

        // the undocumented property "shadingtheme" adds a gradient bar over the title pane
        if ("true".equals(SecurityUtils.getProperty("shadingtheme", "false"))) { // NON-NLS
            JideSwingUtilities.fillGradient(g, rect, SwingConstants.HORIZONTAL);
        }
    }

    @Override
    protected void paintBackground(JComponent c, Graphics g, Rectangle rect, Color borderColor,
			Color background, int orientation) {
		// Only components directly inside an OutlookTabbedPane get the button-area gradient and a
		// top separator line; all others use the BasicPainter background.
		if (c.getParent() instanceof OutlookTabbedPane) {
			Color oldColor = g.getColor();
			Color c1 = UIManager.getColor("OutlookTabbedPane.buttons.area.gradient1");
			Color c2 = UIManager.getColor("OutlookTabbedPane.buttons.area.gradient2");

			((Graphics2D) g).setPaint(new GradientPaint(0, rect.y, c1, 0, rect.y + rect.height, c2));
			g.fillRect(rect.x, rect.y, rect.width, rect.height);

			g.setColor(UIManager.getColor("Common.defaultBorderColor"));
			g.drawLine(0, rect.y, rect.width, rect.y);

			// Restoring the color also replaces the gradient paint, so later drawing on this
			// Graphics uses a solid color again.
			g.setColor(oldColor);
		}
		else {
			super.paintBackground(c, g, rect, borderColor, background, orientation);
		}
	}

	@Override
    public void paintDividerBackground(JComponent c, Graphics g, Rectangle rect, int orientation, int state) {
		super.paintDividerBackground(c, g, rect, orientation, state);
		// The separator is drawn after the default divider so it stays on top.
		if (c.getParent() instanceof OutlookTabbedPane) {
			Color oldColor = g.getColor();
			g.setColor(UIManager.getColor("Common.defaultBorderColor"));
			g.drawLine(0, 0, rect.width, 0);
			g.setColor(oldColor);
		}
	}

	@Override
    public void paintGripper(JComponent c, Graphics g, Rectangle rect, int orientation, int state) {
		if (c.getParent() instanceof OutlookTabbedPane) {
			Color oldColor = g.getColor();
			// draw gripper
			int x = c.getWidth() / 2 - 11;
			Icon icon = UIManager.getIcon("OutlookTabbedPane.divider");
			if (icon != null) {
				icon.paintIcon(c, g, x, 2);
			}
			g.setColor(oldColor);
		}
		else {
			super.paintGripper(c, g, rect, orientation, state);
		}
	}
}
