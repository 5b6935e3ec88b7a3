/*
 * Runs SwingJobs on a shared cached thread pool and keeps table models of active and finished jobs
 * for a job manager panel. execute attaches a lifecycle listener and registers the job. A blocking
 * job that asks for a wait message is queued for its root pane, and a WaitGlassPane is shown
 * there. On done, failure or cancel the listener removes the job. The glass pane is hidden once
 * its pane's queue is empty, and the job moves into the size-limited history. State text and
 * progress reach the glass pane through the event dispatch thread.
 */
package com.hp.acm.swing.executor;

import com.hp.acm.swing.component.model.ObjectTableModel;
import com.hp.acm.swing.component.model.RowExtractor;
import com.hp.acm.swing.container.ApplicationStateManager;
import com.hp.acm.swing.utils.TextManager;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class JobExecutor implements JobExecuterInterface {

    private static String TXT_KEY_NANE = "acm.executor.job.name";
    private static String TXT_KEY_DESCRIPTION = "acm.executor.job.description";
    private static String TXT_KEY_STATE = "acm.executor.job.state";
    private static String TXT_KEY_START_TIME = "acm.executor.job.start.time";
    private static String TXT_KEY_END_TIME = "acm.executor.job.end.time";
    /**
     * Name of the system property read in the constructor for the maximum number of history rows.
     */
    public static final String HISTORY_SIZE = "acm.history.size";
    /**
     * Jobs registered by connectJob and not yet removed; a synchronized wrapper because lifecycle
     * callbacks and callers can touch it concurrently.
     */
    private List<SwingJob> _jobs;
    /**
     * Jobs currently showing a wait message; removeJob hides the message only for jobs found here.
     */
    private List<SwingJob> _blockingJobs;
    private ObjectTableModel<SwingJob> activeModel;
    private ObjectTableModel<SwingJob> historyModel;
    /**
     * Queue of blocking jobs for each root pane. An entry exists only while its queue is
     * non-empty, and the glass pane of that pane stays visible meanwhile.
     */
    private Map<JRootPane, List<SwingJob>> _blockingJobsQueues;
    private ApplicationStateManager manager;
    /**
     * With the default of 0, addToDoneJobs trims history to nothing unless the property or
     * setHistoryCount gives a positive limit.
     */
    private int historyCount = 0;
    /**
     * Created on first use by getExecuterImplementation and reused for every later job.
     */
    private ExecutorService executor = null;

    public JobExecutor(ApplicationStateManager manager) {
        _jobs = Collections.synchronizedList(new ArrayList<SwingJob>());
        _blockingJobs = Collections.synchronizedList(new ArrayList<SwingJob>());
        _blockingJobsQueues = Collections.synchronizedMap(new HashMap<JRootPane, List<SwingJob>>());
        activeModel = new ObjectTableModel<SwingJob>(_jobs, new JobRowExtractor());
        historyModel = new ObjectTableModel<SwingJob>(_jobs, new JobRowExtractor());
        this.manager = manager;

        String size = System.getProperty(HISTORY_SIZE);
        if (size != null) {
            // A value that is not a number throws NumberFormatException here and fails
            // construction.
            historyCount = Integer.parseInt(size);
        }
    }

    public <T, V> void execute(SwingJob<T, V> job, Component c) {
        // The listener and list entry are registered before the job starts, so no lifecycle event
        // is missed.
        connectJob(job);
        executeImpl(job, c);
    }

    private <T, V> void connectJob(SwingJob<T, V> job) {

        job.addJobListener(new JobListener() {

            public void jobStarted(SwingJob job) {
                updateJobState(job);

            }

            public void jobBackgroundDone(SwingJob job) {
                updateJobState(job);

            }

            public void jobDone(SwingJob job) {
                updateJobState(job);
                // Done, failed and cancelled are terminal; each removes the job, and removeJob
                // ignores jobs already removed.
                removeJob(job);
            }

            public void jobFailed(SwingJob job, Exception e) {
                updateJobState(job);
                removeJob(job);
            }

            public void jobCancelled(SwingJob job) {
                updateJobState(job);
                removeJob(job);
            }
        });
        _jobs.add(job);
    }

    public <T, V> void execute(SwingJob<T, V> job) {

        // Anchors the job at the keyboard focus owner; when nothing has focus this is null, and
        // the wait display falls back to the manager's root pane if a manager is set.
        execute(job, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
    }

    private void executeImpl(SwingJob job, Component c) {
        activeModel.addRow(job);
        // Jobs with BlockingMode.NONE, or that don't ask for a wait message, run without a glass
        // pane.
        if (job.isShowWaitMessage() && job.getBlockingMode() != SwingJob.BlockingMode.NONE) {
            _blockingJobs.add(job);
            showWaitMessage(job, c);
        }
        // The executor link lets the job reach setStateMessage and setProgress; removeJob clears
        // it again.
        job.setExecutor(this);
        job.execute(getExecuterImplementation());
    }

    private ExecutorService getExecuterImplementation() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }

        return executor;
    }

    private void updateJobState(SwingJob job) {
        // Columns 2 and 4 are state and end time in JobRowExtractor; a job not found in the active
        // model (index -1) is skipped.
        int ind = activeModel.getRowIndex(job);
        if (ind > -1) {
            activeModel.fireTableCellUpdated(ind, 2);
            activeModel.fireTableCellUpdated(ind, 4);
        }
    }

    /**
     * Synchronized, and acts only when the job was still in the list, so a repeated terminal
     * callback does nothing.
     */
    private synchronized void removeJob(SwingJob job) {
        if (_jobs.remove(job)) {
            job.setExecutor(null);
            if (_blockingJobs.contains(job)) {
                _blockingJobs.remove(job);
                hideWaitMessage(job);
            }

            addToDoneJobs(job);
        }
    }

    /**
     * Returns true when the pane has no queue, or when every queued job is cancelable.
     */
    public boolean isBlockingCancelable(JRootPane rootPane) {
        List<SwingJob> jobs = _blockingJobsQueues.get(rootPane);
        if (jobs != null) {
            for (SwingJob job : jobs) {
                if (!job.isCancelable()) {
                    return false;
                }
            }
        }

        return true;
    }

    public boolean cancelBlockingJobs() {
        boolean result = true;

        // Iterates over a copy, because cancelling can lead to removeJob removing panes from the map.
        for (JRootPane rootPane : new ArrayList<JRootPane>(_blockingJobsQueues.keySet())) {
            // Short-circuits: once one pane returns false, later panes are not attempted.
            result = result && cancelBlockingJobs(rootPane);
        }

        return result;
    }

    public boolean cancelBlockingJobs(JRootPane rootPane) {
        // All-or-nothing: jobs are cancelled only if every blocking job on this pane is
        // cancelable; otherwise none is cancelled and false is returned.
        boolean result = isBlockingCancelable(rootPane);
        if (result) {
            List<SwingJob> jobs = _blockingJobsQueues.get(rootPane);
            if (jobs != null) {
                // Iterates a copy because cancelling can trigger removeJob, which changes this
                // queue.
                jobs = new ArrayList<SwingJob>(jobs);
                for (SwingJob job : jobs) {
                    if (job.isCancelable()) {
                        job.cancel(true);
                    } else {
                        // Reached only if a job stops being cancelable after the check above.
                        result = false;
                    }
                }
            }
        }

        return result;
    }

    public synchronized int getHistoryCount() {
        return historyCount;
    }

    public synchronized void setHistoryCount(int historyCount) {
        this.historyCount = historyCount;
    }

    private synchronized void addToDoneJobs(SwingJob job) {
        // Moves the job from the active table to the end of the history table.
        activeModel.removeRow(job);
        historyModel.addRow(job);

        // Drops the oldest rows first; with a limit of 2 and 3 rows, row 0 is removed once.
        while (historyModel.getRowCount() > historyCount) {
            historyModel.removeRow(0);
        }
    }

    public List<SwingJob> getActiveJobs() {
        return new ArrayList<SwingJob>(_jobs);
    }

    public void clearHistory() {
        historyModel.removeAllRows();
    }

    public JComponent createJobManager() {
        return new JobManagerPanel(activeModel, historyModel, this);
    }

    private JRootPane getRootPane(SwingJob job, Component c) {
        JRootPane rootPane;
        // SECTION mode blocks the nearest enclosing root pane. ALL mode blocks a containing
        // dialog, or else the application's main root pane.
        if (job.getBlockingMode() == SwingJob.BlockingMode.SECTION) {
            rootPane = getRootPane(c);
        } else {
            rootPane = SwingUtilities.getRootPane(c);

            // In ALL mode a frame's own root pane is dropped, so the manager's main root pane is
            // used instead.
            if (rootPane != null && !(rootPane.getParent() instanceof JDialog)) {
                rootPane = null;
            }

            if (rootPane == null && manager != null) {
                rootPane = manager.getRootPaneContainer().getRootPane();
            }
        }

        return rootPane;
    }

    /**
     * Walks up the parent chain to the first JRootPane, returning null if none is found.
     */
    private JRootPane getRootPane(Component c) {
        JRootPane result = null;
        if (c instanceof JRootPane) {
            result = (JRootPane) c;
        } else {
            if (c != null && c.getParent() != null) {
                result = getRootPane(c.getParent());
            }
        }

        return result;
    }

    private void showWaitMessage(SwingJob job, Component c) {

        JRootPane rootPane = getRootPane(job, c);

        // Covers SECTION mode when no enclosing root pane is found.
        if (rootPane == null && manager != null) {
            rootPane = manager.getRootPaneContainer().getRootPane();
        }

        if (rootPane != null) {
            job.setRootPane(rootPane);

            // The queue is created with the pane's first blocking job.
            List<SwingJob> queue = _blockingJobsQueues.get(rootPane);
            if (queue == null) {
                queue = Collections.synchronizedList(new ArrayList<SwingJob>());
                _blockingJobsQueues.put(rootPane, queue);
            }
            queue.add(job);
            // Each new blocking job shows the glass pane again with that job's delay and
            // animation, and an existing WaitGlassPane's progress is reset to zero.
            setGlassPaneVisible(rootPane, true, job.getInitialDelay(), job.getAnimated());
        }
    }

    private void hideWaitMessage(SwingJob job) {
        JRootPane rootPane = job.getRootPane();
        if (rootPane != null) {
            job.setRootPane(null);

            List<SwingJob> queue = _blockingJobsQueues.get(rootPane);
            // Expects the queue to exist, since a job's root pane is set only in showWaitMessage
            // together with its queue entry.
            queue.remove(job);
            if (queue.isEmpty()) {
                _blockingJobsQueues.remove(rootPane);
                // The glass pane is hidden only when the last blocking job for that pane finishes.
                setGlassPaneVisible(rootPane, false);
            }
        }
    }

    private void setGlassPaneVisible(final JRootPane rootPane, boolean visible, int initialDelay, boolean animated) {

        Component glassPane = rootPane.getGlassPane();
        if (!(glassPane instanceof WaitGlassPane)) {
            glassPane = null;
        }

        if (glassPane == null) {
            glassPane = new WaitGlassPane(rootPane);
        } else {
            ((WaitGlassPane) glassPane).setProgress(0, 0, 0);
        }

        // The delay and animation are set before showing, because showing starts the timer.
        ((WaitGlassPane) glassPane).setInitialDelay(initialDelay);
        ((WaitGlassPane) glassPane).setAnimated(animated);
        glassPane.setVisible(visible);
        glassPane.repaint();
    }

    private void setGlassPaneVisible(final JRootPane rootPane, boolean visible) {

        Component glassPane = rootPane.getGlassPane();
        if (!(glassPane instanceof WaitGlassPane)) {
            glassPane = null;
        }

        if (glassPane == null) {
            glassPane = new WaitGlassPane(rootPane);
        } else {
            ((WaitGlassPane) glassPane).setProgress(0, 0, 0);
        }

        // After hiding, the initial delay and animation are reset to their defaults for the next
        // show.
        glassPane.setVisible(visible);
        ((WaitGlassPane) glassPane).resetInitialDelay();
        ((WaitGlassPane) glassPane).setAnimated(true);
        glassPane.repaint();
    }

    /**
     * Applied later on the event dispatch thread; ignored when the job has no WaitGlassPane.
     */
    public void setStateMessage(SwingJob job, final String text) {
        final WaitGlassPane gp = getWaitGlassPane(job);

        if (gp != null) {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    gp.setStateMessage(text);
                }
            });
        }
    }

    /**
     * Posted to the event dispatch thread like setStateMessage; ignored when the job has no
     * WaitGlassPane.
     */
    protected void setProgress(SwingJob job, final int minimum, final int maximum, final int value) {
        final WaitGlassPane gp = getWaitGlassPane(job);

        if (gp != null) {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    gp.setProgress(minimum, maximum, value);
                }
            });

        }
    }

    /**
     * Returns null when the job is not blocking a root pane, or when that pane's glass pane is not
     * a WaitGlassPane.
     */
    private WaitGlassPane getWaitGlassPane(SwingJob job) {
        WaitGlassPane result = null;

        JRootPane container = job.getRootPane();
        if (container != null) {
            Component glassPane = container.getGlassPane();
            if (glassPane instanceof WaitGlassPane) {
                result = (WaitGlassPane) glassPane;
            }
        }

        return result;
    }

    /**
     * Maps a job to five columns: name, description, state, start time and end time.
     * updateJobState refreshes columns 2 and 4.
     */
    private class JobRowExtractor implements RowExtractor<SwingJob> {

        public Object getValueAt(SwingJob row, int columnIndex) {
            Object val = null;

            switch (columnIndex) {
                case 0:
                    val = row.getJobName();
                    break;
                case 1:
                    val = row.getJobDescription();
                    break;
                case 2:
                    val = row.getJobState();
                    break;
                case 3:
                    val = row.getJobStartTime();
                    break;
                case 4:
                    val = row.getJobEndTime();
                    break;

            }
            // Any column index outside 0 to 4 yields null.
            return val;
        }

        public int getColumnCount() {
            return 5;
        }

        public String getColumnName(int column) {
            String result = null;
            switch (column) {
                case 0:
                    result = TextManager.getInstance().getText(TXT_KEY_NANE);
                    break;
                case 1:
                    result = TextManager.getInstance().getText(TXT_KEY_DESCRIPTION);
                    break;
                case 2:
                    result = TextManager.getInstance().getText(TXT_KEY_STATE);
                    break;
                case 3:
                    result = TextManager.getInstance().getText(TXT_KEY_START_TIME);
                    break;
                case 4:
                    result = TextManager.getInstance().getText(TXT_KEY_END_TIME);
                    break;

            }

            return result;
        }

        public Class<?> getColumnClass(int columnIndex) {
            Class<?> result = Object.class;
            if (columnIndex == 2) {
                // Reports JobState for the state column, so a table can choose a renderer
                // registered for that class.
                result = SwingJob.JobState.class;
            }
            return result;
        }
    }
}
