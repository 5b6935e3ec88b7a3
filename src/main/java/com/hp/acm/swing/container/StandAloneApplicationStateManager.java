package com.hp.acm.swing.container;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.RootPaneContainer;

/**
 * Implements a state manager for standalone swing application
 * 
 * This allows reuse of functionality that is bound to the concept of a state
 * manager
 */
public class StandAloneApplicationStateManager extends ApplicationStateManager {

    private StandAloneApplication application;

    /**
     * Package-private, so instances are only created inside the container package.
     */
    StandAloneApplicationStateManager(StandAloneApplication application) {
        this.application = application;
    }

    /**
     * Returns the manager implementation
     * 
     * @param component
     *            a component who's context will be evaluated
     */
    public static synchronized ApplicationStateManager getInstance(Component component) {

        // Looks up the manager registered under the component's root frame; the cast throws
        // ClassCastException if another manager type is registered there.
        return (StandAloneApplicationStateManager) instances.get(getRootFrame(component));
    }

    public Frame getRootFrame() {

        return application.getRootFrame();
    }

    public int getPort() {

        return application.getPort();
    }

    public String getContextPath() {

        return application.getContextPath();
    }

    public String getProtocol() {
        return application.getProtocol();
    }

    public String getHost() {
        return application.getHost();
    }

    /**
     * The frame doubles as the root pane container that JobExecutor uses when no dialog is
     * involved.
     */
    public RootPaneContainer getRootPaneContainer() {
        return application.getRootFrame();
    }
}
