package com.hp.acm.swing.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPasswordFieldUI;

/**
 * This class extends the <CODE>javax.swing.plaf.basic.BasicPasswordFieldUI</CODE>
 * object without changing its behaviour.
 *
 * @see javax.swing.plaf.basic.BasicPasswordFieldUI
 *  
 */
public class ACMPasswordFieldUI extends BasicPasswordFieldUI {

    /**
     * Creates a new instance of this delegate.
     *
     * @param c password field.
     * @return instance of this class.
     */
	public static ComponentUI createUI(JComponent c) {
		// A new instance for each field, since a text UI is bound to the component it is installed
		// on.
		return new ACMPasswordFieldUI();
	}

}
