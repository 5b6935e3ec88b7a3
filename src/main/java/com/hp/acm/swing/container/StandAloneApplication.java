package com.hp.acm.swing.container;

import javax.swing.JFrame;

/**
 * A minimal interface for swing applications, 
 * instead of an applet (which usually extend JApplet)
 */
public interface StandAloneApplication {

    /**
     * JobExecutor falls back to this frame's root pane for blocking wait overlays.
     */
    public JFrame getRootFrame();

    public int getPort();

    public String getContextPath();

    public String getProtocol();

    public String getHost();
}
