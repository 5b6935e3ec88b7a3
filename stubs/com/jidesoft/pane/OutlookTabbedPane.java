// Stand-in for JIDE's commercial com.jidesoft.pane.OutlookTabbedPane: Outlook-style tabs, one wide button per tab below the selected tab's component.
package com.jidesoft.pane;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.plaf.basic.ThemePainter;
import com.jidesoft.swing.JideButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * Shows the selected tab's component on top, then a divider, then one button per tab. Dragging
 * the divider down hides buttons from the bottom; the "more" button at the bottom right opens a
 * menu of all tabs.
 */
public class OutlookTabbedPane extends JComponent {

	private static final int DIVIDER_HEIGHT = 7;
	private static final int BUTTON_AREA_HEIGHT = 24;

	private List<Component> _tabComponents = new ArrayList<Component>();
	private List<OutlookButton> _buttons = new ArrayList<OutlookButton>();
	private int _selectedIndex = -1;
	private int _shownButtonCount = Integer.MAX_VALUE;
	private JComponent _divider = new Divider();
	private JComponent _buttonArea = new ButtonArea();
	private JideButton _moreButton = new JideButton("\u00bb");

	public OutlookTabbedPane() {
		setLayout(new OutlookLayout());
		add(_divider);
		add(_buttonArea);
		_buttonArea.setLayout(null);
		_buttonArea.add(_moreButton);
		_moreButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				createPopupMenu().show(_moreButton, 0, _moreButton.getHeight());
			}
		});
	}

	public void addTab(String title, Component component) {
		addTab(title, null, component);
	}

	public void addTab(String title, Icon icon, Component component) {
		final OutlookButton button = new OutlookButton(title, icon);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setSelectedIndex(_buttons.indexOf(button));
			}
		});
		_tabComponents.add(component);
		_buttons.add(button);
		add(component);
		add(button);
		if (_selectedIndex == -1) {
			setSelectedIndex(0);
		}
		else {
			component.setVisible(false);
		}
		revalidate();
		repaint();
	}

	public int getTabCount() {
		return _tabComponents.size();
	}

	public String getTitleAt(int index) {
		return _buttons.get(index).getText();
	}

	public Component getComponentAt(int index) {
		return _tabComponents.get(index);
	}

	public int getSelectedIndex() {
		return _selectedIndex;
	}

	/**
	 * There is no range check here, so an index past the tabs just hides every tab component and
	 * still fires the change. JIDE's pane is a JTabbedPane, which throws IndexOutOfBoundsException
	 * for anything but -1 or a valid tab.
	 */
	public void setSelectedIndex(int index) {
		int old = _selectedIndex;
		_selectedIndex = index;
		for (int i = 0; i < _tabComponents.size(); i++) {
			_tabComponents.get(i).setVisible(i == index);
			_buttons.get(i).setSelected(i == index);
		}
		revalidate();
		repaint();
		// Selection is reported only as this property change. A JTabbedPane, which JIDE's pane is,
		// also notifies its ChangeListeners through the selection model, and this stub has no such
		// listeners.
		firePropertyChange("selectedIndex", old, index);
	}

	/**
	 * @return a menu with one item per tab; choosing one selects its tab
	 */
	protected JPopupMenu createPopupMenu() {
		JPopupMenu menu = new JPopupMenu();
		for (int i = 0; i < getTabCount(); i++) {
			final int index = i;
			JMenuItem item = new JMenuItem(getTitleAt(i), _buttons.get(i).getIcon());
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setSelectedIndex(index);
				}
			});
			menu.add(item);
		}
		return menu;
	}

	private static ThemePainter getPainter() {
		Object painter = UIDefaultsLookup.get("Theme.painter");
		return painter instanceof ThemePainter ? (ThemePainter) painter : null;
	}

	/**
	 * The wide button of one tab.
	 */
	public static class OutlookButton extends JideButton {
		public OutlookButton(String text, Icon icon) {
			super(text, icon);
			setHorizontalAlignment(SwingConstants.LEADING);
		}
	}

	private class Divider extends JComponent {
		private int _pressY;
		private int _pressCount;

		Divider() {
			MouseAdapter dragger = new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					_pressY = e.getYOnScreen();
					_pressCount = Math.min(_shownButtonCount, getTabCount());
				}

				@Override
				public void mouseDragged(MouseEvent e) {
					int buttonHeight = _buttons.isEmpty() ? 1 : Math.max(_buttons.get(0).getPreferredSize().height, 1);
					_shownButtonCount = Math.max(0, Math.min(getTabCount(), _pressCount - (e.getYOnScreen() - _pressY) / buttonHeight));
					OutlookTabbedPane.this.revalidate();
				}
			};
			addMouseListener(dragger);
			addMouseMotionListener(dragger);
		}

		@Override
		protected void paintComponent(Graphics g) {
			ThemePainter painter = getPainter();
			if (painter != null) {
				Rectangle rect = new Rectangle(0, 0, getWidth(), getHeight());
				painter.paintDividerBackground(this, g, rect, SwingConstants.HORIZONTAL, ThemePainter.STATE_DEFAULT);
				painter.paintGripper(this, g, rect, SwingConstants.HORIZONTAL, ThemePainter.STATE_DEFAULT);
			}
		}
	}

	private class ButtonArea extends JComponent {
		@Override
		protected void paintComponent(Graphics g) {
			ThemePainter painter = getPainter();
			if (painter != null) {
				painter.paintButtonBackground(this, g, new Rectangle(0, 0, getWidth(), getHeight()), SwingConstants.HORIZONTAL, ThemePainter.STATE_DEFAULT);
			}
		}
	}

	/**
	 * Stacks, from the top: the selected component, the divider, the shown buttons, the button
	 * area.
	 */
	private class OutlookLayout implements LayoutManager {
		public void addLayoutComponent(String name, Component comp) {
		}

		public void removeLayoutComponent(Component comp) {
		}

		public Dimension preferredLayoutSize(Container parent) {
			Insets insets = parent.getInsets();
			int width = 0;
			int height = DIVIDER_HEIGHT + BUTTON_AREA_HEIGHT;
			for (Component component : _tabComponents) {
				width = Math.max(width, component.getPreferredSize().width);
			}
			int componentHeight = 0;
			for (Component component : _tabComponents) {
				componentHeight = Math.max(componentHeight, component.getPreferredSize().height);
			}
			height += componentHeight;
			for (int i = 0; i < Math.min(_shownButtonCount, _buttons.size()); i++) {
				width = Math.max(width, _buttons.get(i).getPreferredSize().width);
				height += _buttons.get(i).getPreferredSize().height;
			}
			return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
		}

		public Dimension minimumLayoutSize(Container parent) {
			Insets insets = parent.getInsets();
			return new Dimension(insets.left + insets.right, DIVIDER_HEIGHT + BUTTON_AREA_HEIGHT + insets.top + insets.bottom);
		}

		public void layoutContainer(Container parent) {
			Insets insets = parent.getInsets();
			int x = insets.left;
			int width = parent.getWidth() - insets.left - insets.right;
			int bottom = parent.getHeight() - insets.bottom - BUTTON_AREA_HEIGHT;
			_buttonArea.setBounds(x, bottom, width, BUTTON_AREA_HEIGHT);
			_moreButton.setBounds(width - BUTTON_AREA_HEIGHT, 0, BUTTON_AREA_HEIGHT, BUTTON_AREA_HEIGHT);
			int shown = Math.min(_shownButtonCount, _buttons.size());
			for (int i = _buttons.size() - 1; i >= 0; i--) {
				OutlookButton button = _buttons.get(i);
				button.setVisible(i < shown);
				if (i < shown) {
					int height = button.getPreferredSize().height;
					bottom -= height;
					button.setBounds(x, bottom, width, height);
				}
			}
			bottom -= DIVIDER_HEIGHT;
			_divider.setBounds(x, bottom, width, DIVIDER_HEIGHT);
			for (Component component : _tabComponents) {
				component.setBounds(x, insets.top, width, Math.max(bottom - insets.top, 0));
			}
		}
	}
}
