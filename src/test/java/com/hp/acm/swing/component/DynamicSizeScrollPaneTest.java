/*
 * Checks that the scroll pane's preferred size follows its view's preferred size and is bounded by
 * a maximum size set on the pane.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;

import javax.swing.JPanel;

import org.junit.Test;

public class DynamicSizeScrollPaneTest {

	@Test
	public void preferredSizeFollowsTheViewUpToTheMaximum() {
		JPanel view = new JPanel();
		view.setPreferredSize(new Dimension(300, 100));
		DynamicSizeScrollPane pane = new DynamicSizeScrollPane(view);
		assertEquals(new Dimension(290, 122), pane.getPreferredSize());

		view.setPreferredSize(new Dimension(300, 400));
		pane.setMaximumSize(new Dimension(250, 200));
		// With the view 400 high and a maximum of 250 by 200, the expected width is the maximum's.
		// The expected height is 200 plus the same 22 that took 100 to 122 above.
		assertEquals(new Dimension(250, 222), pane.getPreferredSize());
	}
}
