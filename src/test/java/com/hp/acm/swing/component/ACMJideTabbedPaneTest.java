/*
 * Checks the tabbed-pane components. ACMJideTabbedPane shows its title, icon and tooltip in a
 * label used as the tab leading component. Under the installed look and feel, a plain JTabbedPane
 * gets ACMTabbedPaneUI and draws the pane's name as a title. ACMLinkBarTabbedPane places left tabs
 * beside the page and highlights only the selected row.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.acm.swing.plaf.ACMLinkBarTabbedPaneUI;
import com.hp.acm.swing.plaf.ACMTabbedPaneUI;

import java.awt.Rectangle;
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
		/**
		 * Exposes the text of the inherited titleRenderer, the label the delegate last painted the
		 * title with.
		 */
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
		// The pane's name is what the delegate draws as the title.
		pane.setName("Settings");
		pane.addTab("one", new JLabel("1"));
		pane.setSize(400, 100);
		// Layout and a paint are both needed before tab bounds are set and the title renderer
		// holds text.
		pane.doLayout();
		ComponentsFixture.paint(pane);
		assertEquals("Settings", ui.title());
		// The tabs move right, out of the title's way.
		assertTrue(pane.getBoundsAt(0).x > 100);
	}

	@Test
	public void leftLinkBarTabsStayLeftOfThePageEachInItsRow() {
		ACMLinkBarTabbedPane pane = new ACMLinkBarTabbedPane(JTabbedPane.LEFT);
		pane.addTab("one", new JLabel("1"));
		pane.addTab("two", new JLabel("2"));
		pane.setSelectedIndex(1);
		pane.setSize(400, 200);
		pane.doLayout();
		Rectangle first = pane.getBoundsAt(0);
		Rectangle tab = pane.getBoundsAt(1);
		// The selected tab's right edge must not pass the left edge of the page component.
		assertTrue(tab.x + tab.width <= pane.getComponentAt(0).getX());
		// Only the selected tab's row is highlighted.
		BufferedImage image = ComponentsFixture.paint(pane);
		assertTrue(image.getRGB(tab.x + 2, tab.y + 5) != image.getRGB(first.x + 2, first.y + 5));
	}
}
