package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSeparatorUI;

/**
 * ACM separator UI.
 *
 */
@SuppressWarnings("serial")
public class ACMSeparatorUI extends BasicSeparatorUI {

    /**
     * Creates a ui for a JComponent
     *
     * @param c JComponent
     * @return ACMSeparatorUI
     */
    public static ComponentUI createUI(JComponent c) {
        return new ACMSeparatorUI();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(Graphics g, JComponent c) {
        // Graphics setup happens before super.update, as in the other UI delegates here.
        LookAndFeelUtils.initGraphics(g, c);
        super.update(g, c);
    }
}
