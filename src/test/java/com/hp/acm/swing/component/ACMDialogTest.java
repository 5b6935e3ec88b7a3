/*
 * Checks ACMDialog's button row and Escape handling. The dialog is built with onHelp overridden to
 * count calls, and then driven through the fixture's onEdt helper. The test adds content and
 * buttons and reads the root pane's buttons in component order. It then swaps in a tabbed content
 * pane to check the row's border, and finally shows the dialog and fires the root pane's Escape
 * action to see it hidden.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class ACMDialogTest {

	@BeforeClass
	public static void setUpClass() {
		ComponentsFixture.installLookAndFeel();
	}

	@Test
	public void addedButtonsSitBetweenQuickHelpAndHelpAndEscapeHides() throws Exception {
		// A one-element array lets the anonymous subclass bump a count that this method, which can
		// only capture final locals, reads afterwards.
		final int[] helps = new int[1];
		final ACMDialog dialog = ComponentsFixture.onEdt(new Callable<ACMDialog>() {
			public ACMDialog call() {
				return new ACMDialog((Frame) null, "dialog") {
					@Override
					public void onHelp() {
						helps[0]++;
					}
				};
			}
		});
		ComponentsFixture.onEdt(new Callable<Void>() {
			public Void call() {
				JLabel body = new JLabel("body");
				dialog.add(body);
				JButton ok = new JButton("OK");
				dialog.addButton(ok);
				// Adding the same button a second time must not make a second entry: the count
				// below stays three (quick-help toggle, OK, Help).
				dialog.addButton(ok);

				List<AbstractButton> buttons = ComponentsFixture.find(dialog.getRootPane(), AbstractButton.class);
				assertEquals(3, buttons.size());
				assertTrue(buttons.get(0) instanceof JToggleButton);
				assertSame(ok, buttons.get(1));
				assertEquals("Help", buttons.get(2).getText());
				// The button row and the body hang under the same container, two levels up from
				// the body.
				assertSame(ComponentsFixture.find(dialog.getRootPane(), ACMButtonsPane.class).get(0).getParent(),
						body.getParent().getParent());

				((JButton) buttons.get(2)).doClick(0);
				assertEquals(1, helps[0]);

				dialog.removeButton(ok);
				// Only the toggle and Help remain once OK is removed.
				assertEquals(2, ComponentsFixture.find(dialog.getRootPane(), AbstractButton.class).size());

				// A tabbed content puts the button row under the tabs.
				dialog.setContentPane(new JTabbedPane());
				assertSame(UIManager.getBorder("ButtonsPane.tabs.border"),
						ComponentsFixture.find(dialog.getRootPane(), ACMButtonsPane.class).get(0).getBorder());

				dialog.pack();
				dialog.setVisible(true);
				assertTrue(dialog.isVisible());
				dialog.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
						.actionPerformed(new ActionEvent(dialog.getRootPane(), ActionEvent.ACTION_PERFORMED, null));
				assertFalse(dialog.isVisible());
				dialog.dispose();
				return null;
			}
		});
	}
}
