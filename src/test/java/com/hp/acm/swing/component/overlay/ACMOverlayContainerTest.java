/*
 * Puts an overlay over a scroll pane whose table has no rows. A message layer must show over the
 * empty table and hide once a row exists and the container has painted. The message label is taken
 * as the first child of whichever layer starts with a JLabel.
 */
package com.hp.acm.swing.component.overlay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.acm.swing.utils.ACMSwingUtils;

import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class ACMOverlayContainerTest {

    /**
     * Returns null when no layer starts with a JLabel; the assertions below would then stop with a
     * NullPointerException.
     */
    private static JLabel message(ACMOverlayContainer container) {
        for (Component layer : container.getComponents()) {
            if (layer instanceof java.awt.Container && ((java.awt.Container) layer).getComponentCount() > 0
                    && ((java.awt.Container) layer).getComponent(0) instanceof JLabel) {
                return (JLabel) ((java.awt.Container) layer).getComponent(0);
            }
        }
        return null;
    }

    @Test
    public void showsTheMessageOverAnEmptyTableOnly() throws Exception {
        ACMSwingUtils.initLookAndFeel();
        // All component work runs on the event thread. An assertion failing in there reaches the
        // test wrapped in an InvocationTargetException.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                DefaultTableModel model = new DefaultTableModel(0, 2);
                JScrollPane scrollPane = new JScrollPane(new JTable(model));
                ACMOverlayContainer container = ACMOverlayFactory.installOverlay(scrollPane);
                container.setSize(300, 200);
                // The container is in no window, so size and layout are set by hand. That lets the
                // scroll pane's bounds be checked to fill the whole 300 by 200.
                container.doLayout();
                JLabel message = message(container);
                assertTrue(message.getParent().isVisible());
                assertTrue(message.getText().equals("There is no data."));
                assertTrue(scrollPane.getBounds().width == 300 && scrollPane.getBounds().height == 200);

                model.addRow(new Object[] {"a", "b"});
                // The layer's visibility is updated when the container paints, so painting into an
                // image is what hides it after the row is added.
                container.paintComponent(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB).getGraphics());
                assertFalse(message.getParent().isVisible());
            }
        });
    }
}
