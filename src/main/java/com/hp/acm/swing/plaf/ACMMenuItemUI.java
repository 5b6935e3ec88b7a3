package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * MenuItemUI delegate
 */
public class ACMMenuItemUI extends BasicMenuItemUI {

    /**
     * Returns an instance of this class.
     *
     * @param c the menu.
     * 
     * @return instance of this class.
     */
	public static ComponentUI createUI(JComponent c) {
		return new ACMMenuItemUI();
	}

    /**
     * Updates the paint of this component.
     *
     * @param g graphics object.
     * @param c the component.
     */
    public void update(Graphics g, JComponent c) {
        // initGraphics runs before super.update so its settings cover the whole item.
        LookAndFeelUtils.initGraphics(g, c);
        super.update(g, c);
    }

    /**
     * Overridden to install an empty icon on Java 1.5 when the item has none.
     * 
     * @see javax.swing.plaf.basic.BasicMenuItemUI
     */
    @Override
    protected void installDefaults() {
		super.installDefaults();
        // Only on Java 1.5, an item without an icon gets the shared empty icon as its own icon, so
        // getIcon no longer returns null for it afterwards.
        if (LookAndFeelUtils.isJava15()) {
            Icon icon = menuItem.getIcon();
            if (icon == null) {
                menuItem.setIcon(UIManager.getIcon("Common.empty.icon"));
            }
        }
    }

    /**
     * Overridden to display the same gradient in the paintBackground that
     * will be used for selection.
     *
     * @param menuItem the JMenuItem.
     * @param g the graphics object.
     * @param bgColor the background color.
     */
    @Override
    protected void paintBackground(Graphics g, JMenuItem menuItem,
                                Color bgColor) {

        ButtonModel model = menuItem.getModel();
        // Armed items, and menus that are selected, get the same selection gradient. Everything
        // else uses the Basic background with bgColor.
        if (model.isArmed() ||
                (menuItem instanceof JMenu && model.isSelected())
        ) {
            // The gradient colors are looked up under the "MenuItem.selection." key prefix.
            LookAndFeelUtils.paintBackgound(g, menuItem, "MenuItem.selection.");
        } else {
            super.paintBackground(g, menuItem, bgColor);
        }
    }
}
