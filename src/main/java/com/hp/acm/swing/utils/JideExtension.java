package com.hp.acm.swing.utils;

import com.hp.acm.swing.plaf.util.JidePainer;
import com.jidesoft.plaf.LookAndFeelFactory;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Installs JIDE's UI defaults, with the ACM painter as "Theme.painter", before the ACM delegates
 * are mapped.
 */
public class JideExtension implements SwingExtension {

    public void initLicense() {
        // The project holds no JIDE licence key, so none is registered here.
    }

    public void installExtensions() {
        LookAndFeelFactory.installJideExtension();
    }

    public void installExtensions(UIDefaults table) {
        // ACMLookAndFeel is a Metal look and feel; it is still being built when this runs.
        LookAndFeelFactory.installJideExtension(table, new MetalLookAndFeel(), LookAndFeelFactory.VSNET_STYLE);
        table.put("Theme.painter", new JidePainer());
    }
}
