// Stand-in for ILOG's ilog.views.chart.swing.IlvDoubleSliderUI: paints an IlvDoubleSlider's track and both thumbs, and drags the thumb nearer the mouse.
package ilog.views.chart.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

public class IlvDoubleSliderUI extends BasicSliderUI {
    public IlvDoubleSliderUI(JSlider slider) {
        super(slider);
    }

    /**
     * Paints the track, then the lower thumb and then the upper thumb.
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        paintThumb(false, g);
        paintThumb(true, g);
    }

    @Override
    public void paintThumb(Graphics g) {
        // both thumbs are painted by paint(Graphics, JComponent)
    }

    /**
     * Paints the lower thumb (<code>right</code> false) left of or below its value, and the upper
     * thumb right of or above it.
     */
    public void paintThumb(boolean right, Graphics g) {
        Rectangle r = new Rectangle();
        calculateThumbLocation(!right, r);
        g.setColor(slider.isEnabled() ? slider.getForeground() : getShadowColor());
        if (slider.getOrientation() == JSlider.HORIZONTAL) {
            paintTriangle(g, right ? r.x + 1 : r.x - r.width, r.y, r.width, r.height, true);
        } else {
            paintTriangle(g, r.x, right ? r.y - r.height : r.y + 1, r.width, r.height, right);
        }
    }

    /**
     * Fills an isosceles triangle in the given rectangle, pointing up or down.
     */
    public void paintTriangle(Graphics g, int x, int y, int width, int height, boolean up) {
        int[] xs = {x, x + width / 2, x + width};
        int[] ys = up ? new int[] {y + height, y, y + height} : new int[] {y, y + height, y};
        g.fillPolygon(xs, ys, 3);
    }

    /**
     * Gives the thumb of the lower value (<code>lower</code> true) or of the upper value: its
     * position on the track is the value's position, its size the thumb size.
     */
    public void calculateThumbLocation(boolean lower, Rectangle r) {
        IlvDoubleSlider doubleSlider = (IlvDoubleSlider) slider;
        int value = lower ? doubleSlider.getLowerValue() : doubleSlider.getUpperValue();
        Dimension size = getThumbSize();
        r.setSize(size);
        if (slider.getOrientation() == JSlider.HORIZONTAL) {
            r.setLocation(xPositionForValue(value), trackRect.y + (trackRect.height - size.height) / 2);
        } else {
            r.setLocation(trackRect.x + (trackRect.width - size.width) / 2, yPositionForValue(value));
        }
    }

    /**
     * Leaves a whole thumb of room at each end of the track, since the thumbs lie outside the range.
     */
    @Override
    protected void calculateTrackBuffer() {
        trackBuffer = slider.getOrientation() == JSlider.HORIZONTAL ? thumbRect.width : thumbRect.height;
    }

    @Override
    protected TrackListener createTrackListener(JSlider slider) {
        return new DoubleTrackListener();
    }

    /**
     * Moves the lower or the upper value, whichever thumb is nearer the point pressed.
     */
    private class DoubleTrackListener extends TrackListener {
        private boolean draggingLower;

        @Override
        public void mousePressed(MouseEvent e) {
            if (!slider.isEnabled()) {
                return;
            }
            int value = valueAt(e);
            int lower = ((IlvDoubleSlider) slider).getLowerValue();
            int upper = ((IlvDoubleSlider) slider).getUpperValue();
            // where both thumbs are at one value, the side pressed chooses
            draggingLower = lower == upper ? value <= lower : value - lower <= upper - value;
            slider.setValueIsAdjusting(true);
            moveTo(value);
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (slider.isEnabled()) {
                moveTo(valueAt(e));
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            slider.setValueIsAdjusting(false);
        }

        private int valueAt(MouseEvent e) {
            return slider.getOrientation() == JSlider.HORIZONTAL ? valueForXPosition(e.getX()) : valueForYPosition(e.getY());
        }

        private void moveTo(int value) {
            if (draggingLower) {
                ((IlvDoubleSlider) slider).setLowerValue(value);
            } else {
                ((IlvDoubleSlider) slider).setUpperValue(value);
            }
        }
    }
}
