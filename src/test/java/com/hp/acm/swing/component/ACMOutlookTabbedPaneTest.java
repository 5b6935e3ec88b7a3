/*
 * Checks ACMOutlookTabbedPane. Clicking one of its OutlookButtons selects that tab and shows only
 * that page. createPopupMenu gives each tab an item whose icon is the tab's icon or, when the tab
 * has none, UIManager's Common.empty.icon.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jidesoft.pane.OutlookTabbedPane;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class ACMOutlookTabbedPaneTest {

	@BeforeClass
	public static void setUpClass() {
		ComponentsFixture.installLookAndFeel();
	}

	@Test
	public void buttonsSwitchThePanes() {
		ACMOutlookTabbedPane pane = new ACMOutlookTabbedPane();
		JLabel mail = new JLabel("mail");
		JLabel calendar = new JLabel("calendar");
		pane.addTab("Mail", mail);
		pane.addTab("Calendar", calendar);
		// The second Outlook button belongs to Calendar, the tab added second.
		ComponentsFixture.find(pane, OutlookTabbedPane.OutlookButton.class).get(1).doClick(0);
		assertEquals(1, pane.getSelectedIndex());
		assertTrue(calendar.isVisible());
		assertFalse(mail.isVisible());
	}

	@Test
	public void popupItemsWithoutIconGetTheEmptyIcon() {
		ACMOutlookTabbedPane pane = new ACMOutlookTabbedPane();
		ImageIcon icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
		pane.addTab("Mail", icon, new JLabel("mail"));
		pane.addTab("Calendar", new JLabel("calendar"));
		JPopupMenu menu = pane.createPopupMenu();
		// Menu items follow tab order: index 0 is Mail, which has an icon, and index 1 is
		// Calendar, which has none.
		assertSame(icon, ((JMenuItem) menu.getComponent(0)).getIcon());
		assertSame(UIManager.getIcon("Common.empty.icon"), ((JMenuItem) menu.getComponent(1)).getIcon());
	}
}
