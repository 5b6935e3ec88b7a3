/*
 * Panel look for the wizard steps pane: it installs a border from the UI defaults and, when the
 * pane is opaque, fills the background with a left-to-right gradient between two UI colors before
 * painting the content. A background that application code set, one that is not a UIResource, wins
 * over the gradient. One instance serves all steps panes.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

public class ACMWizardStepsPaneUI extends ACMPanelUI {

    private static ACMWizardStepsPaneUI panelUI;

    /**
     * Creates a new ACMWizardStepsPaneUI object.
     */
    public ACMWizardStepsPaneUI() {
        super();
    }

    /**
     * Returns the shared UI instance, creating it on first use.
     */
    public static ComponentUI createUI(final JComponent c) {
        if (panelUI == null) {
            panelUI = new ACMWizardStepsPaneUI();
        }

        return panelUI;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void installDefaults(final JPanel p) {
        super.installDefaults(p);
        // A missing WizardStepsPane.border key gives a null border, so none is drawn.
        p.setBorder(UIManager.getBorder("WizardStepsPane.border"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(final Graphics g, final JComponent c) {

        LookAndFeelUtils.initGraphics(g, c);
        final Color color = c.getBackground();

        if (c.isOpaque()) {
            // Null or UIResource means no color was chosen by application code, so the theme
            // gradient may replace it.
            if ((color == null) || (color instanceof UIResource)) {
                final Color c1 = UIManager.getColor("WizardStepsPane.background1");
                final Color c2 = UIManager.getColor("WizardStepsPane.background2");

                // Both gradient colors must exist; otherwise the plain background color is used.
                if ((c1 != null) && (c2 != null)) {
                    final Graphics2D g2d = (Graphics2D) g;
                    // Horizontal gradient from c1 at x 0 to c2 at the pane's width, constant down
                    // each column; e.g. a 200-pixel pane is an even mix at x 100.
                    g2d.setPaint(new GradientPaint(0.0f, 0.0f, c1, c.getWidth(), 0.0f, c2));
                } else {
                    g.setColor(color);
                }
            } else {
                g.setColor(color);
            }

            // The fill is done here because paint, not super.update, is called below.
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }

        // Calling paint directly skips whatever fill super.update would do, so the gradient is not
        // painted over.
        this.paint(g, c);
    }
}
