/*
 * Static helpers shared by the painters: a UIManager gradient or solid background fill,
 * antialiasing setup that depends on the default locale, a one-pixel text outline, a 1.5 VM check,
 * and a choice of table handler that depends on which classes are on the classpath.
 */
package com.hp.acm.swing.plaf.util;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

public class LookAndFeelUtils {
	
	/**
	 * Language codes for which initGraphics leaves antialiasing off and isAsianLocale returns
	 * true.
	 */
	private static Set<String> asian = new HashSet<String>();
	
	static {
		asian.add("ja");
		asian.add("ko");
		asian.add("zh");
	}
	
	public static void paintBackgound(Graphics g, JComponent c, String propertyPrefix) {
        if(c.isOpaque()) {
        	
    		Color c1 = UIManager.getColor(propertyPrefix + "background.gradient1");
    		Color c2 = UIManager.getColor(propertyPrefix + "background.gradient2");

        	// The gradient is used only when both keys are defined and the background came from
        	// the look and feel; an explicit background is painted solid. Non-opaque components
        	// are not painted at all.
        	if (c1 != null && c2 != null && c.getBackground() instanceof UIResource) {
        		Graphics2D g2d = (Graphics2D) g;
        		g2d.setPaint(new GradientPaint(0, 0, c1, 0, c.getHeight(), c2));
        	}
        	else {
	            g.setColor(c.getBackground());
        	}

            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }		
	}
	
	public static void initGraphics(Graphics g, JComponent c) {
		Graphics2D g2d = (Graphics2D) g;

		// For a default locale whose language is ja, ko or zh, both rendering hints are left as
		// they were.
		if (!asian.contains(Locale.getDefault().getLanguage())) {
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
	}
	
	public static boolean isAsianLocale() {
		return asian.contains(Locale.getDefault().getLanguage());
	}	
	
	private static int shiftNorth(int p, int distance) {
        return p - distance;
    }

    private static int shiftSouth(int p, int distance) {
        return p + distance;
    }

    private static int shiftEast(int p, int distance) {
        return p + distance;
    }

    private static int shiftWest(int p, int distance) {
        return p - distance;
    }

    public static boolean isJava15() {
        String ver = System.getProperty("java.vm.version");
        return ver != null && ver.startsWith("1.5");
    }	

	/**
	 * Draws the text four times, shifted one pixel diagonally to each corner, which gives an
	 * outline around x, y; the text itself at x, y is not drawn here.
	 */
	public static void drawOutlineText(Graphics g, String text, int x, int y) {
		g.drawString(text, shiftWest(x, 1), shiftNorth(y, 1));
		g.drawString(text, shiftWest(x, 1), shiftSouth(y, 1));
		g.drawString(text, shiftEast(x, 1), shiftNorth(y, 1));
		g.drawString(text, shiftEast(x, 1), shiftSouth(y, 1));
	}	
	
	public static TableUIHandler getTableManager()
	{
        TableUIHandler result;
        
	    try {
            // Finding SortableTable on the classpath selects the JIDE handler; if it is absent,
            // the plain Swing handler is returned.
            Class.forName("com.jidesoft.grid.SortableTable");
            result = new JideTableUIHandler();
		} catch (ClassNotFoundException e) {
			// No JIDE libs in classpath
			result = new DefaultTableUIHandler();
		}
		
	    return result;
	}
}
