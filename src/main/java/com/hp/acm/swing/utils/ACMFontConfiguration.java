/*
 * Contract for mapping an original font family, size and style to adjusted values, and for
 * supplying date and number formats.
 */
package com.hp.acm.swing.utils;

import java.text.DateFormat;
import java.text.NumberFormat;

public interface ACMFontConfiguration {
    public String getFontFamily();
    public String getFontFamily(String originalFontFamily);
    public int getFontSize(int originalFontSize);
    public int getFontStyle(int originalFontStyle);
    public DateFormat getDateFormat();
    public NumberFormat getNumberFormat();
}
