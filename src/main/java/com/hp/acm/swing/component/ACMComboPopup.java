package com.hp.acm.swing.component;

import javax.swing.JComboBox;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * A version of <code>BasicComboPopup</code> which sets the list content border to that of the
 *	combo box border.
 */
public class ACMComboPopup extends BasicComboPopup {

	/**
	 * Read once when the class loads, so a later look-and-feel change does not update this border.
	 */
	private static Border ACM_LIST_BORDER = UIManager.getBorder("ComboBox.popup.border");

	public ACMComboPopup(JComboBox combo) {
		super(combo);
	}

	@Override
	protected void configurePopup() {
		super.configurePopup();
		// Set after super.configurePopup() so it replaces the border chosen there.
		setBorder(ACM_LIST_BORDER);
	}

}
