/*
 * Drives SwingExample on the event dispatch thread: it fills the text field, clicks the button and
 * expects the label to show the same text. The find helper is also used by CompToCompTestTest.
 */
package com.hp.acm.swing.plaf;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SwingExampleTest {

    /**
     * Depth-first search that checks each child against the type before descending into it and
     * returns the first match. It returns null when nothing matches, and the callers here
     * dereference the result directly.
     */
    static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void submitCopiesTheFieldIntoTheLabel() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SwingExample frame = new SwingExample();
                try {
                    find(frame.getContentPane(), JTextField.class).setText("hello");
                    // doClick runs the button's action listeners on this thread before it returns,
                    // so the label is already updated when it is read below.
                    find(frame.getContentPane(), JButton.class).doClick();
                    assertEquals("hello", find(frame.getContentPane(), JLabel.class).getText());
                } finally {
                    frame.dispose();
                }
            }
        });
    }
}
