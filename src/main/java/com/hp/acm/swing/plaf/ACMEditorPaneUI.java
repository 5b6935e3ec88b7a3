/*
 * Prepares the graphics through the shared look-and-feel helper before the basic editor pane
 * painting runs; one delegate per component.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicEditorPaneUI;

public class ACMEditorPaneUI extends BasicEditorPaneUI {

	public static ComponentUI createUI(final JComponent c) {
		return new ACMEditorPaneUI();
	}

	@Override
	public void update(final Graphics g, final JComponent c) {

		LookAndFeelUtils.initGraphics(g, c);

		super.update(g, c);
	}
}
