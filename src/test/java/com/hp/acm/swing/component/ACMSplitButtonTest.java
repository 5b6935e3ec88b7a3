/*
 * Checks how ACMSplitButton keeps a current action, shown on the button, and a popup menu of
 * actions. Plain actions record their names in performed when run. ACMReplaceableAction subclasses
 * are built with the button, and choosing one makes it current. The helper choose clicks a popup
 * entry found by its action. The tests follow getAction and getActions as actions are added,
 * chosen and set, and setCurrentAppearsInMenu decides whether the current action also stays in the
 * menu.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.acm.swing.component.model.ACMReplaceableAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import org.junit.BeforeClass;
import org.junit.Test;

public class ACMSplitButtonTest {

	/**
	 * An instance field, so each test method, run on a fresh instance, starts with an empty list.
	 */
	private final List<String> performed = new ArrayList<String>();

	@BeforeClass
	public static void setUpClass() {
		ComponentsFixture.installLookAndFeel();
	}

	private Action action(final String name) {
		return new AbstractAction(name) {
			public void actionPerformed(ActionEvent e) {
				performed.add(name);
			}
		};
	}

	private Action replaceable(final String name, ACMSplitButton button) {
		return new ACMReplaceableAction(name, button) {
			public void actionPerformedImpl(ActionEvent e) {
				performed.add(name);
			}
		};
	}

	/** Chooses the action's entry in the popup, as a click on it does. */
	private void choose(ACMSplitButton button, Action action) {
		// Entries are matched by action identity; a missing entry fails the test.
		for (JMenuItem item : ComponentsFixture.find(button.getPopupMenu(), JMenuItem.class)) {
			if (item.getAction() == action) {
				item.doClick(0);
				return;
			}
		}
		throw new AssertionError("no menu entry for " + action.getValue(Action.NAME));
	}

	@Test
	public void firstActionIsMainAndPopupHoldsTheActionsWithSeparators() {
		ACMSplitButton button = new ACMSplitButton();
		Action a = action("A"), b = action("B"), c = action("C");
		button.addAction(a);
		button.addAction(b);
		button.addSeparator();
		button.addAction(c);

		assertSame(a, button.getAction());
		assertEquals(Arrays.asList(a, b, c), button.getActions());
		// Index 2 is the separator, after the entries for A and B.
		assertTrue(button.getPopupMenu().getComponent(2) instanceof JSeparator);
		// Clicking the button runs the current action A, and choosing C from the menu runs C, in
		// that order.
		button.doClick(0);
		choose(button, c);
		assertEquals(Arrays.asList("A", "C"), performed);

		// The current action leaves the menu; the separator keeps its place.
		button.setCurrentAppearsInMenu(false);
		button.setAction(b);
		assertSame(b, button.getAction());
		assertEquals(Arrays.asList(a, c), button.getActions());
		// With b current and kept out of the menu, a sits at 0 and the separator at 1.
		assertTrue(button.getPopupMenu().getComponent(1) instanceof JSeparator);
	}

	@Test
	public void currentActionCanBeKeptOutOfTheMenuFromTheStart() {
		ACMSplitButton button = new ACMSplitButton("split");
		button.setCurrentAppearsInMenu(false);
		Action a = action("A"), b = action("B");
		button.addAction(a);
		button.addAction(b);

		assertSame(a, button.getAction());
		// The first action added still becomes current, leaving only b in the menu.
		assertEquals(Arrays.asList(b), button.getActions());
	}

	@Test
	public void replaceableActionsSwapWithoutDuplicateEntries() {
		ACMSplitButton button = new ACMSplitButton();
		Action a = replaceable("A", button), b = replaceable("B", button);
		button.addAction(a);
		button.addAction(b);

		choose(button, b);
		assertSame(b, button.getAction());
		// Choosing b makes it current without adding a second entry for either action.
		assertEquals(2, button.getActions().size());
		assertTrue(button.getActions().containsAll(Arrays.asList(a, b)));
		choose(button, a);
		assertSame(a, button.getAction());
		assertEquals(2, button.getActions().size());
		assertEquals(Arrays.asList("B", "A"), performed);

		ACMSplitButton hiding = new ACMSplitButton();
		hiding.setCurrentAppearsInMenu(false);
		Action c = replaceable("C", hiding), d = replaceable("D", hiding);
		hiding.addAction(c);
		hiding.addAction(d);
		choose(hiding, d);
		assertSame(d, hiding.getAction());
		// With the current action kept out, each choice swaps, so the menu holds only the action
		// that is not current.
		assertEquals(Arrays.asList(c), hiding.getActions());
		choose(hiding, c);
		assertEquals(Arrays.asList(d), hiding.getActions());
	}
}
