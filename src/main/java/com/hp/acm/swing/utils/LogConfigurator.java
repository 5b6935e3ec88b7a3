/*
 * Lazily created singleton over log4j. configure loads a properties resource found through the
 * class loader, and getDefinedLoggers returns a snapshot list of the loggers log4j currently
 * knows. The list is built on every call, so it reflects the configuration at that moment.
 */
package com.hp.acm.swing.utils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Configures log4j from a properties resource on the class path, and lists the loggers of the
 * current configuration.
 */
public class LogConfigurator {
    private static LogConfigurator instance;

    private LogConfigurator() {
    }

    public static synchronized LogConfigurator getInstance() {
        if (instance == null) {
            instance = new LogConfigurator();
        }
        return instance;
    }

    public void configure(String resource) {
        URL url = LogConfigurator.class.getClassLoader().getResource(resource);
        // A resource that cannot be found is ignored, leaving the current log4j configuration as
        // it was.
        if (url != null) {
            PropertyConfigurator.configure(url);
        }
    }

    /**
     * The root logger first, then every other logger of the current configuration.
     */
    public List<Logger> getDefinedLoggers() {
        List<Logger> loggers = new ArrayList<Logger>();
        loggers.add(LogManager.getRootLogger());
        // log4j's getCurrentLoggers leaves out the root logger, hence the explicit root entry
        // above.
        Enumeration current = LogManager.getCurrentLoggers();
        while (current.hasMoreElements()) {
            // The raw Enumeration is cast to Logger one element at a time.
            loggers.add((Logger) current.nextElement());
        }
        return loggers;
    }
}
