/*
 * Builds a popup menu that mirrors a toolbar at the moment of the call. Each JButton with the
 * context-menu hint becomes a menu item using the button's tooltip as its label, along with its
 * icon, enabled state, stored keystroke and action listeners. Each split button becomes a submenu,
 * built recursively from its menu components. Toolbar separators only raise a pending flag, so the
 * menu gets a separator only once a later item is actually added. Enabled states are read once
 * here, so the menu must be rebuilt after the toolbar changes.
 */
package com.hp.acm.swing.component.table;

import com.jidesoft.action.Chevron;
import com.jidesoft.action.CommandBarTitleBar;
import com.jidesoft.swing.Gripper;
import com.jidesoft.swing.JideSplitButton;
import com.sun.java.swing.plaf.windows.WindowsPopupMenuUI;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * ContextMenuFactory class
 * 
 */
public class ACMTableContextMenuFactory {
	/**
	 * Holds the same key string as ACMTableContainer.BUTTON_KEY_STROKE_KEY; a button's KeyStroke
	 * stored under it becomes the menu item's accelerator.
	 */
	public static String BUTTON_KEY_STROKE_KEY = "key_stroke";

	private static Logger LOG = LogManager
			.getLogger(ACMTableContextMenuFactory.class);

	/**
	 * 
	 * Creates the ContextMenu. Buttons on the ToolBar that have the hint
	 * 'displayInContextMenu' are displayed.
	 * 
	 */
	public static JPopupMenu createContextMenu(final JToolBar toolBar) {
		final JPopupMenu popupMenu = new JPopupMenu();
		// Sets a fixed Windows popup UI, whatever look and feel is installed.
		popupMenu.setUI(new WindowsPopupMenuUI());

		final int componentCount = toolBar.getComponentCount();
		// With this flag, a run of toolbar separators gives at most one menu separator, and
		// separators after the last added item give none.
		boolean needToAddSeperator = false;
		for (int i = 0; i < componentCount; i++) {
			final Component toolbarComponent = toolBar.getComponent(i);
			// A split button is not a JButton; it is handled as a JMenu in the next branch.
			if (toolbarComponent instanceof JButton) {
				final JButton jideButton = (JButton) toolbarComponent;
				if (ACMTableHintUtil.isDisplayInContextMenuHint(jideButton)) {

					if (needToAddSeperator) {
						popupMenu.addSeparator();
						needToAddSeperator = false;
					}

					final JMenuItem newPopupMenuItem = new JMenuItem(jideButton
							.getToolTipText());

					final KeyStroke keyStroke = (KeyStroke) jideButton
							.getClientProperty(BUTTON_KEY_STROKE_KEY);

					if (keyStroke != null) {
						newPopupMenuItem.setAccelerator(keyStroke);
					}

					newPopupMenuItem.setEnabled(jideButton.isEnabled());

					// When the mouse is released over a disabled item, the popup is made visible
					// again, so the click does not leave it closed.
					if (!newPopupMenuItem.isEnabled()) {
						newPopupMenuItem.addMouseListener(new MouseAdapter() {
							public void mouseReleased(final MouseEvent e) {
								Object c = e.getSource();
								if (c instanceof Component) {
									if (!((Component) c).isEnabled()) {
										popupMenu.setVisible(true);
									}
								}
							}
						});
					}
					newPopupMenuItem.setIcon(jideButton.getIcon());
					// The button's own listener objects are added, so choosing the item runs the
					// same handlers, but the event source is the menu item.
					copyActionListeners(jideButton, newPopupMenuItem);

					popupMenu.add(newPopupMenuItem);
				}
			} else if (toolbarComponent instanceof JideSplitButton) {
				final JideSplitButton jideSubMenuButton = (JideSplitButton) toolbarComponent;
				final JMenu subMenu = createPopupSubMenus(jideSubMenuButton);
				subMenu.setIcon(jideSubMenuButton.getIcon());
				subMenu.setEnabled(jideSubMenuButton.isEnabled());

				if (needToAddSeperator) {
					popupMenu.addSeparator();
					needToAddSeperator = false;
				}
				popupMenu.add(subMenu);
			} else if (toolbarComponent instanceof JSeparator) {
				// Defers the separator until another item is added.
				needToAddSeperator = true;
			} else {
				// ignore Gripper's when creating popup menu
				if (toolbarComponent instanceof Gripper
						|| toolbarComponent instanceof CommandBarTitleBar
						|| toolbarComponent instanceof Chevron) {

				} else {
					// Any other component is skipped with a warning; for the paging controls, that
					// includes labels, text fields and box fillers.
					LOG
							.warn("Unsupported component type for creating popup menu: "
									+ toolbarComponent.getClass().getName());
				}
			}
		}
		return popupMenu;
	}

	private static void copyActionListeners(final AbstractButton sourceButton,
			final AbstractButton destButton) {
		if (checkActionListeners(sourceButton)) {
			// Listeners are added in the source's array order.
			for (int i = 0; i < sourceButton.getActionListeners().length; i++) {
				destButton.addActionListener(sourceButton.getActionListeners()[i]);
			}
		}
	}

	private static boolean checkActionListeners(
			final AbstractButton abstractButton) {
		final ActionListener[] als = abstractButton.getActionListeners();
		if ((als == null || als.length == 0)) {
			LOG.warn("Action Listeners Missing for button");
			return false;
		}

		return true;

	}

	/**
	 * JMenu must be tested before JMenuItem, because a JMenu is also a JMenuItem and would
	 * otherwise be flattened. The top label uses the tooltip, but nested items use their text.
	 * Components of any other type are dropped silently.
	 */
	private static JMenu createPopupSubMenus(final JMenu jMenuWithSubMenus) {
		final JMenu subMenu = new JMenu(jMenuWithSubMenus.getToolTipText());

		for (int j = 0; j < jMenuWithSubMenus.getMenuComponentCount(); j++) {
			final Component subComp = jMenuWithSubMenus.getMenuComponent(j);
			if (subComp instanceof JMenu) {
				final JMenu jMenu = (JMenu) subComp;
				final JMenu innerSubMenu = createPopupSubMenus(jMenu);
				subMenu.add(innerSubMenu);
				innerSubMenu.setIcon(jMenu.getIcon());
			} else if (subComp instanceof JMenuItem) {
				final JMenuItem jmenuItem = (JMenuItem) subComp;
				final JMenuItem newPopupMenuItem = new JMenuItem(jmenuItem
						.getText());
				// Nested items copy no accelerator, unlike top-level items.
				newPopupMenuItem.setEnabled(jmenuItem.isEnabled());
				newPopupMenuItem.setIcon(jmenuItem.getIcon());
				copyActionListeners(jmenuItem, newPopupMenuItem);
				subMenu.add(newPopupMenuItem);

			} else if (subComp instanceof JPopupMenu.Separator) {
				subMenu.addSeparator();
			}
		}
		return subMenu;
	}

}
