/*
 * Exercises ACMDoubleSlider's two thumbs through its ACMIlvDoubleSliderUI delegate. Each test
 * builds a 0 to 100 slider at 20 and 80 and paints it once so the delegate can place the thumbs.
 * The tests then drag thumbs with synthetic button-1 mouse events, or sample pixels of a painted
 * image. The last test swaps the icons fetched from IconFactory for solid colours so each pixel
 * traces to one image, and restores them afterwards because those icon objects are shared.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.acm.swing.utils.IconFactory;

import ilog.views.chart.swing.ACMIlvDoubleSliderUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JSlider;

import org.junit.BeforeClass;
import org.junit.Test;

public class ACMDoubleSliderTest {

	/**
	 * Prefix of the slider image paths; a name and ".png" are appended.
	 */
	private static final String IMAGES = "com/hp/acm/swing/images/slider_";

	@BeforeClass
	public static void setUpClass() {
		ComponentsFixture.installLookAndFeel();
	}

	/**
	 * The size and the first paint come before thumbX, which needs the delegate to have a laid-out
	 * slider to compute thumb rectangles.
	 */
	private static ACMDoubleSlider slider() {
		ACMDoubleSlider slider = new ACMDoubleSlider(0, 100, 20, 80, JSlider.HORIZONTAL);
		slider.setSize(220, 30);
		ComponentsFixture.paint(slider);
		return slider;
	}

	/**
	 * Returns the x of the thumb rectangle the delegate computes; lower selects the lower thumb.
	 */
	private static int thumbX(ACMDoubleSlider slider, boolean lower) {
		Rectangle r = new Rectangle();
		((ACMIlvDoubleSliderUI) slider.getUI()).calculateThumbLocation(lower, r);
		return r.x;
	}

	private static void mouse(ACMDoubleSlider slider, int id, int x) {
		// y is 15, the vertical middle of the 30-pixel-high slider, and button 1 is held so
		// presses and drags act on a thumb.
		slider.dispatchEvent(new MouseEvent(slider, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, 15, 1, false, MouseEvent.BUTTON1));
	}

	private static void drag(ACMDoubleSlider slider, int fromX, int toX) {
		// Press, drag and release in that order, as a real mouse gesture would arrive.
		mouse(slider, MouseEvent.MOUSE_PRESSED, fromX);
		mouse(slider, MouseEvent.MOUSE_DRAGGED, toX);
		mouse(slider, MouseEvent.MOUSE_RELEASED, toX);
	}

	@Test
	public void valuesAreSetAndDraggedWithinTheirBounds() {
		ACMDoubleSlider slider = slider();
		// Moving the lower thumb 60 pixels right leaves the upper value at 80 and puts the lower
		// strictly between 20 and 80.
		drag(slider, thumbX(slider, true), thumbX(slider, true) + 60);
		assertEquals(80, slider.getUpperValue());
		int lower = slider.getLowerValue();
		assertTrue(lower > 20 && lower < 80);
		// Dragging past the end clamps the upper value to the maximum, 100.
		drag(slider, thumbX(slider, false), 1000);
		assertEquals(100, slider.getUpperValue());
		drag(slider, thumbX(slider, true), 1000);
		assertEquals(100, slider.getLowerValue());

		// -5 is clamped to the minimum 0; then 50 for the lower value is clamped down to the upper
		// value 30.
		slider.setLowerValue(-5);
		slider.setUpperValue(30);
		assertEquals(0, slider.getLowerValue());
		assertEquals(30, slider.getUpperValue());
		slider.setLowerValue(50);
		assertEquals(30, slider.getLowerValue());
	}

	@Test
	public void shippedImagesShowBothThumbsAndTheRange() {
		ACMDoubleSlider slider = slider();
		BufferedImage image = ComponentsFixture.paint(slider);
		int y = slider.getHeight() / 2;
		int lowerX = thumbX(slider, true);
		int upperX = thumbX(slider, false);
		// Left of the lower thumb only the track is painted.
		int track = image.getRGB(2, y);
		// The three probes lie left of the lower thumb, midway between the thumbs, and right of
		// the upper thumb; the next test shows each lands on the left thumb, strip and right thumb
		// images.
		assertTrue(image.getRGB(lowerX - 3, y) != track);
		assertTrue(image.getRGB((lowerX + upperX) / 2, y) != track);
		assertTrue(image.getRGB(upperX + 4, y) != track);
	}

	/**
	 * Overwrites each named icon's image with a 7 by 12 block of the matching colour and returns
	 * the old images in the same order for restoring.
	 */
	private static Image[] replace(String[] names, Color[] colors) {
		Image[] old = new Image[names.length];
		for (int i = 0; i < names.length; i++) {
			ImageIcon icon = IconFactory.getInstance().getIcon(IMAGES + names[i] + ".png");
			old[i] = icon.getImage();
			BufferedImage image = new BufferedImage(7, 12, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			g.setColor(colors[i]);
			g.fillRect(0, 0, 7, 12);
			icon.setImage(image);
		}
		return old;
	}

	@Test
	public void thumbsAndRangeArePaintedWithTheImages() {
		String[] names = {"left_thumb", "right_thumb", "first_strip", "interlace_strip1", "interlace_strip2", "last_strip1", "last_strip2"};
		Color[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN};
		Image[] old = replace(names, colors);
		try {
			ACMDoubleSlider slider = slider();
			BufferedImage image = ComponentsFixture.paint(slider);
			int y = slider.getHeight() / 2;
			int lowerX = thumbX(slider, true);
			int upperX = thumbX(slider, false);
			assertEquals(Color.RED.getRGB(), image.getRGB(lowerX - 3, y));
			assertEquals(Color.GREEN.getRGB(), image.getRGB((lowerX + upperX) / 2, y));
			assertEquals(Color.BLUE.getRGB(), image.getRGB(upperX + 4, y));
		} finally {
			for (int i = 0; i < names.length; i++) {
				IconFactory.getInstance().getIcon(IMAGES + names[i] + ".png").setImage(old[i]);
			}
		}
	}
}
