/*
 * Checks that ACMGradientLabel and ACMGradientPanel fill themselves with the paint given to
 * setBackgroundPaint, by sampling one pixel of each painted component.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.BeforeClass;
import org.junit.Test;

public class ACMGradientLabelTest {

	@BeforeClass
	public static void setUpClass() {
		ComponentsFixture.installLookAndFeel();
	}

	@Test
	public void labelAndPanelPaintTheirBackgroundPaint() {
		ACMGradientLabel label = new ACMGradientLabel("gradient");
		label.setBackgroundPaint(Color.RED);
		label.setSize(80, 20);
		// Pixel (78, 18) lies near the bottom-right corner of the 80 by 20 label.
		assertEquals(Color.RED.getRGB(), ComponentsFixture.paint(label).getRGB(78, 18));

		ACMGradientPanel panel = new ACMGradientPanel();
		panel.setBackgroundPaint(Color.BLUE);
		panel.setSize(80, 20);
		assertEquals(Color.BLUE.getRGB(), ComponentsFixture.paint(panel).getRGB(40, 10));
	}
}
