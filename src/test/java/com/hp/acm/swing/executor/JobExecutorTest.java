/*
 * Tests JobExecutor against a real frame registered as a stand-alone application. The frame holds
 * a text field, a button and a nested ACMRootPane section, and it owns a dialog that cannot take
 * focus. The fixture is built once and shared by every test, so each test releases its jobs and
 * waits for them to end before it returns. Jobs are TestJob instances parked on latches: the test
 * thread moves them forward and uses waitFor to poll Swing state on the event thread. Helper
 * methods find components by type or tooltip and report whether a pane's overlay is visibly shown.
 */
package com.hp.acm.swing.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.acm.swing.container.ACMRootPane;
import com.hp.acm.swing.container.ApplicationStateManager;
import com.hp.acm.swing.container.StandAloneApplication;
import com.jidesoft.grid.SortableTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class JobExecutorTest {

    private static JFrame frame;
    private static JTextField field;
    private static JButton button;
    /**
     * Counts presses of the frame's button; the input test expects it to stay at 0 while an
     * overlay covers the frame.
     */
    private static AtomicInteger clicks = new AtomicInteger();
    private static JDialog dialog;
    private static JTextField inDialog;
    /**
     * The nested root pane that SECTION-mode jobs cover instead of the whole frame.
     */
    private static ACMRootPane section;
    private static JTextField inSection;
    /**
     * One executor, taken from the frame's manager, runs the jobs of the frame, the dialog and the
     * section.
     */
    private static JobExecutor executor;

    /** A job that waits until released; it records what its listeners hear. */
    static class TestJob extends SwingJob<String, String> {
        /**
         * Counted down as soon as doInBackground starts, so the test knows the job is running on
         * its worker.
         */
        final CountDownLatch running = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * Counted down only in jobDone. The failure and cancel tests wait on it as well, so
         * jobDone must follow jobFailed and jobCancelled.
         */
        final CountDownLatch ended = new CountDownLatch(1);
        /**
         * Synchronized because listener calls and the test's reads can happen on different
         * threads.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final boolean blocking;
        /**
         * Set by the test thread before execute and read on the worker thread, hence volatile.
         */
        volatile Exception failure;

        TestJob(boolean blocking) {
            this.blocking = blocking;
            addJobListener(new JobListener<String, String>() {
                public void jobStarted(SwingJob<String, String> job) {
                    events.add("started");
                }

                public void jobBackgroundDone(SwingJob<String, String> job) {
                    events.add("backgroundDone");
                }

                public void jobDone(SwingJob<String, String> job) {
                    events.add("done");
                    ended.countDown();
                }

                public void jobFailed(SwingJob<String, String> job, Exception e) {
                    events.add("failed:" + e.getMessage());
                }

                public void jobCancelled(SwingJob<String, String> job) {
                    events.add("cancelled");
                }
            });
        }

        /**
         * Signals that it is running, waits for release, then either throws the preset failure or
         * returns "result".
         */
        public String doInBackground() throws Exception {
            running.countDown();
            release.await();
            if (failure != null) {
                throw failure;
            }
            return "result";
        }

        public String getJobName() {
            return "job";
        }

        public String getJobDescription() {
            return "test job";
        }

        /**
         * Only blocking test jobs ask for the wait message, and so only they raise an overlay.
         */
        public boolean isShowWaitMessage() {
            return blocking;
        }

        /**
         * Lets the overlay's Cancel button, the manager and cancelBlockingJobs cancel the job
         * while it runs; one test overrides this to make a job refuse.
         */
        public boolean isCancelableOnExecute() {
            return true;
        }

        public int getInitialDelay() {
            return 0;
        }
    }

    /**
     * Builds the shared window, dialog and section on the event thread, then registers the frame
     * so that getInstance(field) can find its manager.
     */
    @BeforeClass
    public static void showFrame() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame("jobs");
            field = new JTextField(10);
            button = new JButton("press");
            button.addActionListener(e -> clicks.incrementAndGet());
            section = new ACMRootPane();
            inSection = new JTextField(10);
            section.getContentPane().add(inSection);
            frame.add(field, BorderLayout.NORTH);
            frame.add(button, BorderLayout.CENTER);
            frame.add(section, BorderLayout.SOUTH);
            frame.setBounds(50, 50, 300, 200);
            frame.setVisible(true);
            dialog = new JDialog(frame, "dialog");
            // keeps the focus in the frame, where the focus test looks for it
            dialog.setFocusableWindowState(false);
            inDialog = new JTextField(10);
            dialog.add(inDialog);
            dialog.setBounds(400, 50, 200, 100);
            dialog.setVisible(true);
            ApplicationStateManager.register(new StandAloneApplication() {
                public JFrame getRootFrame() {
                    return frame;
                }

                public int getPort() {
                    return 80;
                }

                public String getContextPath() {
                    return "/jobs";
                }

                public String getProtocol() {
                    return "http";
                }

                public String getHost() {
                    return "localhost";
                }
            });
            // Obtained only after registration, because the lookup from field needs the frame to
            // be registered.
            executor = ApplicationStateManager.getInstance(field).getJobExecutor();
        });
    }

    /**
     * instances is not visible from this package, so reflection removes the frame's registration
     * before the frame is disposed.
     */
    @AfterClass
    public static void disposeFrame() throws Exception {
        Field instances = ApplicationStateManager.class.getDeclaredField("instances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).remove(frame);
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /**
     * Evaluates the condition on the event thread at least once, then again every 20 ms until it
     * holds or the deadline passes. With 3000 ms that allows roughly 150 checks. A checked
     * exception from the condition is wrapped so the Runnable can throw it, and invokeAndWait then
     * surfaces it.
     */
    static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        final boolean[] met = new boolean[1];
        do {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    met[0] = condition.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            if (!met[0]) {
                Thread.sleep(20);
            }
        } while (!met[0] && System.currentTimeMillis() < end);
        assertTrue("condition not met in " + millis + " ms", met[0]);
    }

    /**
     * Walks the tree depth first and lists each match before its children. Tests rely on this
     * order when they take get(0) and get(1).
     */
    static <T> List<T> findAll(Container container, Class<T> type, List<T> found) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                findAll((Container) c, type, found);
            }
        }
        return found;
    }

    /**
     * Returns the first button, in findAll order, whose tooltip equals the text, or null. Calling
     * equals on the argument copes with buttons that have no tooltip.
     */
    static JButton button(Container container, String toolTip) {
        for (JButton b : findAll(container, JButton.class, new ArrayList<JButton>())) {
            if (toolTip.equals(b.getToolTipText())) {
                return b;
            }
        }
        return null;
    }

    /** The pane's overlay when it is showing and has faded in, else null. */
    static WaitGlassPane overlay(JRootPane rootPane) {
        Component gp = rootPane.getGlassPane();
        // A WaitGlassPane that is installed but still fully transparent counts as absent, so a
        // wait for the overlay passes only once it can be seen.
        return gp instanceof WaitGlassPane && gp.isShowing() && gp.getBackground().getAlpha() > 0 ? (WaitGlassPane) gp : null;
    }

    @Test
    public void jobRunsInTheBackgroundAndReportsOnTheOverlayAndToItsListeners() throws Exception {
        final List<String> processed = Collections.synchronizedList(new ArrayList<String>());
        // Records, in call order, whether doInBackground, process and done ran on the event
        // thread.
        final List<Boolean> onEventThread = Collections.synchronizedList(new ArrayList<Boolean>());
        TestJob job = new TestJob(true) {
            public String doInBackground() throws Exception {
                onEventThread.add(SwingUtilities.isEventDispatchThread());
                // The overlay's progress bar must reach the value 4 from this call.
                setProgress(0, 10, 4);
                setStateMessage("halfway");
                publish("a", "b");
                return super.doInBackground();
            }

            protected void process(String... chunks) {
                onEventThread.add(SwingUtilities.isEventDispatchThread());
                processed.addAll(Arrays.asList(chunks));
            }

            protected void done() {
                onEventThread.add(SwingUtilities.isEventDispatchThread());
            }
        };
        SwingUtilities.invokeAndWait(() -> executor.execute(job, field));
        // Everything here is observed while the job is still parked on release: the progress, the
        // "halfway" state message and both published chunks.
        waitFor(() -> {
            WaitGlassPane gp = overlay(frame.getRootPane());
            return gp != null && findAll(gp, JProgressBar.class, new ArrayList<JProgressBar>()).get(0).getValue() == 4
                    && findAll(gp, JLabel.class, new ArrayList<JLabel>()).stream().anyMatch(l -> "halfway".equals(l.getText()))
                    && processed.size() == 2;
        }, 3000);
        // Read before release, so the job must still be reported as running.
        assertEquals("Running", job.getJobState().toString());
        job.release.countDown();
        // Waiting on jobDone first and then on the overlay lets the overlay's hiding be checked
        // after the job has ended.
        job.ended.await();
        waitFor(() -> overlay(frame.getRootPane()) == null, 3000);

        assertEquals(Arrays.asList("a", "b"), processed);
        // doInBackground runs off the event thread; process and done run on it, with process
        // before done.
        assertEquals(Arrays.asList(false, true, true), onEventThread);
        // A job that succeeds reports no failed or cancelled event.
        assertEquals(Arrays.asList("started", "backgroundDone", "done"), job.events);
        assertEquals("result", job.get());
        assertNotNull(job.getJobEndTime());
        assertFalse(job.getJobEndTime().before(job.getJobStartTime()));
    }

    @Test
    public void failureAndCancelReachTheListeners() throws Exception {
        TestJob failing = new TestJob(false);
        // Both the failure and the release are set before execute, so the failing job throws as
        // soon as it starts.
        failing.failure = new IllegalStateException("broken");
        failing.release.countDown();
        // Both jobs are non-blocking, so no overlay is involved here.
        TestJob cancelled = new TestJob(false);
        SwingUtilities.invokeAndWait(() -> {
            executor.execute(failing, field);
            executor.execute(cancelled, field);
        });
        failing.ended.await();
        // Waits until the job is inside doInBackground, so that cancel hits a running job.
        cancelled.running.await();
        // cancel(true) must report success for a cancelable running job.
        SwingUtilities.invokeAndWait(() -> assertTrue(cancelled.cancel(true)));
        cancelled.ended.await();

        assertTrue(failing.events.contains("failed:broken"));
        assertTrue(cancelled.events.contains("cancelled"));
        assertSame(SwingJob.JobState.CANCELED, cancelled.getJobState());
        // Once both jobs have ended, neither may stay among the executor's active jobs.
        assertTrue(executor.getActiveJobs().isEmpty());
    }

    @Test
    public void blockingJobCoversWindowDialogOrSectionSwallowsInputAndGivesFocusBack() throws Exception {
        // the section's field is not first in the focus cycle, so only the overlay can give focus back to it
        SwingUtilities.invokeAndWait(() -> inSection.requestFocusInWindow());
        waitFor(() -> inSection.isFocusOwner(), 3000);

        // two overlapping jobs over the window
        TestJob first = new TestJob(true);
        TestJob second = new TestJob(true);
        SwingUtilities.invokeAndWait(() -> executor.execute(first, field));
        waitFor(() -> overlay(frame.getRootPane()) != null, 3000);
        SwingUtilities.invokeAndWait(() -> {
            executor.execute(second, field);
            assertNotNull(overlay(frame.getRootPane()));
        });
        // A job started from the frame's field reports the frame's root pane as the pane it
        // covers.
        assertSame(frame.getRootPane(), first.getRootPane());
        assertSame(frame.getRootPane(), second.getRootPane());

        // A real click on the button and a real X key press must both be swallowed by the overlay.
        Robot robot = new Robot();
        Point p = button.getLocationOnScreen();
        robot.mouseMove(p.x + button.getWidth() / 2, p.y + button.getHeight() / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.keyPress(KeyEvent.VK_X);
        robot.keyRelease(KeyEvent.VK_X);
        robot.waitForIdle();
        // An empty invokeAndWait makes sure the input events have been dispatched before the
        // counts are read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(0, clicks.get());
        assertEquals("", inSection.getText());

        first.release.countDown();
        second.release.countDown();
        // Only after both jobs end may the overlay go, and focus must return to the section field
        // that held it before.
        waitFor(() -> overlay(frame.getRootPane()) == null && inSection.isFocusOwner(), 3000);

        // a job over the dialog blocks the dialog only, a section job only its ACMRootPane
        TestJob inDialogJob = new TestJob(true);
        TestJob sectionJob = new TestJob(true);
        // SECTION mode covers the ACMRootPane that holds the start component, not the frame.
        sectionJob.setBlockingMode(SwingJob.BlockingMode.SECTION);
        SwingUtilities.invokeAndWait(() -> {
            executor.execute(inDialogJob, inDialog);
            executor.execute(sectionJob, inSection);
        });
        // The dialog's job and the section's job each cover only their own pane, and the frame
        // stays uncovered.
        waitFor(() -> overlay(dialog.getRootPane()) != null && overlay(section) != null, 3000);
        assertTrue(overlay(frame.getRootPane()) == null);

        // the overlay's cancel button cancels the jobs of its own pane
        SwingUtilities.invokeAndWait(() -> button((Container) section.getGlassPane(), "Cancel").doClick());
        sectionJob.ended.await();
        assertSame(SwingJob.JobState.CANCELED, sectionJob.getJobState());
        assertSame(SwingJob.JobState.STARTED, inDialogJob.getJobState());
        inDialogJob.release.countDown();
        waitFor(() -> overlay(dialog.getRootPane()) == null && overlay(section) == null, 3000);
    }

    /**
     * With BlockingMode.NONE the glass pane stays invisible, checked in the same event-thread turn
     * as execute, even though the job asks for the wait message.
     */
    @Test
    public void aJobThatBlocksNothingLeavesTheWindowUncovered() throws Exception {
        TestJob job = new TestJob(true);
        job.setBlockingMode(SwingJob.BlockingMode.NONE);
        final boolean[] covered = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            executor.execute(job, field);
            covered[0] = frame.getRootPane().getGlassPane().isVisible();
        });
        job.release.countDown();
        job.ended.await();
        assertFalse(covered[0]);
    }

    /**
     * cancelBlockingJobs reaches jobs on the frame's pane and on the section, and returns true
     * once all of them are cancelled.
     */
    @Test
    public void cancelBlockingJobsCancelsTheJobsOfEveryPane() throws Exception {
        TestJob windowJob = new TestJob(true);
        TestJob sectionJob = new TestJob(true);
        sectionJob.setBlockingMode(SwingJob.BlockingMode.SECTION);
        SwingUtilities.invokeAndWait(() -> {
            executor.execute(windowJob, field);
            executor.execute(sectionJob, inSection);
        });
        windowJob.running.await();
        sectionJob.running.await();
        final boolean[] result = new boolean[1];
        SwingUtilities.invokeAndWait(() -> result[0] = executor.cancelBlockingJobs());

        assertTrue(result[0]);
        assertSame(SwingJob.JobState.CANCELED, windowJob.getJobState());
        assertSame(SwingJob.JobState.CANCELED, sectionJob.getJobState());

        // a running job that cannot be cancelled then is left running, and the call says so
        TestJob stubborn = new TestJob(true) {
            public boolean isCancelableOnExecute() {
                return false;
            }
        };
        SwingUtilities.invokeAndWait(() -> executor.execute(stubborn, field));
        stubborn.running.await();
        SwingUtilities.invokeAndWait(() -> result[0] = executor.cancelBlockingJobs());
        // The state is read before release, because once released the job ends and its state
        // changes.
        SwingJob.JobState state = stubborn.getJobState();
        stubborn.release.countDown();
        stubborn.ended.await();
        assertFalse(result[0]);
        assertSame(SwingJob.JobState.STARTED, state);
    }

    @Test
    public void theJobsOwnInitialDelayDecidesWhenTheOverlayShows() throws Exception {
        // the overlay's own delay stays at its 1000 ms default; the job asks for none
        TestJob job = new TestJob(true);
        SwingUtilities.invokeAndWait(() -> executor.execute(job, field));
        // The 600 ms limit is shorter than the overlay's 1000 ms default, so the overlay can only
        // appear in time if the job's zero delay is used.
        waitFor(() -> overlay(frame.getRootPane()) != null, 600);
        job.release.countDown();
        job.ended.await();
    }

    @Test
    public void jobManagerCancelsActiveJobsAndClearsACappedHistory() throws Exception {
        // Caps the history at two entries; the cap stays on the shared executor for later tests.
        executor.setHistoryCount(2);
        final JobManagerPanel[] panel = new JobManagerPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = (JobManagerPanel) executor.createJobManager());
        List<SortableTable> tables = findAll(panel[0], SortableTable.class, new ArrayList<SortableTable>());
        // findAll lists the active-jobs table before the history table, in the panel's component
        // order.
        SortableTable active = tables.get(0);
        SortableTable history = tables.get(1);
        JButton cancelSelected = button(panel[0], "Cancel Selected");
        JButton clearSelected = button(panel[0], "Clear Selected");
        JButton clearAll = button(panel[0], "Clear All");

        TestJob running = new TestJob(false);
        SwingUtilities.invokeAndWait(() -> executor.execute(running, field));
        running.running.await();
        // Column 2 holds the job state text; the row shows "Running" once the job is parked on its
        // latch.
        waitFor(() -> "Running".equals(String.valueOf(active.getValueAt(0, 2))), 3000);
        SwingUtilities.invokeAndWait(() -> {
            active.setRowSelectionInterval(0, 0);
            cancelSelected.doClick();
        });
        running.ended.await();
        // A cancelled job leaves the active table and shows up in the history as "Canceled".
        waitFor(() -> active.getRowCount() == 0 && "Canceled".equals(String.valueOf(history.getValueAt(0, 2))), 3000);

        // Two more jobs finish. With the cap at 2, the history must then hold exactly two rows
        // after three finished jobs, with row 0 reading "Done".
        for (int i = 0; i < 2; i++) {
            TestJob done = new TestJob(false);
            done.release.countDown();
            SwingUtilities.invokeAndWait(() -> executor.execute(done, field));
            done.ended.await();
        }
        waitFor(() -> history.getRowCount() == 2 && "Done".equals(String.valueOf(history.getValueAt(0, 2)))
                && history.getValueAt(1, 4) != null, 3000);

        // Both clear buttons act synchronously: the row counts are checked in the same
        // event-thread turn as the clicks.
        SwingUtilities.invokeAndWait(() -> {
            history.setRowSelectionInterval(0, 0);
            clearSelected.doClick();
            assertEquals(1, history.getRowCount());
            clearAll.doClick();
            assertEquals(0, history.getRowCount());
        });
    }
}
