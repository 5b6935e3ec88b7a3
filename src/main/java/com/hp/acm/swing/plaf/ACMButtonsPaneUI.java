/*
 * Paints button panes with a vertical gradient and gives them a border that depends on whether
 * they sit under tabs. One lazily created delegate is returned for every pane.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.component.ACMButtonsPane;
import com.hp.acm.swing.component.ACMJideButtonPanel;
import com.hp.acm.swing.plaf.util.LookAndFeelUtils;
import com.hp.acm.swing.utils.ACMSwingUtils;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class ACMButtonsPaneUI extends ACMPanelUI {

	private static ACMButtonsPaneUI panelUI;

	public static ComponentUI createUI(final JComponent c) {
		if (panelUI == null) {
			panelUI = new ACMButtonsPaneUI();
		}
		return panelUI;
	}


	/**
	 * Sets the buttons pane border appropriately.
	 */
	@Override
	protected void installDefaults(final JPanel p) {
		// Both supported pane types take their border from the same helper, keyed by their
		// isUnderTabs flag; other panels keep the inherited defaults.
		super.installDefaults(p);

		if (p instanceof ACMButtonsPane) {
			p.setBorder(ACMSwingUtils.getButtonsPaneBorder(((ACMButtonsPane) p)
					.isUnderTabs()));
		}
		if (p instanceof ACMJideButtonPanel) {
			p.setBorder(ACMSwingUtils
					.getButtonsPaneBorder(((ACMJideButtonPanel) p)
							.isUnderTabs()));
		}

	}

	@Override
	public void update(final Graphics g, final JComponent c) {

		LookAndFeelUtils.initGraphics(g, c);

		// Transparent panes skip filling entirely. When both gradient colours are defined, the
		// fill runs from the first colour at the top to the second at the bottom of the current
		// height; if either is missing, the component background is used instead.
		if (c.isOpaque()) {
			Paint paint = null;
			final Color c1 = UIManager
					.getColor("ButtonsPane.background.gradient1");
			final Color c2 = UIManager
					.getColor("ButtonsPane.background.gradient2");
			if (c1 != null && c2 != null) {
				paint = new GradientPaint(0, 0, c1, 0, c.getHeight(), c2);
			}

			if (paint != null) {
				final Graphics2D g2d = (Graphics2D) g;
				g2d.setPaint(paint);
			} else {
				g.setColor(c.getBackground());
			}

			g.fillRect(0, 0, c.getWidth(), c.getHeight());
		}

		// Paint the children.
		paint(g, c);
	}

}
