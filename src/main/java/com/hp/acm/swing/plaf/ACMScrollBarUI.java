/*
 * Paints a Swing scroll bar with gradient track and thumb colors taken from UIManager keys, plus a
 * fixed-color grip in the middle of the thumb. configureScrollBarColors loads the gradient pairs
 * when the basic UI installs its defaults. paint then draws a one-pixel outline, the track and the
 * thumb, each choosing a color pair from the scroll bar's state. That state comes from three
 * sources: whether the scroll bar is enabled with a non-empty thumb, thumb rollover reported by
 * the basic UI, and a selected flag that the track listener sets on mouse press and clears on
 * release.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * ACM scroll bar UI.
 *
 */
@SuppressWarnings("serial")
public class ACMScrollBarUI extends BasicScrollBarUI {

    /**
     * Gradient pair for an enabled track with room to scroll; the first color sits at the top or
     * left edge, the second at the bottom or right.
     */
    private Color trackColor1;
    private Color trackColor2;

    /**
     * Track pair used when the scroll bar is disabled or the thumb has no area.
     */
    private Color trackDisabledColor1;
    private Color trackDisabledColor2;

    /**
     * Thumb fill pair in the normal state; if either color is null, paintThumb falls back to the
     * basic UI's thumbColor.
     */
    private Color thumbColor1;
    private Color thumbColor2;

    /**
     * Thumb fill pair used while the mouse is held down on the track.
     */
    private Color thumbSelectedColor1;
    private Color thumbSelectedColor2;

    /**
     * Outline pair of the thumb when the pointer is not over it.
     */
    private Color borderColor1;
    private Color borderColor2;

    /**
     * Outline pair while the pointer is over the thumb.
     */
    private Color borderColorRollover1;
    private Color borderColorRollover2;

    /**
     * True between a mouse press and release handled by ACMTrackListener; read by paintThumb to
     * choose the fill colors.
     */
    private boolean selected = false;

    /**
     * Creates a ui for a JComponent
     *
     * @param c JComponent
     * @return ACMScrollBarUI
     */
    public static ComponentUI createUI(JComponent c) {
        return new ACMScrollBarUI();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void configureScrollBarColors() {
        // super runs first so the inherited colors, including the thumbColor fallback, are set as
        // well. Any key absent from UIManager leaves its field null, and the painting methods then
        // skip the gradient that needs it.
        super.configureScrollBarColors();
        trackColor1 = UIManager.getColor("ScrollBar.track.gradient1");
        trackColor2 = UIManager.getColor("ScrollBar.track.gradient2");
        trackDisabledColor1 = UIManager.getColor("ScrollBar.track.disabled.gradient1");
        trackDisabledColor2 = UIManager.getColor("ScrollBar.track.disabled.gradient2");

        thumbColor1 = UIManager.getColor("ScrollBar.thumb.gradient1");
        thumbColor2 = UIManager.getColor("ScrollBar.thumb.gradient2");
        thumbSelectedColor1 = UIManager.getColor("ScrollBar.thumb.selected.gradient1");
        thumbSelectedColor2 = UIManager.getColor("ScrollBar.thumb.selected.gradient2");
        borderColor1 = UIManager.getColor("ScrollBar.thumb.border.gradient1");
        borderColor2 = UIManager.getColor("ScrollBar.thumb.border.gradient2");

        borderColorRollover1 = UIManager.getColor("ScrollBar.thumb.border.rollover.gradient1");
        borderColorRollover2 = UIManager.getColor("ScrollBar.thumb.border.rollover.gradient2");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected TrackListener createTrackListener() {
        // Replaces the basic listener with one that also tracks the selected state, while keeping
        // the basic press, drag and release scrolling.
        return new ACMTrackListener();
    }

    /**
     * Tells whether the mouse is currently pressed on the scrollbar track,
     * which paints the thumb in its selected colors
     *
     * @return TRUE is we selected the scrollbar
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected JButton createDecreaseButton(int orientation) {
        JButton b = new ACMScrollArrowButton(orientation);
        // Both arrow buttons ask for 15 by 15 pixels; the layout in the basic UI decides their
        // final size.
        b.setPreferredSize(new Dimension(15, 15));
        return b;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected JButton createIncreaseButton(int orientation) {
        JButton b = new ACMScrollArrowButton(orientation);
        b.setPreferredSize(new Dimension(15, 15));
        return b;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setThumbRollover(boolean active) {
        // The rollover flag is also passed to both arrow buttons, which needs decrButton and
        // incrButton to be ACMScrollArrowButton instances, as the two create methods above make
        // them.
        super.setThumbRollover(active);
        ((ACMScrollArrowButton)decrButton).setThumbRollover(active);
        ((ACMScrollArrowButton)incrButton).setThumbRollover(active);
    }

    /**
     * Sets scrollbar into selected state
     *
     * @param selected True/False for selected state
     */
    public void setSelected(boolean selected) {
        boolean old = this.selected;
        this.selected = selected;
        // Repaints only on a real change, so repeated presses or releases with the same value cost
        // nothing.
        if (old != selected) {
            scrollbar.repaint();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        // Draws the one-pixel outline around the whole component first; the track and thumb fills
        // are inset so they do not cover it. The arrow buttons are child components and are
        // painted by Swing separately.
        g.setColor(UIManager.getColor("ScrollBar.border.color"));
        g.drawRect(0, 0, c.getWidth() - 1, c.getHeight() - 1);
        paintTrack(g, c, getTrackBounds());
        Rectangle thumbBounds = getThumbBounds();
        paintThumb(g, c, thumbBounds);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
        Rectangle thumbBounds = getThumbBounds();
        Color c1;
        Color c2;
        // An empty thumb means the whole range is visible, so the track takes its disabled colors
        // even when the scroll bar is enabled.
        if (thumbBounds.isEmpty() || !scrollbar.isEnabled()) {
            c1 = trackDisabledColor1;
            c2 = trackDisabledColor2;
        } else {
            c1 = trackColor1;
            c2 = trackColor2;
        }
        // With either color missing nothing is drawn here, leaving whatever the background pass
        // painted.
        if (c1 != null && c2 != null) {
            Graphics2D g2d = (Graphics2D)g;
            if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {
                g2d.setPaint(new GradientPaint(
                        trackBounds.x, trackBounds.y, c1,
                        trackBounds.x, trackBounds.y + trackBounds.height, c2));
                // Horizontal bars get a top-to-bottom gradient and skip one pixel at top and
                // bottom so the outline stays visible; a track at (15, 0) of 100 by 15 is filled
                // at (15, 1) with size 100 by 13. The vertical branch does the same across the
                // width.
                g.fillRect(trackBounds.x, trackBounds.y + 1, trackBounds.width, trackBounds.height - 2);
            } else {
                g2d.setPaint(new GradientPaint(
                        trackBounds.x, trackBounds.y, c1,
                        trackBounds.x + trackBounds.width, trackBounds.y, c2));
                g.fillRect(trackBounds.x + 1, trackBounds.y, trackBounds.width - 2, trackBounds.height);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
        // The arrow buttons are enabled or disabled by the same test that decides whether the
        // thumb is drawn, so they change state together with it.
        boolean paintThumb = !thumbBounds.isEmpty() && scrollbar.isEnabled();

        incrButton.setEnabled(paintThumb);
        decrButton.setEnabled(paintThumb);
        if (paintThumb) {
            int w = thumbBounds.width;
            int h = thumbBounds.height;
            Graphics2D g2d = (Graphics2D)g;
            // Drawing below uses coordinates relative to the thumb's top-left corner; the
            // translate at the end restores the origin and must stay paired with this one.
            g.translate(thumbBounds.x,  thumbBounds.y);
            Color c1;
            Color c2;
            if (isThumbRollover()) {
                c1 = borderColorRollover1;
                c2 = borderColorRollover2;
            } else {
                c1 = borderColor1;
                c2 = borderColor2;
            }
            // If either outline color is missing, the outer rectangle below is drawn with whatever
            // color or paint is already current on the graphics.
            if (c1 != null && c2 != null) {
                if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {
                    g2d.setPaint(new GradientPaint(
                            0, 0, c1,
                            0, h - 1, c2));
                } else {
                    g2d.setPaint(new GradientPaint(
                            0, 0, c1,
                            w - 1, 0, c2));
                }
            }
            // Three layers: the gradient outline on the outermost pixel, a white ring one pixel
            // in, and the fill from offset 2, so a 15 by 40 thumb gets an 11 by 36 fill at (2, 2).
            g.drawRect(0, 0, w - 1, h - 1);
            g.setColor(Color.WHITE);
            g.drawRect(1, 1, w - 3, h - 3);
            Color c3;
            Color c4;
            if (selected) {
                c3 = thumbSelectedColor1;
                c4 = thumbSelectedColor2;
            } else {
                c3 = thumbColor1;
                c4 = thumbColor2;
            }
            if (c3 != null && c4 != null) {
                if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {
                    g2d.setPaint(new GradientPaint(
                            2, 2, c3,
                            2, h - 3, c4));
                } else {
                    g2d.setPaint(new GradientPaint(
                            2, 2, c3,
                            w - 3, 2, c4));
                }
            } else {
                g.setColor(thumbColor);
            }
            g.fillRect(2, 2, w - 4, h - 4);
            // The grip is four pairs of six-pixel lines two pixels apart, one dark and one light
            // line per pair, in fixed colors that do not come from UIManager.
            int lineWidth = 6;
            if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {
                // For a horizontal bar the lines are vertical and start at w / 2 - 4; with w = 40
                // the dark lines sit at x = 16, 18, 20 and 22, each followed by a light line one
                // pixel to the right, spanning y = 4 to 10.
                int x = w / 2 - 4;
                int y = 4;
                for (int i = 0; i < 4; i++) {
                    g2d.setPaint(new GradientPaint(
                            x, y, new Color(116, 134, 169),
                            x, y + lineWidth, new Color(103, 133, 163)));
                    g.drawLine(x, y, x, y + lineWidth);
                    g2d.setPaint(new GradientPaint(
                            x, y, new Color(244, 245, 246),
                            x, y + lineWidth, new Color(231, 235, 240)));
                    g.drawLine(x + 1, y, x + 1, y + lineWidth);
                    x += 2;
                }
            } else {
                int x = 4;
                // For a vertical bar the lines are horizontal, starting at y = h / 2 - 4, with the
                // light line above and the dark line below in each pair.
                int y = h / 2 - 4;
                for (int i = 0; i < 4; i++) {
                    g2d.setPaint(new GradientPaint(
                            x, y, new Color(244, 245, 246),
                            x + lineWidth, y, new Color(231, 235, 240)));
                    g.drawLine(x, y, x + lineWidth, y);
                    g2d.setPaint(new GradientPaint(
                            x, y, new Color(116, 134, 169),
                            x + lineWidth, y, new Color(103, 133, 163)));
                    g.drawLine(x, y + 1, x + lineWidth, y + 1);
                    y += 2;
                }
            }
            g.translate(-thumbBounds.x, -thumbBounds.y);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(Graphics g, JComponent c) {
        // LookAndFeelUtils prepares the graphics before the basic update fills the background and
        // calls paint.
        LookAndFeelUtils.initGraphics(g, c);
        super.update(g, c);
    }

    /**
     * Mirrors mouse press and release on the track into the selected flag so the thumb is painted
     * in its pressed colors while the button is held.
     */
    private class ACMTrackListener extends TrackListener {

        /**
         * {@inheritDoc}
         */
        @Override
        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);
            setSelected(true);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            setSelected(false);
        }
    }
}
