/*
 * Paints a busy indicator of 12 rounded bars around the centre of a fixed 124 by 124 area, each
 * shaded by its circular distance from the bar at `current`. A self-rescheduling one-shot Swing
 * timer advances `current` about every 100 ms and repaints, turning the pattern. The hierarchy
 * listener starts the timer when the component becomes displayable and stops it when it no longer
 * is.
 */
package com.hp.acm.swing.executor;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;
import javax.swing.Timer;

public class ACMAnimatedWait extends JComponent implements HierarchyListener {

    private Animator animator;
    private int current = 0;
    /**
     * Ordered from darkest to lightest; getColorIndex maps the current bar to the last entry and
     * the opposite bar to index 1.
     */
    private Color[] colors = {
        new Color(0x00, 0x33, 0x66),
        new Color(0x2F, 0x58, 0x82),
        new Color(0x8B, 0xA3, 0xB9),
        new Color(0x7C, 0x96, 0xB0),
        new Color(0xA7, 0xB9, 0xCA),
        new Color(0xBA, 0xC8, 0xD5),
        new Color(0xBA, 0xC8, 0xD5)
    };

    public ACMAnimatedWait() {
        animator = new Animator();
        setOpaque(false);
        addHierarchyListener(this);
    }

    /**
     * Stops the animation timer
     */
    protected void stopAnimationTimer() {
        if (animator != null) {
            animator.stop();
        }
    }

    /**
     * Starts the animation timer
     */
    protected void startAnimationTimer() {
        if (animator == null) {
            animator = new Animator();
        }
        // Runs at a 100 ms interval, the same value as the Animator's minimum delay.
        animator.start(100);
    }

    /**
     * Increments the selected rectangle
     */
    private void incrementSelectedRect() {
        // Wraps at 12, matching the bar count in paint.
        current = (current + 1) % 12;
        repaint();
    }

    public Dimension getPreferredSize() {
        return new Dimension(124, 124);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    public void paint(Graphics g) {
        LookAndFeelUtils.initGraphics(g, this);

        for (int i = 0; i < 12; i++) {

            // Each bar uses its own copy of the graphics, so each rotation starts from the
            // untransformed state; dispose releases the copy.
            Graphics2D ng = (Graphics2D) g.create();

            int c2 = getColorIndex(i);
            int c1 = Math.max(c2 - 1, 0);

            // Steps by PI/6 (30 degrees), so 12 bars make a full circle.
            double theta = (i * Math.PI) / 6;

            // Rotates about (62, 62), the centre of the 124 by 124 preferred size.
            ng.transform(AffineTransform.getRotateInstance(theta, 62, 62));

            // Shades across the bar's width from the next darker colour to the bar's own colour.
            ng.setPaint(new GradientPaint(57, 0, colors[c1], 67, 0, colors[c2]));

            // A 10 by 26 bar at the top, with x from 57 to 67 centred on 62.
            ng.fillRoundRect(57, 0, 10, 26, 4, 4);

            ng.dispose();
        }

    }

    private int getColorIndex(int i) {
        int size = colors.length;
        // Circular distance between bar i and the current bar, from 0 to 6; for example, current 1
        // and i 11 give min(2, 10) = 2.
        int d = Math.min(Math.abs((12 + current - i) % 12), Math.abs((12 + i - current) % 12));
        // Gives 7 - d with seven colours: d 0 gives 7, clamped to 6; d 2 gives 5; d 6 gives 1.
        int index = (size - 1 - d) + 1;

        return Math.max(Math.min(index, size - 1), 0);
    }

    public void hierarchyChanged(HierarchyEvent e) {
        // Only displayability changes start or stop the timer; other hierarchy events are ignored.
        if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0) {
            if (isDisplayable()) {
                startAnimationTimer();
            } else {
                stopAnimationTimer();
            }
        }
    }

    /**
     * Drives a non-repeating timer that re-arms itself on each tick, adjusting the next delay for
     * how late the tick arrived.
     */
    private class Animator implements ActionListener {

        private Timer timer;
        private long previousDelay;
        private int interval;
        private long lastCall;
        private int MINIMUM_DELAY = 100;

        private void start(int interval) {
            this.interval = interval;
            previousDelay = interval;
            lastCall = 0;
            if (timer == null) {
                timer = new Timer(interval, this);
            } else {
                timer.setDelay(interval);
            }
            // actionPerformed restarts the timer after each tick; coalescing is off so queued
            // ticks are not merged.
            timer.setRepeats(false);
            timer.setCoalesce(false);
            timer.start();
        }

        private void stop() {
            timer.stop();
        }

        public void actionPerformed(ActionEvent e) {
            long time = System.currentTimeMillis();
            if (lastCall > 0) {
                // Equals previousDelay + interval - elapsed; with 100, 100 and an elapsed 90 ms
                // this gives 110, and with an elapsed 120 ms it gives 80, which is raised to the
                // minimum.
                int nextDelay = (int) (previousDelay - time + lastCall + interval);
                if (nextDelay < MINIMUM_DELAY) {
                    nextDelay = MINIMUM_DELAY;
                }
                // A one-shot timer waits for its initial delay on start, so the adjusted delay is
                // set there.
                timer.setInitialDelay(nextDelay);
                previousDelay = nextDelay;
            }
            timer.start();
            lastCall = time;
            incrementSelectedRect();
        }
    }

  
}
