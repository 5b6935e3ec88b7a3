package com.hp.acm.swing.examples;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;

/**
 * Runs ExampleApplet as a browser would: puts it on a page served from
 * http://localhost:8080/acm/applets/, then calls init and start, and stop and destroy when the
 * window closes. The table's personalization is kept in ~/.personalization between runs.
 */
public class AppletExample {

	public static void main(String[] args) throws Exception {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("locale", "en_US");
		parameters.put("authorization", "Basic ZXhhbXBsZTpleGFtcGxl");
		final ExampleBrowser browser = new ExampleBrowser(new URL("http://localhost:8080/acm/applets/"), parameters);

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				final ExampleApplet applet = new ExampleApplet();
				final JFrame frame = new JFrame("Applet example");
				frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				frame.add(applet);
				browser.load(applet);
				((JSObject) JSObject.getWindow(applet).getMember("document")).setMember("cookie", "JSESSIONID=example");

				applet.init();
				frame.setSize(600, 300);
				frame.setVisible(true);
				browser.setActive(true);
				applet.start();

				frame.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(WindowEvent e) {
						browser.setActive(false);
						applet.stop();
						applet.destroy();
						frame.dispose();
					}
				});
			}
		});
	}
}
