/*
 * Runs LookAndFeelUtils.initGraphics before the standard tooltip painting.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

public class ACMToolTipUI extends BasicToolTipUI {

	/**
	 * createUI ignores its argument, and every tooltip shares this one instance.
	 */
	static ACMToolTipUI instance = new ACMToolTipUI();

	public static ComponentUI createUI(JComponent c) {
		return instance;
	}

	public void update(Graphics g, JComponent c) {
		LookAndFeelUtils.initGraphics(g, c);
		super.update(g, c);
	}

}
