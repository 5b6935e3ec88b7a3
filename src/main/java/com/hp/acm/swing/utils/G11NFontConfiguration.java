/*
 * Font configuration that keeps the family and formats of DefaultFontConfiguration but asks the
 * G11NLayoutManager singleton for sizes and styles.
 */
package com.hp.acm.swing.utils;

import com.hp.g11n.swing.ui.manager.G11NLayoutManager;

import java.util.Locale;

/**
 * Sizes and styles adapted to the default locale by the globalisation layout manager.
 */
public class G11NFontConfiguration extends DefaultFontConfiguration {

    private G11NLayoutManager getManager() {
        G11NLayoutManager manager = G11NLayoutManager.getInstance();
        // The default locale is applied on every call, so a later locale change is used by the
        // next size or style request.
        manager.adoptCulturalState(Locale.getDefault());
        return manager;
    }

    @Override
    public int getFontSize(int originalFontSize) {
        return getManager().getFontSize(originalFontSize);
    }

    @Override
    public int getFontStyle(int originalFontStyle) {
        return getManager().getFontStyle(originalFontStyle);
    }
}
