/*
 * Collapses an ACMCollapsiblePane with its title button, which animates, then expands it straight
 * away with setCollapsed. Along the way it checks the content's visibility, the pane's preferred
 * height and the "collapse" property events. The frame is built and shown on the event thread
 * through ComponentsFixture.onEdt, and the test polls with ComponentsFixture.settle until the
 * animation ends.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.BeforeClass;
import org.junit.Test;

public class ACMCollapsiblePaneTest {

	@BeforeClass
	public static void setUpClass() {
		ComponentsFixture.installLookAndFeel();
	}

	@Test
	public void paneCollapsesAndExpandsAnimatedFiringCollapse() throws Exception {
		final JPanel content = new JPanel();
		content.setPreferredSize(new Dimension(200, 150));
		final ACMCollapsiblePane pane = new ACMCollapsiblePane("Pane", content, false);
		final List<Object> events = new ArrayList<Object>();
		// The listener records each new value in the order it arrives, so the end of the test can
		// require TRUE for the collapse followed by FALSE for the expand.
		pane.addPropertyChangeListener("collapse", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				events.add(evt.getNewValue());
			}
		});
		final JFrame frame = ComponentsFixture.onEdt(new Callable<JFrame>() {
			public JFrame call() {
				JFrame frame = new JFrame();
				frame.add(pane);
				frame.pack();
				frame.setVisible(true);
				return frame;
			}
		});
		try {
			// The expanded height is measured after pack and is used later as the height the pane
			// must return to.
			final int expanded = pane.getPreferredSize().height;
			ComponentsFixture.onEdt(new Callable<Void>() {
				public Void call() {
					assertTrue(content.isVisible());
					// The title's button starts the animation; the state changes when it ends.
					ComponentsFixture.find(pane, JButton.class).get(0).doClick(0);
					// The pane still reports expanded right after the click, because the state
					// changes only when the animation ends.
					assertFalse(pane.isCollapsed());
					return null;
				}
			});
			// Polls for at most 100 rounds of settle(20) and stops as soon as the pane reports
			// collapsed. The assertion that follows fails if it never does.
			for (int i = 0; i < 100 && !pane.isCollapsed(); i++) {
				ComponentsFixture.settle(20);
			}
			assertTrue(pane.isCollapsed());
			assertFalse(content.isVisible());
			// The content is 150 tall, so a drop of more than 100 shows the content area is gone,
			// while a title bar can remain.
			assertTrue(pane.getPreferredSize().height < expanded - 100);
			// The content keeps its own preferred size, so collapsing shrinks the pane without
			// resizing the content.
			assertEquals(new Dimension(200, 150), content.getPreferredSize());

			// The assertions run right after this call with no waiting, so expanding through
			// setCollapsed takes effect at once, with no animation to wait for.
			pane.setCollapsed(false);
			assertTrue(content.isVisible());
			assertEquals(expanded, pane.getPreferredSize().height);
			// Exactly two events arrive, one for the animated collapse and one for the direct
			// expand, and none while the animation is running.
			assertEquals(2, events.size());
			assertEquals(Boolean.TRUE, events.get(0));
			assertEquals(Boolean.FALSE, events.get(1));
		} finally {
			frame.dispose();
		}
	}
}
