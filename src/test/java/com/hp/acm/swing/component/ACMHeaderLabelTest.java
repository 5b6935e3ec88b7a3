/*
 * Checks that ACMHeaderLabel takes its font, foreground and line colour from UIManager keys named
 * after its HeaderType, both when built and after setHeaderType, and that the no-argument
 * constructor uses H5.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;

import com.hp.acm.swing.component.ACMHeaderLabel.HeaderType;

import java.awt.image.BufferedImage;

import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class ACMHeaderLabelTest {

	@BeforeClass
	public static void setUpClass() {
		ComponentsFixture.installLookAndFeel();
	}

	@Test
	public void headerTypeStylesTheLabelAndDrawsItsLine() {
		ACMHeaderLabel label = new ACMHeaderLabel("Header", HeaderType.H2);
		assertEquals(UIManager.getFont("HeaderLabel.H2.font"), label.getFont());
		label.setSize(label.getPreferredSize());
		BufferedImage image = ComponentsFixture.paint(label);
		// The line is sampled getOffset() pixels above the bottom edge, one pixel in from the
		// left.
		assertEquals(UIManager.getColor("HeaderLabel.H2.lineColor").getRGB(),
				image.getRGB(1, label.getHeight() - label.getOffset()));

		// Changing the type restyles the same label in place.
		label.setHeaderType(HeaderType.H3);
		assertEquals(UIManager.getFont("HeaderLabel.H3.font"), label.getFont());
		assertEquals(UIManager.getColor("HeaderLabel.H3.foreground"), label.getForeground());
	}

	@Test
	public void labelWithoutArgumentsIsH5() {
		ACMHeaderLabel label = new ACMHeaderLabel();
		assertEquals(HeaderType.H5, label.getHeaderType());
		assertEquals(UIManager.getFont("HeaderLabel.H5.font"), label.getFont());
	}
}
