package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;
import com.jidesoft.plaf.basic.BasicJideSplitButtonUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Split button UI for the {@link com.jidesoft.swing.JideSplitButton}.
 */
public class ACMJideSplitButtonUI extends BasicJideSplitButtonUI {

    /**
     * Swing calls this by reflection for each component; every call returns a new, unshared
     * instance.
     */
    public static ComponentUI createUI(JComponent x) {
        return new ACMJideSplitButtonUI();
    }

    /**
     * Initializes the graphics and then delegates to the super class.
     *
     * @param g the {@link Graphics} object
     * @param c the component to be rendered
     */
    @Override
    public void update(Graphics g, JComponent c) {
        // The graphics are prepared before the superclass paints anything.
        LookAndFeelUtils.initGraphics(g, c);
        super.update(g, c);
    }

}
