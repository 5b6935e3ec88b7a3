package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Slider delegate: a framed gradient track and a rounded gradient thumb, each with a grey
 * disabled variant, read from the "Slider.track." and "Slider.thumb." keys.
 */
public class ACMSliderUI extends BasicSliderUI {

	/**
	 * Thickness of the painted track.
	 */
	private static final int TRACK_SIZE = 5;

	public ACMSliderUI(JSlider slider) {
		super(slider);
	}

	public static ComponentUI createUI(JComponent c) {
		return new ACMSliderUI((JSlider) c);
	}

	@Override
	public void update(Graphics g, JComponent c) {
		LookAndFeelUtils.initGraphics(g, c);
		super.update(g, c);
	}

	@Override
	public void paintTrack(Graphics g) {
		Rectangle track;
		boolean horizontal = slider.getOrientation() == JSlider.HORIZONTAL;
		if (horizontal) {
			track = new Rectangle(trackRect.x, trackRect.y + (trackRect.height - TRACK_SIZE) / 2, trackRect.width, TRACK_SIZE);
		} else {
			track = new Rectangle(trackRect.x + (trackRect.width - TRACK_SIZE) / 2, trackRect.y, TRACK_SIZE, trackRect.height);
		}
		String prefix = slider.isEnabled() ? "Slider.track." : "Slider.track.disabled.";
		paintGradient(g, track, prefix, horizontal);
		g.setColor(UIManager.getColor(slider.isEnabled() ? "Slider.track.frame.color" : "Slider.track.disabled"));
		g.drawRect(track.x, track.y, track.width - 1, track.height - 1);
	}

	@Override
	public void paintThumb(Graphics g) {
		Rectangle thumb = new Rectangle(thumbRect.x, thumbRect.y, thumbRect.width - 1, thumbRect.height - 1);
		String prefix = slider.isEnabled() ? "Slider.thumb." : "Slider.thumb.disabled.";
		paintGradient(g, thumb, prefix, slider.getOrientation() == JSlider.HORIZONTAL);
		g.setColor(UIManager.getColor(slider.isEnabled() ? "Slider.thumb.frame.color" : "Slider.track.disabled"));
		g.drawRoundRect(thumb.x, thumb.y, thumb.width, thumb.height, 4, 4);
	}

	/**
	 * Fills the rectangle with prefix + "gradient1/2", across the slider's direction, or flat with
	 * the slider's background when either colour is missing.
	 */
	private void paintGradient(Graphics g, Rectangle r, String prefix, boolean horizontal) {
		Color c1 = UIManager.getColor(prefix + "gradient1");
		Color c2 = UIManager.getColor(prefix + "gradient2");
		if (c1 != null && c2 != null) {
			if (horizontal) {
				((Graphics2D) g).setPaint(new GradientPaint(r.x, r.y, c1, r.x, r.y + r.height, c2));
			} else {
				((Graphics2D) g).setPaint(new GradientPaint(r.x, r.y, c1, r.x + r.width, r.y, c2));
			}
		} else {
			g.setColor(slider.getBackground());
		}
		g.fillRoundRect(r.x, r.y, r.width, r.height, 4, 4);
	}

	// Ticks of a disabled slider are drawn in "Slider.disabled.tickColor".

	@Override
	protected void paintMinorTickForHorizSlider(Graphics g, Rectangle tickBounds, int x) {
		setDisabledTickColor(g);
		super.paintMinorTickForHorizSlider(g, tickBounds, x);
	}

	@Override
	protected void paintMajorTickForHorizSlider(Graphics g, Rectangle tickBounds, int x) {
		setDisabledTickColor(g);
		super.paintMajorTickForHorizSlider(g, tickBounds, x);
	}

	@Override
	protected void paintMinorTickForVertSlider(Graphics g, Rectangle tickBounds, int y) {
		setDisabledTickColor(g);
		super.paintMinorTickForVertSlider(g, tickBounds, y);
	}

	@Override
	protected void paintMajorTickForVertSlider(Graphics g, Rectangle tickBounds, int y) {
		setDisabledTickColor(g);
		super.paintMajorTickForVertSlider(g, tickBounds, y);
	}

	private void setDisabledTickColor(Graphics g) {
		Color color = UIManager.getColor("Slider.disabled.tickColor");
		if (!slider.isEnabled() && color != null) {
			g.setColor(color);
		}
	}
}
