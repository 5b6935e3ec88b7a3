package com.hp.acm.swing.plaf;

import com.hp.acm.swing.component.ACMGradientPanel;
import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * This class is the <CODE>PanelUI</CODE> for this look and feel.  It fills
 * the background of opaque panels, using the background paint of an
 * <CODE>ACMGradientPanel</CODE> where given, and delegates the painting to
 * <CODE>BasicPanelUI</CODE>.
 */
public class ACMPanelUI extends BasicPanelUI {

    /**
     * Created on first use and shared by all panels, so no per-panel state may be kept here.
     */
    private static ACMPanelUI panelUI;


    /**
     * Applies the ui delegate.
     *
     * @param c the component.
     * @return an instance of this class.
     */
    public static ComponentUI createUI(JComponent c) {
        if (panelUI == null) {
            panelUI = new ACMPanelUI();
        }
        return panelUI;
    }

    /**
     * Adds graphics hinting to the panel. Delegates painting to
     * the <CODE>BasicPanelUI</CODE>.
     *
     * @param g graphics object.
     * @param c the component.
     *
     * @see BasicPanelUI#paint(java.awt.Graphics, javax.swing.JComponent)
     */
    @Override
    public void update(Graphics g, JComponent c) {
        
        LookAndFeelUtils.initGraphics(g, c);

        // Panels that are not opaque get no fill. A gradient panel whose paint is null falls back
        // to its background color.
        if (c.isOpaque()) {
            Paint paint = null;
            if (c instanceof ACMGradientPanel) {
                paint = ((ACMGradientPanel) c).getBackgroundPaint();
            }
            if (paint != null) {
                Graphics2D g2d = (Graphics2D) g;
                g2d.setPaint(paint);
            } else {
                g.setColor(c.getBackground());
            }
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }
        // paint is called directly instead of super.update because the fill above replaces the
        // Basic background fill.
        paint(g, c);
    }
}
