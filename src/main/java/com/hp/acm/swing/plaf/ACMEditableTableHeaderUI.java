package com.hp.acm.swing.plaf;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
 * Header UI of editable table headers: the ACM header look, with each header cell framed by
 * "EditableTableHeader.cellBorder".
 */
public class ACMEditableTableHeaderUI extends ACMTableHeaderUI {

	private Border cellBorder;

	public static ComponentUI createUI(JComponent h) {
		return new ACMEditableTableHeaderUI();
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		cellBorder = UIManager.getBorder("EditableTableHeader.cellBorder");
	}

	/**
	 * A renderer without a border of its own, or with a look-and-feel border, gets the cell border.
	 */
	@Override
	protected Component getHeaderRenderer(int columnIndex) {
		Component component = super.getHeaderRenderer(columnIndex);
		if (cellBorder != null && component instanceof JComponent) {
			JComponent c = (JComponent) component;
			if (c.getBorder() == null || c.getBorder() instanceof UIResource) {
				c.setBorder(cellBorder);
			}
		}
		return component;
	}
}
