/*
 * Work on the event thread goes through invokeAndWait, so onEdt and settle block the calling test
 * until the queued runnable has run. find walks the component tree recursively, and findShowing
 * runs it over every window, keeping only the matches that are showing. paint renders a component
 * at its current size into a new image.
 */
package com.hp.acm.swing.component;

import com.hp.acm.swing.utils.ACMSwingUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Shared steps of the component tests: the look and feel, the event thread, finding children and
 * painting a component into an image.
 */
public class ComponentsFixture {

	public static void installLookAndFeel() {
		ACMSwingUtils.initLookAndFeel(ComponentsFixture.class.getClassLoader());
	}

	/**
	 * Runs the call on the event thread and returns its result. The list lets a null result pass
	 * through. An exception thrown by the call is caught there and rethrown on the test thread.
	 * invokeAndWait throws when called from the event thread, so this helper must not be called
	 * from there.
	 */
	public static <T> T onEdt(final Callable<T> call) throws Exception {
		final List<T> result = new ArrayList<T>();
		final Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result.add(call.call());
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
		return result.get(0);
	}

	/** Lets the event queue run the events and timer ticks posted so far. */
	public static void settle(long millis) throws Exception {
		Thread.sleep(millis);
		// An empty runnable queued after the sleep runs only once everything posted before it has
		// been dispatched, so returning means those events have run.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/** Every descendant of the given type, in depth-first order. */
	public static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			// Matches that are themselves containers are searched too, so a match is listed before
			// its own matching children.
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}

	/** Every showing descendant of the given type in any window. */
	public static <T extends Component> List<T> findShowing(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Window window : Window.getWindows()) {
			for (T c : find(window, type)) {
				if (c.isShowing()) {
					found.add(c);
				}
			}
		}
		return found;
	}

	/** Paints the component at its current size, which must be set. */
	public static BufferedImage paint(JComponent c) {
		// A zero width or height makes the BufferedImage constructor throw. Pixels the component
		// leaves unpainted stay black, the image's starting value.
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		c.paint(image.getGraphics());
		return image;
	}
}
