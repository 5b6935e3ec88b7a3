/*
 * Checks ACMJideButtonPanel: it orders a quick-help toggle, the added buttons and the help button,
 * finds buttons by component name, and switches to the tabs border under tabs. It also checks that
 * removing a button brings the component count back to what it was before that button was added.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class ACMJideButtonPanelTest {

	@BeforeClass
	public static void setUpClass() {
		ComponentsFixture.installLookAndFeel();
	}

	private static JButton button(String name) {
		// The name is set because the tests look buttons up with getButtonByName.
		JButton button = new JButton(name);
		button.setName(name);
		return button;
	}

	@Test
	public void buttonsGoBetweenQuickHelpAndHelpAndAreFoundByName() {
		ACMJideButtonPanel panel = new ACMJideButtonPanel();
		panel.setShowQuickHelp(true);
		JButton help = button("help"), a = button("a"), b = button("b");
		panel.addHelpButton(help);
		panel.addButton(a);
		panel.addButton(b);

		List<AbstractButton> buttons = ComponentsFixture.find(panel, AbstractButton.class);
		assertEquals(4, buttons.size());
		assertTrue(buttons.get(0) instanceof JToggleButton);
		assertSame(a, buttons.get(1));
		assertSame(b, buttons.get(2));
		// Help ends up last even though it was added before a and b.
		assertSame(help, buttons.get(3));
		assertSame(b, panel.getButtonByName("b"));
		assertEquals(44, panel.getPreferredSize().height);

		panel.setUnderTabs(true);
		panel.updateUI();
		assertSame(UIManager.getBorder("ButtonsPane.tabs.border"), panel.getBorder());
	}

	@Test
	public void removeButtonTakesOutTheWrappedButtonAndItsSpacer() {
		ACMJideButtonPanel panel = new ACMJideButtonPanel();
		JButton a = button("a"), b = button("b");
		panel.addButton(a);
		// The count is taken after a is in, so the check below shows that removing b takes out
		// everything its add put in, not just the button.
		int count = panel.getComponentCount();
		panel.addButton(b);

		panel.removeButton(b);
		assertEquals(count, panel.getComponentCount());
		assertNull(panel.getButtonByName("b"));
		assertSame(a, panel.getButtonByName("a"));
	}
}
