/*
 * Reuses the radio button delegate for check boxes, swapping in the CheckBox. key prefix so every
 * UIManager lookup reads check box keys. One shared instance serves all check boxes.
 */
package com.hp.acm.swing.plaf;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * ACM check box delegate based on <code>ACMRadioButtonUI</code>
 * 
 */
public class ACMCheckBoxUI extends ACMRadioButtonUI {

    private static final ACMCheckBoxUI acmCheckBoxUI = new ACMCheckBoxUI();

    private static final String propertyPrefix = "CheckBox.";

    public static ComponentUI createUI(final JComponent c) {
        return acmCheckBoxUI;
    }

    @Override
    public String getPropertyPrefix() {
        return propertyPrefix;
    }

    @Override
    public void installDefaults(final AbstractButton b) {
        super.installDefaults(b);
        // Only opaque JCheckBox instances get the common background, and it overrides whatever
        // background the inherited defaults set.
        if (b instanceof JCheckBox && b.isOpaque()) {
            b.setBackground(UIManager.getColor("Common.defaultBackgroundColor"));
        }
    }

}
