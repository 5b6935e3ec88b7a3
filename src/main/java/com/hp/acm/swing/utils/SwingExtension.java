/*
 * Contract: a licence hook, plus installing defaults globally or into a given UIDefaults table.
 */
package com.hp.acm.swing.utils;

import javax.swing.UIDefaults;

/**
 * An optional component library that adds its own UI defaults to the look and feel.
 */
public interface SwingExtension {
    public void initLicense();
    public void installExtensions();
    public void installExtensions(UIDefaults table);
}
