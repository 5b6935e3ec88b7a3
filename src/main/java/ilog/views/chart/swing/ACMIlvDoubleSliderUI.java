package ilog.views.chart.swing;

import com.hp.acm.swing.component.ACMDoubleSlider;
import com.hp.acm.swing.utils.IconFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * ACM Specific {@link IlvDoubleSliderUI} dedicated to {@link ACMDoubleSlider} components.
 */
public class ACMIlvDoubleSliderUI extends IlvDoubleSliderUI {

	private static ImageIcon leftThumb;
	private static ImageIcon rightThumb;
	private static ImageIcon last1;
	private static ImageIcon last2;
	private static ImageIcon first;
	private static ImageIcon interlace2;
	private static ImageIcon interlace1;

	private static ImageObserver imageObserver;

	/**
	 * Creates a new {@link ComponentUI} instance for the passed component.
	 * 
	 * @param c
	 *            component for which the UI will be created.
	 * @return The new {@link ComponentUI} instance, or <code>null</code> if the
	 *         {@link ComponentUI} could not be created.
	 */
	public static ComponentUI createUI(JComponent c) {
		if (c instanceof ACMDoubleSlider) {
			return new ACMIlvDoubleSliderUI((JSlider) c);
		} else {
			// Only ACMDoubleSlider components get this UI.
			return null;
		}
	}

	/**
	 * Instantiates a new IlogChart double slider UI.
	 * 
	 * @param jSlider
	 *            the slider
	 */
	public ACMIlvDoubleSliderUI(JSlider jSlider) {
		super(jSlider);

		// Icons are static and loaded only by the first instance, when the observer is still null;
		// later instances reuse them.
		if (imageObserver == null) {
			// Returns true for every update but repaints nothing.
			imageObserver = new ImageObserver() {
				public boolean imageUpdate(Image img, int infoflags, int x,
						int y, int width, int height) {
					return true;
				}
			};

			interlace1 = IconFactory
					.getInstance()
					.getIcon("com/hp/acm/swing/images/slider_interlace_strip1.png");
			interlace2 = IconFactory
					.getInstance()
					.getIcon("com/hp/acm/swing/images/slider_interlace_strip2.png");
			first = IconFactory.getInstance().getIcon(
					"com/hp/acm/swing/images/slider_first_strip.png");

			last1 = IconFactory.getInstance().getIcon(
					"com/hp/acm/swing/images/slider_last_strip1.png");

			last2 = IconFactory.getInstance().getIcon(
					"com/hp/acm/swing/images/slider_last_strip2.png");

			rightThumb = IconFactory
					.getInstance()
					.getIcon("com/hp/acm/swing/images/slider_right_thumb.png");
			leftThumb = IconFactory
					.getInstance()
					.getIcon("com/hp/acm/swing/images/slider_left_thumb.png");
		}
	}

	/**
	 * Gets the thumb size.
	 * 
	 * @return the thumb size
	 */
	protected Dimension getThumbSize() {
		// Its width is used to place the left thumb image.
		return new Dimension(7, 12);
	}

	/**
	 * Paints the track of the slider.
	 * 
	 * @param graphics
	 *            the graphics
	 */
	@Override
	public void paintTrack(Graphics graphics) {
		if (graphics instanceof Graphics2D) {
			Graphics2D g2d = (Graphics2D) graphics;

			// fill with the default border color
			int y = slider.getHeight() / 2 - 2;

			g2d.setColor(UIManager.getColor("Common.defaultBorderColor"));
			g2d.fillRoundRect(0, y, slider.getWidth(), 4, 2, 2);

			Color upperLine = new Color(145, 167, 189);
			g2d.setColor(upperLine);
			g2d.drawLine(1, y + 1, slider.getWidth() - 1, y + 1);

			Color lowerLine = new Color(186, 200, 213);
			g2d.setColor(lowerLine);
			g2d.drawLine(1, y + 2, slider.getWidth() - 1, y + 2);
		} else {
			super.paintTrack(graphics);
		}
	}

	/**
	 * Paints a triangle within the given rectangle.
	 * 
	 * @param graphics
	 *            the graphics
	 * @param x
	 *            X offset of the triangle region
	 * @param y
	 *            Y offset of the triangle region
	 * @param width
	 *            the width
	 * @param height
	 *            the height
	 * @param up
	 *            <code>true</code> to set it to up, <code>false</code> to set
	 *            it to down
	 */
	@Override
	public void paintTriangle(Graphics graphics, int x, int y, int width,
			int height, boolean up) {

		super.paintTriangle(graphics, x, y, width, height, up);
	}

	/**
	 * Paints no focus indicator.
	 * 
	 * @param g
	 *            the graphics
	 */
	public void paintFocus(Graphics g) {
		// no focus
	}

	/**
	 * Paints the slider thumb.
	 * 
	 * @param right
	 *            <code>true</code> to paint the right thumb,
	 *            <code>false</code> to paint the left thumb and the range
	 *            strip
	 * @param graphics
	 *            the graphics
	 */
	@Override
	public void paintThumb(boolean right, Graphics graphics) {
		if (graphics instanceof Graphics2D) {
			Graphics2D g2d = (Graphics2D) graphics;

			Rectangle t1 = new Rectangle();
			calculateThumbLocation(true, t1);

			Rectangle t2 = new Rectangle();
			calculateThumbLocation(false, t2);

			Dimension thumbSize = getThumbSize();

			if (right) {
				// Offset by one pixel so it does not overlap the last strip at t2.x.
				g2d.drawImage(rightThumb.getImage(), t2.x + 1, t2.y,
						imageObserver);
			} else {
				int t1x = t1.x;
				int t1y = t1.y;

				// The left thumb is drawn entirely left of its location, so the strip can start at
				// t1x + 1.
				g2d.drawImage(leftThumb.getImage(), t1x - thumbSize.width, t1y,
						imageObserver);

				int j = 1;
				int ej = 0;

				// The first strip is drawn only if it ends before the right thumb. With t2.x=12
				// and t1x=10, only last1 at 12 is drawn.
				if (j + t1x < t2.x - 1) {
					g2d.drawImage(first.getImage(), j + t1x, t1y, imageObserver);
				}

				// fill the range between the thumbs with alternating strips
				for (j = j + 1; (j + t1x < t2.x); j++, ej++) {
					if ((ej & 1) == 0) {
						g2d.drawImage(interlace1.getImage(), j + t1x, t1y,
								imageObserver);
					} else {
						g2d.drawImage(interlace2.getImage(), j + t1x, t1y,
								imageObserver);
					}
				}

				// After the loop j + t1x is at least t2.x, so the end strip lands exactly on t2.x,
				// with parity from j. With t1x=10 and t2.x=14: first at 11, interlace1 at 12,
				// interlace2 at 13, last1 at 14.
				if (j + t1x < t2.x + 1) {
					if ((j & 1) == 0) {
						g2d.drawImage(last1.getImage(), j + t1x, t1y,
								imageObserver);
					} else {
						g2d.drawImage(last2.getImage(), j + t1x, t1y,
								imageObserver);
					}
				}
			}
		} else {
			super.paintThumb(right, graphics);
		}
	}
}
