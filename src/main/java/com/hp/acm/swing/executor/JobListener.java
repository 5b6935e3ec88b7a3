/*
 * Lifecycle callbacks for a SwingJob. JobExecutor treats done, failed and cancelled as terminal
 * and removes the job on any of them.
 */
package com.hp.acm.swing.executor;

public interface JobListener<T, V> {

    void jobStarted(SwingJob<T, V> job);

    void jobBackgroundDone(SwingJob<T, V> job);

    void jobDone(SwingJob<T, V> job);

    void jobFailed(SwingJob<T, V> job, Exception e);

    void jobCancelled(SwingJob<T, V> job);
}
