/*
 * Checks that ACMFontUtils builds its fonts from the shared font configuration. The default font
 * must use the configured family and the configuration's size for 11. A style or size passed in
 * must come out as getFontStyle or getFontSize would map it.
 */
package com.hp.acm.swing.utils;

import static org.junit.Assert.assertEquals;

import java.awt.Font;

import org.junit.Test;

public class ACMFontUtilsTest {

	@Test
	public void fontsFollowTheFontConfiguration() {
		ACMFontConfiguration configuration = ACMSwingUtils.getFontConfiguration();
		Font font = ACMFontUtils.getDefaultFont();
		assertEquals(configuration.getFontFamily(), font.getName());
		assertEquals(configuration.getFontSize(11), font.getSize());

		assertEquals(configuration.getFontStyle(Font.BOLD), ACMFontUtils.getFont(Font.BOLD).getStyle());
		Font bold = ACMFontUtils.getFont(Font.BOLD, 14f);
		assertEquals(configuration.getFontStyle(Font.BOLD), bold.getStyle());
		assertEquals(configuration.getFontSize(14), bold.getSize());
	}

	@Test
	public void sizeOnlyFontKeepsTheSizeAndThePlainStyle() {
		// When only a size is given, the style is expected to be plain PLAIN, compared directly
		// rather than through getFontStyle as in the bold cases.
		Font font = ACMFontUtils.getFont(14f);
		assertEquals(ACMSwingUtils.getFontConfiguration().getFontSize(14), font.getSize());
		assertEquals(Font.PLAIN, font.getStyle());
	}
}
