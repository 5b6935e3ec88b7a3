package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.acm.swing.plaf.ACMLinkBarTabbedPaneUI;
import com.hp.acm.swing.plaf.ACMTabbedPaneUI;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

public class ACMJideTabbedPaneTest {

	@BeforeClass
	public static void setUpClass() {
		ComponentsFixture.installLookAndFeel();
	}

	/** Reads the title the delegate last drew. */
	private static class TitleProbe extends ACMTabbedPaneUI {
		String title() {
			return titleRenderer.getText();
		}
	}

	@Test
	public void headerShowsTitleIconAndToolTip() {
		ACMJideTabbedPane pane = new ACMJideTabbedPane();
		ImageIcon icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
		pane.setTitle("Header");
		pane.setIcon(icon);
		pane.setToolTipText("tip");
		pane.addTab("one", new JLabel("1"));

		JLabel header = (JLabel) pane.getTabLeadingComponent();
		assertEquals("Header", header.getText());
		assertSame(icon, header.getIcon());
		assertEquals("tip", header.getToolTipText());
	}

	@Test
	public void linkBarAndNamedTabbedPanesUseTheirDelegates() {
		assertTrue(new ACMLinkBarTabbedPane(JTabbedPane.LEFT).getUI() instanceof ACMLinkBarTabbedPaneUI);

		JTabbedPane pane = new JTabbedPane();
		assertTrue(pane.getUI() instanceof ACMTabbedPaneUI);
		TitleProbe ui = new TitleProbe();
		pane.setUI(ui);
		pane.setName("Settings");
		pane.addTab("one", new JLabel("1"));
		pane.setSize(400, 100);
		pane.doLayout();
		ComponentsFixture.paint(pane);
		assertEquals("Settings", ui.title());
		// The tabs move right, out of the title's way.
		assertTrue(pane.getBoundsAt(0).x > 100);
	}
}
