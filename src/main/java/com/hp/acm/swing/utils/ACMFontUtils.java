/*
 * Builds fonts from the current font configuration. A plain base font uses the configured family
 * and the size mapped from 11, and each variant derives from it with a mapped size, a mapped
 * style, or both.
 */
package com.hp.acm.swing.utils;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;

public class ACMFontUtils {

    public static Font getDefaultFont(){
        String fontFamily = ACMSwingUtils.getFontConfiguration().getFontFamily();
        int fontSize = ACMSwingUtils.getFontConfiguration().getFontSize(11);
        return new FontUIResource(fontFamily, Font.PLAIN, fontSize);
    }

    public static Font getFont(float fontSize) {
        // The float cast selects the size overload of deriveFont rather than the style one. A
        // fractional size is truncated before mapping, so 12.7 is mapped as 12.
        return getDefaultFont().deriveFont((float) ACMSwingUtils.getFontConfiguration().getFontSize((int)fontSize));
    }

    // attribute is the Font.PLAIN, Font.ITALIC, Font.BOLD
    public static Font getFont(int attribute, float fontSize){
        return getDefaultFont().deriveFont(ACMSwingUtils.getFontConfiguration().getFontStyle(attribute),
                ACMSwingUtils.getFontConfiguration().getFontSize((int)fontSize));
    }

    // attribute is the Font.PLAIN, Font.ITALIC, Font.BOLD
    public static Font getFont(int attribute){
        return getDefaultFont().deriveFont(ACMSwingUtils.getFontConfiguration().getFontStyle(attribute));
    }
}
