/*
 * Holds process-wide Swing setup. The first use of the class runs the static block, which sets the
 * working-directory property, configures logging, creates the log folder and registers the JIDE
 * extension when its classes load; the look-and-feel and extension methods then loop over that
 * list. Other methods choose a font configuration, a border from UI defaults or a cached popup
 * handler, and push an editable flag down a component tree.
 */
package com.hp.acm.swing.utils;

import com.hp.acm.swing.plaf.ACMLookAndFeel;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

public class ACMSwingUtils {
    public static String ANIMATED_UI_KEY = "acm.animated.ui";
    public static String BLOCKING_WAIT_DELAY = "acm.blocking.wait.delay";
    public static String USER_WORK_DIR_SYS_PRO = "user.working.dir";
    public static String COMBOBOX_EDITABLE_KEY = "combo.box.eidtable.key";
    /**
     * Filled only by the static block. It stays empty when the JIDE classes cannot be loaded, and
     * the loops below then do nothing.
     */
    private static List<SwingExtension> extensions = new ArrayList<SwingExtension>();
    private static ACMSwingUtilsHandler handler;

    static {
        // This sets the property for the whole JVM, so later reads of user.working.dir return the
        // home folder plus /.hp.
        System.getProperties().put(USER_WORK_DIR_SYS_PRO, System.getProperty("user.home") + "/.hp");
        LogConfigurator.getInstance().configure("com/hp/acm/swing/conf/swing-core-log-conf.properties");
        createClientLogDir();
        // Load JIDE extension
        try {
            // Loading the class only probes for JIDE. Any Throwable, not just
            // ClassNotFoundException, leaves the extension unregistered.
            Class.forName("com.jidesoft.utils.Lm");
            extensions.add(new JideExtension());
        } catch (Throwable e) {
            // JIDE is not available
        }
    }

    private static void createClientLogDir(){
		String path = System.getProperty("user.home") + "/.hp/conf/logs";
		File f=new File(path);
		if(!f.exists() || !f.isDirectory()){
			try {
				f.mkdirs();
			} catch (Exception e) {
				//do Nothing
			}
		}
    }

    public static boolean isJIDEPresent() {
        try {
            Class.forName("com.jidesoft.utils.Lm");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isG11NPresent() {

        boolean result = true;

        try {
            Class.forName("com.hp.g11n.swing.ui.manager.G11NLayoutManager");
        }
        catch (Exception e) {
            result = false;
        }

        return result;
    }

    public static ACMFontConfiguration getFontConfiguration()
    {
        // A new configuration is built on every call: the G11N one when its layout manager class
        // loads, otherwise the default one. ACMFontUtils calls this once for each value it maps.
        ACMFontConfiguration fontConfiguration ;
        try {
            Class.forName("com.hp.g11n.swing.ui.manager.G11NLayoutManager");
            fontConfiguration = new G11NFontConfiguration();
        } catch (Throwable e) {
            fontConfiguration = new DefaultFontConfiguration();
        }
        return fontConfiguration;
    }

    /**
     * Licences are set up before the look and feel. Unlike the ClassLoader variant, this runs on
     * the calling thread.
     */
    public static void initLookAndFeel() {
        for (SwingExtension extension : extensions) {
            extension.initLicense();
        }
        try {
            UIManager.setLookAndFeel(new ACMLookAndFeel());
        } catch (UnsupportedLookAndFeelException ex) {
            ex.printStackTrace();
        }
    }

    public static void installExtensions() {
        for (SwingExtension extension : extensions) {
            extension.installExtensions();
        }
    }

    public static void installExtensions(UIDefaults table) {
        for (SwingExtension extension : extensions) {
            extension.installExtensions(table);
        }
    }

    /**
     * The specific component types are tested before the Container branch. Combo boxes, spinners,
     * trees and the others are Containers too, and would otherwise only have their children
     * visited.
     */
    public static void setEditable(Component c, boolean editable) {
        if (c instanceof JTextComponent) {
            ((JTextComponent) c).setEditable(editable);
        } else if (c instanceof JComboBox) {
            // Combo boxes are locked through their enabled state, and their text editing is turned
            // off whatever the flag is.
            c.setEnabled(editable);
            ((JComboBox) c).putClientProperty(ACMSwingUtils.COMBOBOX_EDITABLE_KEY, "TRUE");
            ((JComboBox) c).setEditable(false);
        } else if (c instanceof AbstractButton) {
            c.setEnabled(editable);
        } else if (c instanceof JSpinner) {
            c.setEnabled(editable);
        } else if (c instanceof JTree) {
            c.setEnabled(editable);
        } else if (c instanceof JScrollPane) {
            // Recurses into the viewed component. An empty viewport gives null, which matches no
            // branch and is skipped.
            setEditable(((JScrollPane) c).getViewport().getView(), editable);
        } else if (c instanceof JList) {
            c.setEnabled(editable);
        } else if (c instanceof JTable) {
            c.setEnabled(editable);
        } else if (c instanceof JSlider) {
            c.setEnabled(editable);
        } else if (c instanceof Container) {
            Container container = (Container) c;

            for (Component component : container.getComponents()) {
                setEditable(component, editable);
            }
        }
    }

    public static void initLookAndFeel(final ClassLoader classLoader) {
        // Off the event thread, the call is re-run on it through invokeAndWait, so the caller
        // blocks until setup finishes. An interruption or failure there is only printed.
        if(!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        initLookAndFeel(classLoader);
                    }
                });
            } catch (Exception e) {
               e.printStackTrace();
           }
        } else {
            try {
                for (SwingExtension extension : extensions) {
                    extension.initLicense();
                }
                UIManager.setLookAndFeel(new ACMLookAndFeel());
                // Swing reads the ClassLoader entry of the defaults when it loads UI delegate
                // classes. The entry must be added after setLookAndFeel, which replaces those
                // defaults.
                UIManager.getLookAndFeelDefaults().put("ClassLoader", classLoader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Border getButtonsPaneBorder(boolean isUnderTabs) {
        if (isUnderTabs) {
            return UIManager.getBorder("ButtonsPane.tabs.border");
        } else {
            return UIManager.getBorder("ButtonsPane.border");
        }
    }

    public static ACMSwingUtilsHandler getHandler(){
        // The handler is chosen on the first call and cached in the static field, so every later
        // call returns the same instance.
        if (handler == null) {
            if (isJIDEPresent()) {
                handler = new ACMSwingUtilsHandlerJideImpl();
            } else {
                handler = new ACMSwingUtilsHandlerDefaultImpl();
            }
        }

        return handler;
    }
}
