/*
 * A Metal radio button UI whose update first passes the Graphics to LookAndFeelUtils.initGraphics.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalRadioButtonUI;

/**
 * ACM Radio Button UI
 */

public class ACMRadioButtonUI extends MetalRadioButtonUI
{
    /**
     * createUI returns this one shared instance for every radio button.
     */
    private static final ACMRadioButtonUI radioButtonUI = new ACMRadioButtonUI();

    public static ComponentUI createUI(JComponent b) 
    {
        return radioButtonUI;
    }

    public void update (Graphics g, JComponent c)
    {
        LookAndFeelUtils.initGraphics(g,c);
        super.update(g,c);
    }
}
