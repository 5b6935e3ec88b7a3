/*
 * Adds JIDE's VSNET-style defaults, either to the installed look and feel or to a given UIDefaults
 * table. The table variant also registers a JidePainer as Theme.painter.
 */
package com.hp.acm.swing.utils;

import com.hp.acm.swing.plaf.util.JidePainer;
import com.jidesoft.plaf.LookAndFeelFactory;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * Installs JIDE's UI defaults, with the ACM painter as "Theme.painter", before the ACM delegates
 * are mapped.
 */
public class JideExtension implements SwingExtension {

    public JideExtension() {
        // JIDE derives its defaults from the colours of the installed look and feel, so the
        // default one is installed first if none is yet.
        UIManager.getLookAndFeel();
    }

    public void initLicense() {
        // The project holds no JIDE licence key, so none is registered here.
    }

    public void installExtensions() {
        LookAndFeelFactory.installJideExtension();
    }

    public void installExtensions(UIDefaults table) {
        LookAndFeelFactory.installJideExtension(table, UIManager.getLookAndFeel(), LookAndFeelFactory.VSNET_STYLE);
        // Put after JIDE's defaults, so it replaces any earlier value under that key.
        table.put("Theme.painter", new JidePainer());
    }
}
