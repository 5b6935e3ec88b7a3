/*
 * Checks that ACMSwingUtils.setEditable walks a nested form, including components inside scroll
 * panes. Text fields are switched through their editable flag and the other inputs through
 * enabled. Turning editing back on must also leave the combo box non-editable, as it was created.
 */
package com.hp.acm.swing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Test;

public class ACMSwingUtilsTest {

	@Test
	public void setEditableSwitchesEveryInputOfANestedForm() {
		JTextField text = new JTextField();
		JComboBox combo = new JComboBox();
		JButton button = new JButton();
		JSpinner spinner = new JSpinner();
		JTree tree = new JTree();
		JList list = new JList();
		JTable table = new JTable();
		JSlider slider = new JSlider();
		// The text field is left out of this list because it is checked through isEditable, not
		// isEnabled.
		List<Component> inputs = Arrays.<Component>asList(combo, button, spinner, tree, list, table, slider);
		JPanel inner = new JPanel();
		inner.add(text);
		inner.add(new JScrollPane(table));
		inner.add(new JScrollPane(tree));
		JPanel form = new JPanel();
		form.add(inner);
		// The tree and the table are reachable only through the inner panel's scroll panes, so the
		// assertions fail unless the walk descends into them.
		for (Component input : Arrays.asList(combo, button, spinner, list, slider)) {
			form.add(input);
		}

		ACMSwingUtils.setEditable(form, false);
		assertFalse(text.isEditable());
		for (Component input : inputs) {
			assertFalse(input.getClass().getName(), input.isEnabled());
		}
		// Disabling leaves the string marker TRUE under COMBOBOX_EDITABLE_KEY, while the combo
		// itself was never editable.
		assertEquals("TRUE", combo.getClientProperty(ACMSwingUtils.COMBOBOX_EDITABLE_KEY));

		ACMSwingUtils.setEditable(form, true);
		assertTrue(text.isEditable());
		for (Component input : inputs) {
			assertTrue(input.getClass().getName(), input.isEnabled());
		}
		assertFalse(combo.isEditable());
	}
}
