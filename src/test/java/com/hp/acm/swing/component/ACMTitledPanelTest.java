/*
 * Checks ACMTitledPanel's layout and its replaceable title renderer. The panel is placed in a
 * JFrame so it gets a real size. The title component sits above the toolbar, and the content sits
 * below the toolbar, inset 8 pixels while padding is on. setContent swaps the child and fires one
 * content property change. setTitleRenderer moves the title and icon to the new renderer or, with
 * null, removes the title.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import org.junit.BeforeClass;
import org.junit.Test;

public class ACMTitledPanelTest {

	@BeforeClass
	public static void setUpClass() {
		ComponentsFixture.installLookAndFeel();
	}

	/** A renderer of the caller's own: a plain label. */
	private static class LabelRenderer extends JLabel implements TitleRenderer {
		/**
		 * The renderer is its own component, so title text and icon set on it show directly.
		 */
		public Component getTitleComponent() {
			return this;
		}

		public void setTitle(String title) {
			setText(title);
		}

		public String getTitle() {
			return getText();
		}
	}

	@Test
	public void titleToolBarAndPaddedContentAreLaidOutAndRendererIsReplaceable() {
		Icon icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
		JLabel content = new JLabel("content");
		ACMTitledPanel panel = new ACMTitledPanel("Title", icon, content);
		JToolBar toolBar = new JToolBar();
		panel.setToolBar(toolBar);
		final List<String> events = new ArrayList<String>();
		panel.addPropertyChangeListener("content", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				events.add(evt.getPropertyName());
			}
		});

		JFrame frame = new JFrame();
		frame.add(panel);
		frame.pack();
		// Calling pack, then setSize and validate, fixes a 300 by 200 frame before positions are
		// read.
		frame.setSize(300, 200);
		frame.validate();
		try {
			JLabel title = (JLabel) panel.getTitleRenderer().getTitleComponent();
			assertEquals("Title", title.getText());
			assertSame(icon, title.getIcon());
			assertTrue(toolBar.getY() >= title.getHeight());
			// Padding adds 8 pixels to the left inset; with setPadding(false) the content starts
			// at the inset itself.
			assertEquals(panel.getInsets().left + 8, content.getX());
			assertTrue(content.getY() > toolBar.getY() + toolBar.getHeight());

			panel.setPadding(false);
			panel.validate();
			assertEquals(panel.getInsets().left, content.getX());

			JLabel other = new JLabel("other");
			panel.setContent(other);
			assertSame(panel, other.getParent());
			assertFalse(content.getParent() == panel);
			// The listener was added after construction, so only the setContent call counts, and
			// it fires once.
			assertEquals(1, events.size());

			LabelRenderer renderer = new LabelRenderer();
			panel.setTitleRenderer(renderer);
			assertEquals("Title", renderer.getText());
			assertSame(icon, renderer.getIcon());
			assertEquals(null, title.getParent());
			assertTrue(renderer.getParent() != null);
		} finally {
			// dispose in finally releases the frame even when an assert fails.
			frame.dispose();
		}
	}

	@Test
	public void nullTitleRendererRemovesTheTitle() {
		ACMTitledPanel panel = new ACMTitledPanel("Title", new JLabel("content"));
		Component title = panel.getTitleRenderer().getTitleComponent();

		panel.setTitleRenderer(null);
		assertEquals(null, title.getParent());
	}
}
