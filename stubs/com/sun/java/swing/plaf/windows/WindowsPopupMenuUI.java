// Stand-in for the JDK's Windows-only com.sun.java.swing.plaf.windows.WindowsPopupMenuUI (absent elsewhere): the basic popup menu UI.
package com.sun.java.swing.plaf.windows;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;

/**
 * A popup menu UI; it paints as the basic one.
 */
public class WindowsPopupMenuUI extends BasicPopupMenuUI {

	public WindowsPopupMenuUI() {
	}

	public static ComponentUI createUI(JComponent c) {
		return new WindowsPopupMenuUI();
	}
}
