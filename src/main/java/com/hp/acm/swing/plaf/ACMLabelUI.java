package com.hp.acm.swing.plaf;

import com.hp.acm.swing.component.ACMGradientLabel;
import com.hp.acm.swing.component.ACMHeaderLabel;
import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.font.FontRenderContext;
import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * This class will delegate the label painting to the <CODE>BasicLabelUI</CODE>.
 * <p/>
 * <p>In addition this class will handle gradient painting of the background.
 * An <CODE>ACMGradientLabel</CODE> supplies its own background paint; an
 * <CODE>ACMHeaderLabel</CODE> uses the properties
 * <CODE>background.gradient1</CODE> and <CODE>background.gradient2</CODE>
 * within the <CODE>HeaderLabel.&lt;headerType&gt;</CODE> key space.</p>
 *
 * @see javax.swing.plaf.basic.BasicLabelUI
 */
public class ACMLabelUI extends BasicLabelUI {

    /**
     * All labels share this single instance, so any per-label state must stay on the label and not
     * in fields.
     */
    private static final ACMLabelUI acmLabelUI = new ACMLabelUI();

    /**
     * The frc that represents the Anti-Aliased FontRenderContext.
     */
    public static FontRenderContext AA_FRC = new FontRenderContext(null, true, false);

    /**
     * The map of the anti-aliased versions of this label's fonts.
     */
    public static Map<Font, FontMetrics> aaFontMetrics = Collections.synchronizedMap(new HashMap<Font, FontMetrics>());

    /**
     * Returns the shared instance of the <CODE>ACMLabelUI</CODE>.
     *
     * @return instance of this class.
     */
    public static ComponentUI createUI(JComponent c) {
        return acmLabelUI;
    }

    /**
     * Installs defaults for the <CODE>JLabel</CODE>.
     * <p/>
     * <p>Overrides this method to install the header colors, font and border
     * if the label is an <CODE>ACMHeaderLabel</CODE>.</p>
     *
     * @see BasicLabelUI#installDefaults(javax.swing.JLabel)
     */
    @Override
    protected void installDefaults(JLabel c) {
        super.installDefaults(c);
        if (c instanceof ACMHeaderLabel) {
            installHeader((ACMHeaderLabel) c);
        }
    }

    /**
     * Installs the header colors, font and border on this label.
     *
     * @param c the header with the header type.
     */
    private void installHeader(ACMHeaderLabel c) {
        // With a null header type the label keeps the defaults installed by super.
        if (c.getHeaderType() != null) {
            String prefix = "HeaderLabel." + c.getHeaderType() + ".";
            // Background always comes from the common Label.background key, while foreground, font
            // and border come from the header prefix, e.g. type "x" gives "HeaderLabel.x.font".
            // Values the application set itself are not replaced, only null or UIResource ones.
            LookAndFeel.installColorsAndFont(c, "Label.background",
                    prefix + "foreground",
                    prefix + "font");
            LookAndFeel.installBorder(c, prefix + "border");
        }
    }

    /**
     * Returns the preferred size computed by the <CODE>BasicLabelUI</CODE>.
     */
    @Override
    public Dimension getPreferredSize(JComponent c) {
        return super.getPreferredSize(c);
    }

    /**
     * Overrides this to handle the <CODE>Graphics</CODE>. Changes rendering
     * hints to have text anti-aliasing enabled. Also handles gradient painting
     * for the <CODE>JLabel</CODE> if applied.
     *
     * @see javax.swing.plaf.basic.BasicLabelUI#paint(java.awt.Graphics,
     * javax.swing.JComponent)
     */
    @Override
    public void update(Graphics g, JComponent c) {

        LookAndFeelUtils.initGraphics(g, c);

        Paint paint = null;

        int height = c.getHeight();

        // A gradient label's own paint is used unless the label is also a header label with both
        // gradient colors, which then replaces it.
        if (c instanceof ACMGradientLabel) {
            paint = ((ACMGradientLabel) c).getBackgroundPaint();
        }

        // The header gradient stops one row above height minus offset, and the fill covers height
        // minus offset rows. With height 30 and offset 5 the gradient runs from y 0 to 24 and 25
        // rows are filled, leaving the bottom 5 rows as painted by super.update.
        if (c instanceof ACMHeaderLabel) {
            ACMHeaderLabel label = (ACMHeaderLabel) c;
            String prefix = "HeaderLabel." + label.getHeaderType() + ".";
            Color c1 = UIManager.getColor(prefix + "background.gradient1");
            Color c2 = UIManager.getColor(prefix + "background.gradient2");
            if (c1 != null && c2 != null) {
                paint = new GradientPaint(0f, 0f, c1, 0f,
                        height - label.getOffset() - 1, c2);
            }
            height -= label.getOffset();
            super.update(g, c);
        }

        // After the gradient fill, paint is called directly rather than super.update so the Basic
        // background fill does not cover the gradient. A header label was already updated above.
        if (paint != null) {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setPaint(paint);
            g.fillRect(0, 0, c.getWidth(), height);
            paint(g, c);
        } else if (!(c instanceof ACMHeaderLabel)) {
            super.update(g, c);
        }
    }

    /**
     * Due to the dynamic nature of this label UI, we must check if the property
     * change was from the header type and reinstall the defaults. This is
     * needed in order so that the header label can show a different border and
     * style.
     *
     * @param e the event source.
     */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        super.propertyChange(e);
        // The source is cast to ACMHeaderLabel whenever a headerType change arrives, so only
        // header labels may fire that property.
        if (e.getPropertyName().equals("headerType")) {
            installHeader((ACMHeaderLabel) e.getSource());
        }
    }
}
