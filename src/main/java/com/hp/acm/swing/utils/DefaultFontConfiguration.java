/*
 * Identity font configuration: the original family, size and style pass through unchanged, the
 * base family is the logical Dialog font, and the formats come from the default locale.
 */
package com.hp.acm.swing.utils;

import java.awt.Font;
import java.text.DateFormat;
import java.text.NumberFormat;

/**
 * Keeps the original sizes and styles, with the JDK's default formats.
 */
public class DefaultFontConfiguration implements ACMFontConfiguration {

    public String getFontFamily() {
        return Font.DIALOG;
    }

    public String getFontFamily(String originalFontFamily) {
        return originalFontFamily;
    }

    public int getFontSize(int originalFontSize) {
        return originalFontSize;
    }

    public int getFontStyle(int originalFontStyle) {
        return originalFontStyle;
    }

    public DateFormat getDateFormat() {
        // Uses the default date style and the default locale.
        return DateFormat.getDateInstance();
    }

    public NumberFormat getNumberFormat() {
        return NumberFormat.getInstance();
    }
}
