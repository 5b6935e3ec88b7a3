/*
 * Checks ComponentFactory under the installed look and feel. A message pattern is cut at its
 * placeholders into a panel of labels and components. Both border factories must give the look and
 * feel's values.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class ComponentFactoryTest {

	@BeforeClass
	public static void setUpClass() {
		ComponentsFixture.installLookAndFeel();
	}

	@Test
	public void messagePanelPlacesComponentsAtTheirNumbersAndBordersComeFromTheLookAndFeel() {
		JTextField from = new JTextField("a");
		JComboBox to = new JComboBox();
		// Cutting at {0} and {1} puts the label, field, label and combo box at indices 0 to 3; a
		// fifth component is counted but not checked.
		JPanel panel = ComponentFactory.buildMessagePanel("Copy {0} to {1}", from, to);

		assertEquals(5, panel.getComponentCount());
		assertEquals("Copy ", ((JLabel) panel.getComponent(0)).getText());
		assertSame(from, panel.getComponent(1));
		assertEquals(" to ", ((JLabel) panel.getComponent(2)).getText());
		assertSame(to, panel.getComponent(3));

		assertSame(UIManager.getBorder("Common.defaultBorder"), ComponentFactory.createDefaultBorder());
		assertEquals(new Insets(0, 0, 6, 0), ComponentFactory.createUnderlineBorder().getBorderInsets(panel));
	}
}
