/*
 * Checks ACMPropertyTable over a JIDE PropertyTableModel holding one category. Row 0 is the
 * category, rendered as a MarginExpandablePanel with no inner renderer and painted with the
 * titled-panel gradient and its name in black. A non-editable property renders black on white. The
 * number editor keeps an Integer value and refuses text that does not parse.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jidesoft.grid.MarginExpandablePanel;
import com.jidesoft.grid.Property;
import com.jidesoft.grid.PropertyTableModel;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class ACMPropertyTableTest {

	@BeforeClass
	public static void setUpClass() {
		ComponentsFixture.installLookAndFeel();
	}

	@Test
	public void categoryRowHasTitleGradientAndNameAndDisabledCellsAreBlackOnWhite() {
		Property category = new Property("General");
		category.addProperty(new Property("Name", "server1"));
		Property id = new Property("Id", "42");
		id.setEditable(false);
		category.addProperty(id);
		ACMPropertyTable table = new ACMPropertyTable(new PropertyTableModel(Arrays.asList(category)));
		// The category and its two properties make three rows, with Id last.
		assertEquals(3, table.getRowCount());
		assertEquals("Id", table.getValueAt(2, 0));

		JComponent title = (JComponent) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
		assertNull(((MarginExpandablePanel) title).getActualRenderer());
		title.setSize(120, 16);
		BufferedImage image = ComponentsFixture.paint(title);
		// Pixel (110, 0), on the top row near the right edge of the 120-wide title, must show the
		// gradient's first colour.
		assertEquals(UIManager.getColor("TitledPanel.titleBackground.gradient1").getRGB(), image.getRGB(110, 0));
		boolean nameDrawn = false;
		// Any black pixel along row 10, from x 17 to 59, shows that the name was drawn.
		for (int x = 17; x < 60; x++) {
			nameDrawn |= image.getRGB(x, 10) == Color.BLACK.getRGB();
		}
		assertTrue(nameDrawn);

		MarginExpandablePanel disabled = (MarginExpandablePanel) table.getCellRenderer(2, 1).getTableCellRendererComponent(table, "42", false, false, 2, 1);
		assertEquals(Color.BLACK, disabled.getActualRenderer().getForeground());
		assertEquals(Color.WHITE, disabled.getActualRenderer().getBackground());
	}

	@Test
	public void editedNumberKeepsItsTypeAndTextThatIsNoNumberIsRefused() {
		Property category = new Property("Server");
		category.addProperty(new Property("Port", 8080));
		ACMPropertyTable table = new ACMPropertyTable(new PropertyTableModel(Arrays.asList(category)));
		assertTrue(table.editCellAt(1, 1));
		((JTextField) table.getEditorComponent()).setText("9090");
		assertTrue(table.getCellEditor().stopCellEditing());
		// Equality with the int 9090 holds only for an Integer value, so the edited text went back
		// to the property's type.
		assertEquals(9090, table.getValueAt(1, 1));

		table.editCellAt(1, 1);
		((JTextField) table.getEditorComponent()).setText("abc");
		// Refused text keeps the editor open and leaves the stored 9090 untouched.
		assertFalse(table.getCellEditor().stopCellEditing());
		assertTrue(table.isEditing());
		assertEquals(9090, table.getValueAt(1, 1));
	}
}
