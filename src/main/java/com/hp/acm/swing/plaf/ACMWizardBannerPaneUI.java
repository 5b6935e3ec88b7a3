/*
 * Panel look for the wizard banner that adds only the shared graphics setup before the ACMPanelUI
 * update; one instance serves all banner panes.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.ComponentUI;

public class ACMWizardBannerPaneUI extends ACMPanelUI {

    /**
     * Created by the first createUI call and handed back by every later one.
     */
    private static ACMWizardBannerPaneUI panelUI;

    /**
     * Creates a new ACMWizardBannerPaneUI object.
     */
    public ACMWizardBannerPaneUI() {
        super();
    }

    /**
     * Returns the shared UI instance, creating it on first use.
     */
    public static ComponentUI createUI(final JComponent c) {
        if (panelUI == null) {
            panelUI = new ACMWizardBannerPaneUI();
        }

        return panelUI;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void installDefaults(final JPanel p) {
        // Installs only the ACMPanelUI defaults; no banner-specific ones are added.
        super.installDefaults(p);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(final Graphics g, final JComponent c) {

        // g is set up by the helper before ACMPanelUI paints.
        LookAndFeelUtils.initGraphics(g, c);
        super.update(g, c);
    }
}
