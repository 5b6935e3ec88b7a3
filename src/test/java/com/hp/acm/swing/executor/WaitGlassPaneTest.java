/*
 * Exercises WaitGlassPane by itself with animation turned off. A show that is withdrawn before its
 * initial delay must never install the pane. A pane shown on a real frame must pull keyboard focus
 * into itself and, once hidden, return it to the field that had it. Polling reuses
 * JobExecutorTest.waitFor.
 */
package com.hp.acm.swing.executor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import java.awt.KeyboardFocusManager;

import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class WaitGlassPaneTest {

    @Test
    public void nonAnimatedOverlayHiddenBeforeItsDelayStaysHidden() throws Exception {
        final JRootPane rootPane = new JRootPane();
        final WaitGlassPane[] pane = new WaitGlassPane[1];
        SwingUtilities.invokeAndWait(() -> {
            pane[0] = new WaitGlassPane(rootPane);
            pane[0].setAnimated(false);
            // A 20 ms delay gives the setVisible(false) just below the chance to cancel the
            // pending show.
            pane[0].setInitialDelay(20);
            pane[0].setVisible(true);
            pane[0].setVisible(false);
        });
        // Waits ten times the delay, so a show that was still pending would have fired by now.
        Thread.sleep(200);
        SwingUtilities.invokeAndWait(() -> {
            assertFalse(pane[0].isVisible());
            // A withdrawn show must never install the pane as the root pane's glass pane.
            assertNotSame(pane[0], rootPane.getGlassPane());
        });
    }

    @Test
    public void nonAnimatedOverlayTakesTheFocusWhenItShowsAndGivesItBack() throws Exception {
        final JFrame frame = new JFrame("overlay");
        final JTextField field = new JTextField(10);
        final WaitGlassPane[] pane = new WaitGlassPane[1];
        try {
            SwingUtilities.invokeAndWait(() -> {
                frame.add(field);
                frame.setBounds(50, 50, 200, 100);
                frame.setVisible(true);
                field.requestFocusInWindow();
            });
            JobExecutorTest.waitFor(() -> field.isFocusOwner(), 3000);
            SwingUtilities.invokeAndWait(() -> {
                pane[0] = new WaitGlassPane(frame.getRootPane());
                pane[0].setAnimated(false);
                pane[0].setInitialDelay(0);
                pane[0].setVisible(true);
            });
            // Focus must move to a component inside the overlay once it shows.
            JobExecutorTest.waitFor(() -> pane[0].isAncestorOf(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()), 3000);
            SwingUtilities.invokeAndWait(() -> pane[0].setVisible(false));
            // Hiding the overlay must give focus back to the field that held it before.
            JobExecutorTest.waitFor(() -> field.isFocusOwner(), 3000);
        } finally {
            SwingUtilities.invokeAndWait(() -> frame.dispose());
        }
    }
}
