/*
 * Checks that CompToCompTest builds and paints under the ACM look and feel. It installs the look
 * and feel first, then works on the event dispatch thread: it puts the panel in a frame, reads the
 * panel's BorderLayout regions, and checks the list sizes and the button count. The frame is
 * disposed whether or not the checks pass.
 */
package com.hp.acm.swing.plaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.acm.swing.utils.ACMSwingUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

public class CompToCompTestTest {

    @Test
    public void showsBothListsAndThreeButtonsUnderTheACMLookAndFeel() throws Exception {
        // The look and feel is installed before any component is created, so the panel's UI
        // delegates come from it. The assert fails early if another look and feel ended up active.
        ACMSwingUtils.initLookAndFeel();
        assertTrue(UIManager.getLookAndFeel() instanceof ACMLookAndFeel);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                CompToCompTest panel = new CompToCompTest();
                JFrame frame = new JFrame();
                frame.add(panel);
                frame.setSize(800, 600);
                frame.setVisible(true);
                try {
                    // The panel must use a BorderLayout, with the source list at the line start,
                    // the target list at the line end and the buttons in the center. If it does
                    // not, these casts throw ClassCastException.
                    BorderLayout layout = (BorderLayout) panel.getLayout();
                    Container source = (Container) layout.getLayoutComponent(BorderLayout.BEFORE_LINE_BEGINS);
                    Container target = (Container) layout.getLayoutComponent(BorderLayout.AFTER_LINE_ENDS);
                    Container middle = (Container) layout.getLayoutComponent(BorderLayout.CENTER);
                    assertEquals(54, SwingExampleTest.find(source, JList.class).getModel().getSize());
                    assertEquals(58, SwingExampleTest.find(target, JList.class).getModel().getSize());
                    assertEquals(3, middle.getComponentCount());
                    assertTrue(middle.getComponent(0) instanceof JButton);
                    // Painting into an 800 by 600 image runs the delegates' painting code without
                    // reading any pixels, so any exception thrown while painting fails the test.
                    frame.paint(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).getGraphics());
                } finally {
                    frame.dispose();
                }
            }
        });
    }
}
