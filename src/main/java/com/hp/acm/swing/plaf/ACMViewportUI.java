/*
 * Viewport look that runs the shared graphics setup before the basic viewport update, with one UI
 * object shared by all viewports.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ViewportUI;
import javax.swing.plaf.basic.BasicViewportUI;

public class ACMViewportUI extends BasicViewportUI {

    /**
     * Created by the first createUI call and returned by every later one; it holds no per-viewport
     * fields.
     */
    private static ViewportUI viewportUI;

    /**
     * Creates a new ACMViewportUI object.
     */
    public ACMViewportUI() {
        super();
    }

    /**
     * Returns the shared UI instance, creating it on first use.
     */
    public static ComponentUI createUI(final JComponent c) {
        if (viewportUI == null) {
            viewportUI = new ACMViewportUI();
        }

        return ACMViewportUI.viewportUI;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(final Graphics g, final JComponent c) {
        // g is set up by the helper before the basic update paints.
        LookAndFeelUtils.initGraphics(g, c);
        super.update(g, c);
    }

}
