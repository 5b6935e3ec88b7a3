/*
 * Paints a button whose right edge holds a drop-down arrow, and opens the button's popup menu when
 * that arrow area is pressed. The UI keeps the installed button in a field so the listener hooks
 * can reach its popup. The SplitButtonListener it creates also watches the popup's "visible"
 * property, so the button repaints when the popup closes. Handler watches buttons added to the
 * popup, so choosing one can replace the split button's action. Preferred width grows by 16
 * pixels, and paintText and paintIcon shift the content left so it stays clear of the arrow area.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.component.ACMSplitButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonListener;

public class ACMSplitButtonUI extends ACMButtonUI {

	private ACMSplitButton button;
	private Handler handler;
	private SplitButtonListener listener;
	private Icon arrowIcon = ACMIconFactory.getMenuArrowIcon();

	public static ComponentUI createUI(JComponent c) {
		return (new ACMSplitButtonUI());
	}

	@Override
	public void installUI(JComponent c) {
		// Set before delegating, so any hook the superclass's installUI calls already finds the
		// button and its popup menu.
		button = (ACMSplitButton) c;
		super.installUI(c);
	}

	@Override
	protected void installListeners(AbstractButton b) {
		super.installListeners(b);
		// listener is non-null only once createButtonListener has run; registering it for
		// "visible" lets its propertyChange repaint the button when the popup hides.
		if (listener != null) {
			button.getPopupMenu().addPropertyChangeListener("visible", listener);
		}
		// Only components added to the popup after this registration reach componentAdded and get
		// the action listener.
		handler = new Handler();
		JPopupMenu menu = button.getPopupMenu();
		if (menu != null) {
			menu.addContainerListener(handler);
		}
	}

	@Override
	protected void uninstallListeners(AbstractButton b) {
		if (listener != null) {
			button.getPopupMenu().removePropertyChangeListener("visible", listener);
		}
		JPopupMenu menu = button.getPopupMenu();
		if (menu != null) {
			menu.removeContainerListener(handler);
		}
		handler = null;
		super.uninstallListeners(b);
	}

	@Override
	protected BasicButtonListener createButtonListener(AbstractButton b) {
		listener = new SplitButtonListener(b);
		return listener;
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		Dimension dim = super.getPreferredSize(c);
		// These 16 pixels are the arrow area, the same 16 that paintText leaves out when centring
		// the text.
		return new Dimension(dim.width + 16, dim.height);
	}

	protected boolean isFixedSizeSupported() {
		return false;
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		AbstractButton b = (AbstractButton) c;
		int width = c.getWidth();
		int height = c.getHeight();

		int y = height / 2 - 2;
		// Toolbar buttons whose foreground came from the look and feel take the toolbar
		// foreground; otherwise disabled buttons use the "<prefix>foreground.disabled" colour and
		// enabled ones their own foreground.
		if (painter.isToolBarButton(b) && (b.getForeground() instanceof UIResource)) {
			g.setColor(UIManager.getColor("ToolBar.foreground"));
		} else if (!c.isEnabled()) {
			g.setColor(UIManager.getColor(getPropertyPrefix() + "foreground.disabled"));
		} else {
			g.setColor(b.getForeground());
		}
		arrowIcon.paintIcon(b, g, width - arrowIcon.getIconWidth() - 6, y);
		// The separator and rounded outline appear only while isSeparatorPainted holds, the border
		// is painted and the toolbar rollover border colour exists.
		if (isSeparatorPainted(b) && b.isBorderPainted()) {
			Color line = UIManager.getColor("ToolBar.rolloverBorderColor");
			if (line != null) {
				g.setColor(line);
				// The separator sits 6 pixels left of the arrow: with width 80 and an icon 7
				// pixels wide, the arrow starts at 67 and the line is at 61.
				int x = width - arrowIcon.getIconWidth() - 12;
				g.drawLine(x, 0, x, height - 4);
				g.drawRoundRect(0, 0, b.getWidth() - 2, b.getHeight() - 3, 4, 4);
			}
		}
	}

	@Override
	protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
		// Centres the text in the width minus the 16-pixel arrow area, then moves it 8 right when
		// an icon is shown; width 100 and text 40 give x = 22, or 30 with an icon.
		textRect.x = (b.getWidth() - 16 - textRect.width) / 2;
		if (b.getIcon() != null) {
			textRect.x += 8;
		}
		super.paintText(g, b, textRect, text);
	}

	@Override
	protected void paintIcon(Graphics g, JComponent c, Rectangle iconRect) {
		// Moves the icon 8 pixels left, half the extra width, so icon and text stay paired to the
		// left of the arrow.
		iconRect.x -= 8;
		super.paintIcon(g, c, iconRect);
	}

	private boolean isSeparatorPainted(AbstractButton b) {
		ButtonModel model = b.getModel();
		// Counting popup visibility keeps the separator drawn while the menu is open, even after
		// the pointer leaves the button.
		return model.isArmed() || model.isRollover() || model.isSelected() || model.isPressed() || ((ACMSplitButton) b).getPopupMenu().isVisible();
	}

	private Dimension getPopupSize(ACMSplitButton b) {
		Dimension buttonDim = b.getPreferredSize();
		Dimension menuDim = b.getPopupMenu().getPreferredSize();
		// The popup is at least as wide as the button's preferred width; a 90-pixel button and a
		// 70-pixel menu give a popup 90 wide, with the menu's own height.
		return new Dimension(Math.max(buttonDim.width, menuDim.width), menuDim.height);
	}

	public class SplitButtonListener extends BasicButtonListener {

		private boolean shouldDiscardRelease = false;
		private AbstractButton button;

		public SplitButtonListener(AbstractButton b) {
			super(b);
			button = b;
		}

		@Override
		public void mousePressed(MouseEvent e) {
			Point p = e.getPoint();
			// Presses in the rightmost 16 pixels (x > width - 17, so x 64 to 79 on an 80-wide
			// button) open the popup and are not passed to the base listener.
			if (p.x > button.getWidth() - 17) {
				ACMSplitButton b = (ACMSplitButton) e.getSource();
				JPopupMenu popup = b.getPopupMenu();
				popup.setPopupSize(getPopupSize(b));
				popup.show(b, 0, b.getHeight());
			} else {
				super.mousePressed(e);
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			if (!shouldDiscardRelease) {
				super.mouseReleased(e);
			}
		}

		@Override
		public void propertyChange(PropertyChangeEvent e) {
			super.propertyChange(e);
			String propertyName = e.getPropertyName();
			// Repainting on close clears the separator and outline that paint draws while the
			// popup is visible.
			if (propertyName.equals("visible") && e.getNewValue() == Boolean.FALSE) {
				button.repaint();
			}
		}
	}

	private class Handler implements ContainerListener, ActionListener {

		public void componentAdded(ContainerEvent e) {
			Component c = e.getChild();
			if (c instanceof AbstractButton) {
				((AbstractButton) c).addActionListener(this);
			}
		}

		public void componentRemoved(ContainerEvent e) {
			Component c = e.getChild();
			if (c instanceof AbstractButton) {
				((AbstractButton) c).removeActionListener(this);
			}
		}

		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source instanceof AbstractButton) {
				Action action = ((AbstractButton) source).getAction();
				if (action != null) {
					// Only an item whose Action carries "ACMReplacableAction" set to true becomes
					// the split button's action; a missing or false value leaves the button
					// unchanged.
					Boolean b = (Boolean) action.getValue("ACMReplacableAction");
					if (b != null && b) {
						ACMSplitButtonUI.this.button.setAction(action);
					}
				}
			}
		}
	}
}
