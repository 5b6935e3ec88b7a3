/*
 * Contract for running SwingJobs, with or without a component that places their wait display.
 */
package com.hp.acm.swing.executor;

import java.awt.Component;

public interface JobExecuterInterface {

    public <T, V> void execute(SwingJob<T, V> r, Component c);

    public <T, V> void execute(SwingJob<T, V> r);
}
