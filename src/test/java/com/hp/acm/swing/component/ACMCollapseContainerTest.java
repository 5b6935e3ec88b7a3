/*
 * Checks that ACMCollapseContainer stacks ACMCollapsiblePane children vertically, recomputes its
 * preferred height when one of them collapses, and stretches them to its own width. The frame is
 * never shown; pack, setSize and validate are enough to lay it out.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.junit.BeforeClass;
import org.junit.Test;

public class ACMCollapseContainerTest {

	@BeforeClass
	public static void setUpClass() {
		ComponentsFixture.installLookAndFeel();
	}

	/**
	 * Every pane gets a content panel that prefers 200 by 100, so two panes built this way have
	 * the same expanded height.
	 */
	private static ACMCollapsiblePane pane(String title) {
		JPanel content = new JPanel();
		content.setPreferredSize(new Dimension(200, 100));
		return new ACMCollapsiblePane(title, content, false);
	}

	@Test
	public void containerStacksPanesAndFollowsTheirSize() {
		ACMCollapseContainer container = new ACMCollapseContainer();
		ACMCollapsiblePane first = pane("first"), second = pane("second");
		container.add(first);
		container.add(second);
		JFrame frame = new JFrame();
		frame.add(new JScrollPane(container));
		frame.pack();
		frame.setSize(300, 600);
		frame.validate();
		try {
			int expanded = first.getPreferredSize().height;
			// With two equal panes the container is twice one pane's height, and the second pane
			// starts where the first ends. For example, an expanded height of 130 gives a
			// container of 260 with the second pane at y 130.
			assertEquals(expanded * 2, container.getPreferredSize().height);
			assertEquals(expanded, second.getY());

			first.setCollapsed(true);
			// validate has to run again after setCollapsed so that the positions and sizes read
			// below reflect the collapsed layout.
			frame.validate();
			int collapsed = first.getPreferredSize().height;
			assertEquals(collapsed, first.getHeight());
			assertEquals(collapsed, second.getY());
			assertEquals(collapsed + expanded, container.getPreferredSize().height);
			// The second pane fills the container's width rather than keeping its preferred 200.
			assertEquals(container.getWidth(), second.getWidth());
		} finally {
			frame.dispose();
		}
	}
}
