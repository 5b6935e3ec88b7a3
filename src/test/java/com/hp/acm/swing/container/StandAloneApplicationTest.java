/*
 * Checks that a stand-alone application registered with ApplicationStateManager can be found from
 * any component in its frame or in a dialog the frame owns. It also checks that the manager
 * exposes the root frame, port and context path from the registration, keeps attributes, and
 * covers the frame with a WaitGlassPane while a blocking job runs. Setup and assertions run in one
 * invokeAndWait on the event dispatch thread. The test thread then polls for the overlay, releases
 * the job through a latch and polls again until the overlay is gone. The finally block drops the
 * frame's entry from the static instances map and disposes the frame.
 */
package com.hp.acm.swing.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.acm.swing.executor.SwingJob;
import com.hp.acm.swing.executor.WaitGlassPane;

import java.awt.Component;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class StandAloneApplicationTest {

    @Test
    public void registeredApplicationIsFoundFromItsComponentsWithAttributesAndJobs() throws Exception {
        final JFrame frame = new JFrame("stand-alone");
        final JLabel inFrame = new JLabel("frame");
        final JLabel inDialog = new JLabel("dialog");
        // Holds the job inside doInBackground until the test thread counts it down, so the overlay
        // can be seen while the job is still running.
        final CountDownLatch release = new CountDownLatch(1);
        final SwingJob<Void, Void> job = new SwingJob<Void, Void>() {
            public Void doInBackground() throws Exception {
                release.await();
                return null;
            }

            public String getJobName() {
                return "job";
            }

            public String getJobDescription() {
                return "stand-alone job";
            }

            // Returning true makes this a blocking job, which is what raises the overlay checked
            // below.
            public boolean isShowWaitMessage() {
                return true;
            }

            // A zero delay lets the overlay appear at once rather than after a wait.
            public int getInitialDelay() {
                return 0;
            }
        };
        try {
            // Any assertion that fails in here is rethrown by invokeAndWait as an
            // InvocationTargetException, so it still fails the test.
            SwingUtilities.invokeAndWait(() -> {
                JPanel panel = new JPanel();
                panel.add(inFrame);
                frame.add(panel);
                frame.setBounds(50, 50, 200, 100);
                frame.setVisible(true);
                // The dialog is owned by the frame but is never shown, and getInstance(inDialog)
                // must still return the frame's manager.
                new JDialog(frame).add(inDialog);
                ApplicationStateManager.register(new StandAloneApplication() {
                    public JFrame getRootFrame() {
                        return frame;
                    }

                    public int getPort() {
                        return 8443;
                    }

                    public String getContextPath() {
                        return "/app";
                    }

                    public String getProtocol() {
                        return "https";
                    }

                    public String getHost() {
                        return "example.org";
                    }
                });

                ApplicationStateManager manager = ApplicationStateManager.getInstance(inFrame);
                assertTrue(manager instanceof StandAloneApplicationStateManager);
                // The lookup from the dialog, and the one through the subclass's static method,
                // must both give the very same instance.
                assertSame(manager, ApplicationStateManager.getInstance(inDialog));
                assertSame(manager, StandAloneApplicationStateManager.getInstance(inFrame));
                assertSame(frame, manager.getRootPaneContainer());
                assertEquals(8443, manager.getPort());
                assertEquals("/app", manager.getContextPath());

                manager.setAttribute("user", "admin");
                assertEquals("admin", manager.getAttribute("user"));
                // removeAttribute returns the value it took out, and a second read then gets null.
                assertEquals("admin", manager.removeAttribute("user"));
                assertNull(manager.getAttribute("user"));

                // a blocking job started from a component of the frame covers the frame
                manager.getJobExecutor().execute(job, inFrame);
            });
            // The overlay must appear while the job is parked on the latch, then disappear once
            // the latch is released.
            waitForOverlay(frame, true);
            release.countDown();
            waitForOverlay(frame, false);
            assertEquals(SwingJob.JobState.DONE, job.getJobState());
        } finally {
            // The test sits in the same package as ApplicationStateManager, so it reaches the
            // instances map directly; JobExecutorTest, in another package, needs reflection.
            ApplicationStateManager.instances.remove(frame);
            SwingUtilities.invokeAndWait(() -> frame.dispose());
        }
    }

    /**
     * Polls up to 150 times, 20 ms apart (about 3 s), and reads the glass pane on the event
     * thread. The one-element array carries the result out of the lambda. When shown is false, any
     * glass pane that is not a showing WaitGlassPane satisfies the check.
     */
    private static void waitForOverlay(final JFrame frame, final boolean shown) throws Exception {
        final boolean[] met = new boolean[1];
        for (int i = 0; i < 150 && !met[0]; i++) {
            Thread.sleep(20);
            SwingUtilities.invokeAndWait(() -> {
                Component gp = frame.getRootPane().getGlassPane();
                met[0] = (gp instanceof WaitGlassPane && gp.isShowing()) == shown;
            });
        }
        assertTrue(met[0]);
    }
}
