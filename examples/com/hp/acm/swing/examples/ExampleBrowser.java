package com.hp.acm.swing.examples;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The browser's part for one applet: the code base and the parameters of the page's applet tag.
 */
public class ExampleBrowser implements AppletStub, AppletContext {

	private final URL codeBase;
	private final Map<String, String> parameters;
	private Applet applet;
	private boolean active;

	public ExampleBrowser(URL codeBase, Map<String, String> parameters) {
		this.codeBase = codeBase;
		this.parameters = new HashMap<String, String>(parameters);
	}

	/**
	 * Puts the applet on the page: from now on it reads its code base and parameters here.
	 */
	public void load(Applet applet) {
		this.applet = applet;
		applet.setStub(this);
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	public URL getDocumentBase() {
		return codeBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	public String getParameter(String name) {
		return parameters.get(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
		applet.setSize(width, height);
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		return applet.getToolkit().getImage(url);
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singletonList(applet));
	}

	public void showDocument(URL url) {
		System.out.println("Browser: show " + url);
	}

	public void showDocument(URL url, String target) {
		System.out.println("Browser: show " + url + " in " + target);
	}

	public void showStatus(String status) {
		System.out.println("Browser: status " + status);
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.<String>emptyList().iterator();
	}
}
