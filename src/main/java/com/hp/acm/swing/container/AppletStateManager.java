package com.hp.acm.swing.container;

import com.hp.acm.swing.utils.SwingPersonalizationItem;
import com.hp.acm.swing.utils.TextManager;

import java.awt.Component;
import java.awt.Frame;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.RootPaneContainer;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class AppletStateManager extends ApplicationStateManager {

	private static Logger LOG = LogManager.getLogger(AppletStateManager.class);

	private JApplet applet;
	// created lazily, only when the personalization classes are available
	private PersonalizationFactory personalizationFactory;

	AppletStateManager(JApplet applet) {
		this.applet = applet;
	}

	/**
	 * Returns null when the frame is registered to a non-applet manager. An unregistered frame is
	 * matched to the nearest registered frame listed before it in Frame.getFrames; there is no
	 * fallback to an arbitrary instance.
	 */
	public synchronized static AppletStateManager getInstance(Component component) {
		ApplicationStateManager asm = instances.get(getRootFrame(component));
		if (asm instanceof AppletStateManager)
			return (AppletStateManager) instances.get(getRootFrame(component));
		else if (asm == null) {
			Frame frame = getRootFrame(component);
			Frame[] frames = Frame.getFrames();
			boolean detected = false;
			for (int i = frames.length - 1; i > -1 && asm == null; i--) {
				if (detected) {
					asm = instances.get(frames[i]);
				}
				if (frames[i] == frame) {
					detected = true;
				}
			}
			if (asm instanceof AppletStateManager) {
				return (AppletStateManager) asm;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public Frame getRootFrame() {
		return getRootFrame(this.applet);
	}

	/**
	 * Probes for the personalization classes first. Any Throwable, including a missing class,
	 * falls back to the empty implementation, so a non-null item is always returned. The factory
	 * is created once and reused.
	 */
	public SwingPersonalizationItem getPersonalizationItem(String context,
			String item) {
		SwingPersonalizationItem personalizationItem;

		try {
			Class.forName("com.hp.personalization.client.rich.RemotePersonalizationFactory");
			Class.forName("com.hp.personalization.api.PersonalizationFetchStrategy");

			// the personalization classes are available
			if (personalizationFactory == null) {
				createPersonlizationFactory();
			}

			personalizationItem = new SwingPersonalizationImpl(
					this.personalizationFactory, context, item);

			LOG.debug("*** Connected to personalization succesfully ***");
		} catch (Throwable e) {
			// either we dont have personalziation or some other error
			personalizationItem = new SwingPersonalizationEmptyImpl();

			LOG.debug("**********************************************");
			LOG.debug("*** Failed to connected to personalization ***");
			LOG.debug("**********************************************");
		}
		return personalizationItem;
	}

	private void createPersonlizationFactory() {
		this.personalizationFactory = new PersonalizationFactory(this.applet);
	}
	
	/**
	 * Does nothing if no personalization item was ever requested successfully.
	 */
	public void persist() {
		if (this.personalizationFactory != null) {
			this.personalizationFactory.persistOnDestroy();
		}
	}

	public JApplet getApplet() {
		return applet;
	}

	public JSObject getJsObject() {
		JSObject result = null;
		if (this.applet != null) {
			result = JSObject.getWindow(this.applet);
		}

		return result;
	}


	@Override
	public void openHelpDialog(String context, String topic) {

		openHelp(context, topic, "openHelp");
	}

	/**
	 * Opens Help from help dialog
	 * @param context
	 * @param topic
	 */
	public void openHelpFromDialog(String context, String topic) {
		openHelp(context, topic, "openHelpFromDialog");
	}
	
	/**
	 * The key comes from the context path without its leading slash, lowercased: "/Acm" gives
	 * "acm.help.path.acm". A lookup that returns its own key counts as having no entry, which
	 * triggers the generic key. If neither key has an entry, no help opens.
	 */
	private void openHelp(String context, String topic, String method) {
		String pathKey = "acm.help.path."
				+ getContextPath().replaceFirst("/", "").toLowerCase();

		String path = TextManager.getInstance().getText(pathKey);
		if (path.equals(pathKey)) {
			path = TextManager.getInstance().getText("acm.help.path");
		}
		if (!path.equals("acm.help.path")) {
			String url = getContextPath() + "/" + path;
			this.getJsObject().call(method, new String[]{url, context, topic});
		}
	}
	
	public void callJSFunction(String method, String args[])  throws JSException{
		this.getJsObject().call(method, args);
	}
	
	public String getCookies() 
	{
		return getCookies(this.applet);
	}

	public String getCookie(String name) {
		return getCookie(this.applet, name);
	}
	
	/**
	 * Get the cookies from the browser
	 * @param applet - the applet. The browser is extracted from the applet
	 * @return A string with all the cookies.
	 */
	public static String getCookies(final JApplet applet) {
		JSObject browser = JSObject.getWindow(applet);
		JSObject document = (JSObject) browser.getMember("document");
		return (String) document.getMember("cookie");
	}

	
	/**
	 * Get a specific cookie
	 * @param applet - the applet. The browser is extracted from the applet
	 * @param name - the name of the cookie to be found
	 * @return The cookie as a string
	 */
    public static String getCookie(final JApplet applet, String name) {
        // Takes the value after the first "name=" that starts a cookie up to the next ";" or the end
        // of the string: for "a=1; b=2" and name b this gives "2", and for "ab=1; b=2" too. Returns
        // an empty string when the cookie string is empty or the name is not found.
        String value;
        String cookie = getCookies(applet);
        String searcher = "; " + name + "=";
        if (cookie.length() > 0) {
            cookie = "; " + cookie;
            int offset = cookie.indexOf(searcher);
            if (offset != -1) {
                offset += searcher.length();
                int end = cookie.indexOf(";", offset);
                if (end == -1) {
                    end = cookie.length();
                }
                value = cookie.substring(offset, end);
            } else {
                value = "";
                System.err.println("Cookie " + name
                        + " not found. The model information will not be available");
            }
        } else {
            value = "";
        }
        return value;
    }
    
    /**
     * URL.getPort returns -1 when the code base has no explicit port; http and https then map to
     * their default ports. Any other scheme returns -1.
     */
    public static int getPort(final JApplet applet) { 
    	URL codeBase = applet.getCodeBase();
    	//http port 80 ,https 443
    	if ( codeBase.getProtocol().equalsIgnoreCase("http") && (codeBase.getPort()==-1))
    	{
    		return 80;
    	} 
    	else if (codeBase.getProtocol().equalsIgnoreCase("https") &&(codeBase.getPort()==-1)) {
    		return 443;
    	}
    	else {
    		return codeBase.getPort();
    	}
    }

    /**
     * Uses only the first path segment: "/acm/applets/" gives "/acm". A path of "/" splits into no
     * segments and gives "".
     */
    public static String getContextPath(final JApplet applet) {
    	URL url = applet.getCodeBase();
    	String[] paths = url.getPath().split("/");
    	if (paths.length > 1)
    	{
    		return "/"+paths[1];
    	} else {
    		return "";
    	}
    }

	@Override
	public int getPort() {
		return AppletStateManager.getPort(this.applet);
	}

	@Override
	public String getContextPath() {
		return AppletStateManager.getContextPath(this.applet) ;
	}

	@Override
	public String getProtocol() {
	  return applet.getCodeBase().getProtocol();
	}

	@Override
	public String getHost() {
		return applet.getCodeBase().getHost();
	}

	@Override
	public RootPaneContainer getRootPaneContainer() {
		return this.applet;
	}
}
