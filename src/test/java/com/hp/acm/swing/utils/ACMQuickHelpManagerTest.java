/*
 * Exercises the singleton ACMQuickHelpManager on real frames. Each test shows a component,
 * registers quick help text for it, and simulates the mouse entering it. It then looks among the
 * showing text areas and buttons for the popup. Because the manager is shared, tearDown switches
 * quick help off and disposes the frame so no state carries into the next test. Fixed pauses from
 * ComponentsFixture.settle give the popup time to appear.
 */
package com.hp.acm.swing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.acm.swing.component.ComponentsFixture;
import com.hp.acm.swing.container.ApplicationStateManager;
import com.jidesoft.swing.JideButton;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ACMQuickHelpManagerTest {

	/**
	 * Set by show and disposed in tearDown without a null check, so every test must call show.
	 */
	private JFrame frame;

	@BeforeClass
	public static void setUpClass() {
		ComponentsFixture.installLookAndFeel();
	}

	@After
	public void tearDown() throws Exception {
		// Runs before disposal so a test that failed with quick help on does not leave it on for
		// later tests.
		ACMQuickHelpManager.getInstance().setQuickHelpStatus(false);
		ComponentsFixture.onEdt(new Callable<Void>() {
			public Void call() {
				frame.dispose();
				return null;
			}
		});
	}

	/** Shows the component in a frame of its own, 100 pixels below the screen's top. */
	private void show(final Container content) throws Exception {
		// The frame is created and shown on the event dispatch thread, and onEdt hands back the
		// callable's result. The pause afterwards lets the frame become showing before any events
		// are sent to it.
		frame = ComponentsFixture.onEdt(new Callable<JFrame>() {
			public JFrame call() {
				JFrame frame = new JFrame();
				frame.add(content);
				frame.setBounds(100, 200, 400, 300);
				frame.setVisible(true);
				return frame;
			}
		});
		ComponentsFixture.settle(200);
	}

	/** Moves the mouse onto the component and waits for the popup's delay and growth. */
	private static void enter(final JComponent component) throws Exception {
		ComponentsFixture.onEdt(new Callable<Void>() {
			public Void call() {
				// Only a MOUSE_ENTERED event at (5, 5) is dispatched, straight to the component,
				// with no real pointer movement. The 700 ms pause is meant to outlast the popup's
				// delay and growth.
				component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 5, 5, 0, false));
				return null;
			}
		});
		ComponentsFixture.settle(700);
	}

	/**
	 * The popup is identified by the exact text of any showing JTextArea, not by the window that
	 * holds it.
	 */
	private static boolean popupShows(String text) {
		for (JTextArea area : ComponentsFixture.findShowing(JTextArea.class)) {
			if (text.equals(area.getText())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void popupShowsOverTheComponentOnlyWhileQuickHelpIsOn() throws Exception {
		ACMQuickHelpManager manager = ACMQuickHelpManager.getInstance();
		JLabel label = new JLabel("field");
		show(label);
		manager.addQuickHelp(label, "What the field holds", false);

		enter(label);
		// Quick help starts off, so entering the component must not open the popup.
		assertFalse(popupShows("What the field holds"));

		// Quick help is switched on by clicking the manager's own button. doClick(0) skips the
		// pressed-state pause.
		manager.getQuickHelpButton().doClick(0);
		assertTrue(manager.getQuickHelpStatus());
		enter(label);
		assertTrue(popupShows("What the field holds"));

		// Ctrl+Backspace sent through the focus manager is expected to toggle quick help off and
		// close any open popup.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(new KeyEvent(label, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_BACK_SPACE, '\b'));
		// the release of the same keystroke toggles nothing more
		KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(new KeyEvent(label, KeyEvent.KEY_RELEASED,
				System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_BACK_SPACE, '\b'));
		assertFalse(manager.getQuickHelpStatus());
		// A short pause so a popup closed by the toggle has gone before the check.
		ComponentsFixture.settle(50);
		assertFalse(popupShows("What the field holds"));
	}

	@Test
	public void documentationLinkOpensHelpThroughTheAppletsStateManager() throws Exception {
		// The stub only supplies a code base, and the document base returns the same value. The
		// final assertion expects the help path /acm/help/index.html, which sits beside that code
		// base's applets directory.
		final JApplet applet = new JApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return getCodeBase();
			}

			public URL getCodeBase() {
				try {
					return new URL("http://server:8080/acm/applets/");
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}

			public String getParameter(String name) {
				return null;
			}

			public AppletContext getAppletContext() {
				return null;
			}

			public void appletResize(int width, int height) {
			}
		});
		JLabel label = new JLabel("field");
		applet.add(label);
		// The text field gives the frame a focusable component, which the focus traversal check
		// below depends on.
		applet.add(new JTextField(), BorderLayout.SOUTH);
		show(applet);
		ACMQuickHelpManager manager = ACMQuickHelpManager.getInstance();
		manager.addQuickHelp(label, "What the field holds", "context", "topic", false);
		// Focus traversal still works in a frame that holds an applet.
		assertTrue(frame.getFocusTraversalPolicy().getDefaultComponent(frame) != null);
		// Registering the applet lets the state manager route the link through it. Unregistering
		// sits in the finally block so this static registration is undone even when the test
		// fails.
		ApplicationStateManager.register(applet);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			manager.setQuickHelpStatus(true);
			enter(label);
			List<JideButton> links = ComponentsFixture.findShowing(JideButton.class);
			assertEquals(1, links.size());
			// System.out is captured only around the link click and restored in the finally block.
			// The click is expected to print the JavaScript call built from the help path, context
			// and topic, rather than run it.
			System.setOut(new PrintStream(printed, true));
			links.get(0).doClick(0);
		} finally {
			System.setOut(out);
			ApplicationStateManager.unregister(applet);
		}
		assertEquals("JavaScript: openHelp(/acm/help/index.html, context, topic)", printed.toString().trim());
	}
}
