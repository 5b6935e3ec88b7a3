/*
 * Checks that ACMTextField and ACMTextArea put the caret at position 0 after setText, even when
 * the text is longer than the columns shown.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ACMTextFieldTest {

	@Test
	public void setTextPutsTheCaretAtTheStart() {
		ACMTextField field = new ACMTextField(5);
		field.setText("a text longer than the field");
		assertEquals(0, field.getCaretPosition());

		ACMTextArea area = new ACMTextArea(2, 5);
		area.setText("first line\nsecond line\nthird line");
		assertEquals(0, area.getCaretPosition());
	}
}
