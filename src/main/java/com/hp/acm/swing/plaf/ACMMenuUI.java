package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuUI;

/**
 * MenuUI delegate: an open or armed menu gets the "Menu.selection." gradient.
 */
public class ACMMenuUI extends BasicMenuUI {

	public static ComponentUI createUI(JComponent c) {
		return new ACMMenuUI();
	}

	@Override
	public void update(Graphics g, JComponent c) {
		LookAndFeelUtils.initGraphics(g, c);
		super.update(g, c);
	}

	/**
	 * Menus are not opaque ("Menu.opaque" is false), so the gradient is painted whatever the
	 * opaque flag says.
	 */
	@Override
	protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor) {
		ButtonModel model = menuItem.getModel();
		Color c1 = UIManager.getColor("Menu.selection.background.gradient1");
		Color c2 = UIManager.getColor("Menu.selection.background.gradient2");
		if ((model.isArmed() || model.isSelected()) && c1 != null && c2 != null) {
			Graphics2D g2d = (Graphics2D) g;
			Paint oldPaint = g2d.getPaint();
			g2d.setPaint(new GradientPaint(0, 0, c1, 0, menuItem.getHeight(), c2));
			g2d.fillRect(0, 0, menuItem.getWidth(), menuItem.getHeight());
			g2d.setPaint(oldPaint);
		} else {
			super.paintBackground(g, menuItem, bgColor);
		}
	}
}
