/*
 * Renders check box menu items: it prepares the graphics, paints the selection background for
 * armed items and menus, and adjusts the text position under one runtime check. A new delegate is
 * created per component.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicCheckBoxMenuItemUI;

/**
 * ACM CheckBoxMenuItem UI delegate
 *  
 */
public class ACMCheckBoxMenuItemUI extends BasicCheckBoxMenuItemUI {

	
	public static ComponentUI createUI(final JComponent c) {
		return new ACMCheckBoxMenuItemUI();
	}
	
	@Override
	public void update(final Graphics g, final JComponent c) {
		LookAndFeelUtils.initGraphics(g, c);
		super.update(g, c);
    }
	
	@Override
	protected void paintBackground (final Graphics g, final JMenuItem menuItem, final Color bgColor) {
		ButtonModel model = menuItem.getModel ();
		// An armed item, or a selected JMenu, gets the shared selection background drawn with the
		// MenuItem.selection. key prefix; all other items keep the basic background.
		if (model.isArmed () || ((menuItem instanceof JMenu) && model.isSelected ())) {
			LookAndFeelUtils.paintBackgound(g, menuItem, "MenuItem.selection.");
		} else {
			super.paintBackground(g, menuItem, bgColor);
		}
	}
	
	@Override
	protected void paintText(final Graphics g, final JMenuItem menuItem, final Rectangle textRect, 
			final String text) {
		if(LookAndFeelUtils.isJava15()){
			// The text rectangle is moved in place by the text-icon gap before the basic text
			// painting uses it.
			textRect.x += defaultTextIconGap;
		}

		super.paintText(g, menuItem, textRect, text);
	}		
}
