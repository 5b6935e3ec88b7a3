/*
 * Keeps one state manager per application root frame in a static synchronized map, and gives each
 * manager its own attributes and JobExecutor. Applets and standalone applications are added
 * through the static register methods. getInstance resolves any component to a manager through its
 * own frame, then through frames found by scanning before it, and finally through any registered
 * entry. Subclasses supply the root frame, connection details and root pane container.
 */
package com.hp.acm.swing.container;

import com.hp.acm.swing.executor.JobExecutor;

import java.awt.Component;
import java.awt.Frame;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.RootPaneContainer;

public abstract class ApplicationStateManager {
    /**
     * The registered state managers, keyed by the root frame of each application.
     */
    protected static Map<Frame, ApplicationStateManager> instances = Collections
            .synchronizedMap(new HashMap<Frame, ApplicationStateManager>());

    /**
     * Arbitrary key-value state, shared by all code that reaches this manager through getInstance.
     */
    private Map<Object, Object> attributes = new HashMap<Object, Object>();

    /**
     * Each manager owns one executor, which getJobExecutor returns.
     */
    private JobExecutor executor = new JobExecutor(this);

    protected ApplicationStateManager() {
    }

    /**
     * Retrieves the ApplicationStateManager for this component.
     *
     * @param component
     * @return the ApplicationStateManager instance
     */
    public synchronized static ApplicationStateManager getInstance(Component component) {
        // getFrameForComponent returns the component's Frame ancestor, or JOptionPane's shared
        // root frame when there is none.
        Frame frame = getRootFrame(component);
        ApplicationStateManager asm = instances.get(frame);

        // the component's frame is not registered: look for a registered frame
        // among the frames created before it.
        if (asm == null) {
            Frame[] frames = Frame.getFrames();
            boolean detected = false;
            // Scans Frame.getFrames from the end and checks only the frames that come after the
            // component's own frame in that scan, stopping at the first registered one; if the
            // frame is not in the array, this step finds nothing.
            for (int i = frames.length - 1; i > -1 && asm == null; i--) {
                if (detected) {
                    asm = instances.get(frames[i]);
                }
                if (frames[i] == frame) {
                    detected = true;
                }
            }
        }
        // When several managers are registered, the fallback is whichever one the map's values
        // yield first.
        if (asm == null && instances.keySet().size() > 0) {
            // fall back to any registered instance
            return instances.values().toArray(new ApplicationStateManager[0])[0];
        } else {
            return asm;
        }
    }

    public abstract Frame getRootFrame();

    public abstract int getPort();

    public abstract String getContextPath();

    public abstract String getProtocol();

    public abstract String getHost();

    public abstract RootPaneContainer getRootPaneContainer();

    public void openHelpDialog(String context, String topic) {
    }

    public static synchronized void register(JApplet applet) {
        instances.put(getRootFrame(applet), new AppletStateManager(applet));
    }

    /**
     * When no entry is keyed by the applet's current root frame, the loop removes the entry whose
     * AppletStateManager holds this applet.
     */
    public static synchronized void unregister(JApplet applet) {
        if (instances.remove(getRootFrame(applet)) == null) {
            //try the slow way
            Set<Frame> frames = instances.keySet();
            for (Iterator iter = frames.iterator(); iter.hasNext(); ) {
                Frame f = (Frame) iter.next();
                ApplicationStateManager sm = instances.get(f);
                if (sm instanceof AppletStateManager) {
                    if (((AppletStateManager) sm).getApplet() == applet) {
                        instances.remove(f);
                        break;
                    }
                }
            }
        }
    }

    public static synchronized void register(StandAloneApplication application) {
        instances.put(application.getRootFrame(), new StandAloneApplicationStateManager(application));
    }

    public static Frame getRootFrame(Component component) {
        return JOptionPane.getFrameForComponent(component);
    }

    /**
     * Retrieves the job executor.
     *
     * @return the job executor of this application.
     */
    public JobExecutor getJobExecutor() {
        return executor;
    }

    public Object getAttribute(Object key) {
        return attributes.get(key);
    }

    /**
     * @param key
     * @return the removed value
     */
    public Object removeAttribute(Object key) {
        return attributes.remove(key);
    }

    public void setAttribute(Object key, Object value) {
        attributes.put(key, value);
    }
}
