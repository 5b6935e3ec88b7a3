// Stand-in for the JDK's Windows look and feel class, absent from non-Windows JDKs: only its mnemonic query, which jide-oss calls whatever look and feel is in use.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Not a Windows look and feel: only {@link #isMnemonicHidden()} is used.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel {

	/**
	 * Mnemonics are hidden only under a Windows look and feel until Alt is pressed; here they
	 * always show.
	 */
	public static boolean isMnemonicHidden() {
		// The JDK's version hides them by default until Alt.
		return false;
	}
}
