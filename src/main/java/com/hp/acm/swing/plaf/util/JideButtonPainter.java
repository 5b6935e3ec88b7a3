/*
 * Adapts ButtonPainter to JIDE buttons and command bars. It decides which buttons count as toolbar
 * buttons, treats flat-style JideButtons as having a painted background, and gives Outlook tab
 * buttons in toolbar style fixed bounds. After the inherited background it paints a pressed look
 * over buttons that are selected or armed.
 */
package com.hp.acm.swing.plaf.util;

import com.jidesoft.action.CommandBar;
import com.jidesoft.pane.OutlookTabbedPane;
import com.jidesoft.swing.JideButton;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

public class JideButtonPainter extends ButtonPainter {

	public JideButtonPainter(String propertyPrefix) {
		super(propertyPrefix);
	}

	public boolean isToolBarButton(AbstractButton b) {
		// A JideButton is a toolbar button when it uses toolbar style or its class name contains
		// DateChooserPanel; other buttons are judged by their parent container.
		boolean isToolBar = b instanceof JideButton && (((JideButton) b).getButtonStyle() == JideButton.TOOLBAR_STYLE || b.getClass().getName().contains("DateChooserPanel"));
		if (!isToolBar) {
			Component parent = b.getParent();
			isToolBar = (parent instanceof JToolBar || parent instanceof CommandBar);

			// On a 1.5 VM, a JToolBar whose simple class name is WindowsPlacesBar is not treated
			// as a toolbar.
			if (LookAndFeelUtils.isJava15()) {
				isToolBar = ((parent instanceof JToolBar && !parent.getClass().getSimpleName().equals("WindowsPlacesBar")) || parent instanceof CommandBar);
			}
		}
		return isToolBar;
	}

	protected boolean isBackgoundPainted(AbstractButton b) {
		return b.isOpaque() || (b instanceof JideButton && ((JideButton) b).getButtonStyle() == JideButton.FLAT_STYLE);
	}

	protected Rectangle getBounds(AbstractButton b) {
		if (b instanceof JideButton && ((JideButton) b).getButtonStyle() == JideButton.TOOLBAR_STYLE) {
			if (b instanceof OutlookTabbedPane.OutlookButton) {
				// These bounds are fixed at x 0, y 4, 22 by 24, whatever the button's real size.
				return new Rectangle(0, 4, 22, 24);
			}
		}
		return super.getBounds(b);
	}

	public void paintBackgound(Graphics2D g, AbstractButton b) {
		super.paintBackgound(g, b);

		// The pressed look is laid over the base background, so selected toggle buttons and
		// buttons held down by the mouse share one appearance.
		if (b.isSelected() || b.getModel().isArmed()) {
			paintButtonPressed(g, b);
		}
	}
}
