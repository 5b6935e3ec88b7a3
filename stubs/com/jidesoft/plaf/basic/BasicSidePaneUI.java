// Stand-in for JIDE's commercial com.jidesoft.plaf.basic.BasicSidePaneUI: lays out and paints the groups and items of jide-oss's SidePane.
package com.jidesoft.plaf.basic;

import com.jidesoft.plaf.SidePaneUI;
import com.jidesoft.swing.SidePane;
import com.jidesoft.swing.SidePaneGroup;
import com.jidesoft.swing.SidePaneItem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
 * Lays the items of every group along the side the pane is attached to (in a row for NORTH and
 * SOUTH, in a column with turned text for EAST and WEST), with a gap between groups. Each item is
 * painted as a background from {@link #paintItemBackground(SidePaneItem, Graphics, Rectangle, int)}
 * with its icon and title on top. Pressing an item selects it in its group; mouse events over an
 * item go to the item's own mouse listener.
 */
public class BasicSidePaneUI extends SidePaneUI implements SwingConstants {

	private static final int GAP = 4;
	private static final int GROUP_GAP = 8;

	protected SidePane _sidePane;
	private MouseInputListener _mouseListener;

	public BasicSidePaneUI() {
	}

	public static ComponentUI createUI(JComponent c) {
		return new BasicSidePaneUI();
	}

	@Override
	public void installUI(JComponent c) {
		_sidePane = (SidePane) c;
		installDefaults();
		_mouseListener = new ItemMouseListener();
		_sidePane.addMouseListener(_mouseListener);
		_sidePane.addMouseMotionListener(_mouseListener);
	}

	@Override
	public void uninstallUI(JComponent c) {
		_sidePane.removeMouseListener(_mouseListener);
		_sidePane.removeMouseMotionListener(_mouseListener);
		uninstallDefaults();
		_sidePane = null;
	}

	protected void installDefaults() {
		LookAndFeel.installColorsAndFont(_sidePane, "SidePane.background", "SidePane.foreground", "SidePane.font");
		LookAndFeel.installBorder(_sidePane, "SidePane.border");
	}

	protected void uninstallDefaults() {
		if (_sidePane.getBorder() instanceof UIResource) {
			_sidePane.setBorder(null);
		}
	}

	private boolean isHorizontal() {
		return _sidePane.getAttachedSide() == NORTH || _sidePane.getAttachedSide() == SOUTH;
	}

	private Font getItemFont(SidePaneItem item) {
		return item.getFont() != null ? item.getFont() : _sidePane.getFont();
	}

	/**
	 * @return the length of an item along the side
	 */
	private int getItemLength(SidePaneItem item) {
		int length = 2 * GAP;
		Icon icon = item.getIcon();
		if (icon != null) {
			length += (isHorizontal() ? icon.getIconWidth() : icon.getIconHeight()) + GAP;
		}
		if (item.getTitle() != null) {
			length += _sidePane.getFontMetrics(getItemFont(item)).stringWidth(item.getTitle());
		}
		return length;
	}

	/**
	 * @return the thickness of the strip across the side
	 */
	private int getThickness() {
		int thickness = _sidePane.getFontMetrics(_sidePane.getFont()).getHeight();
		for (SidePaneGroup group : _sidePane.getGroups()) {
			for (SidePaneItem item : group) {
				Icon icon = item.getIcon();
				if (icon != null) {
					thickness = Math.max(thickness, isHorizontal() ? icon.getIconHeight() : icon.getIconWidth());
				}
			}
		}
		return thickness + 2 * GAP;
	}

	/**
	 * @return the bounds of every item, in the order of the groups and their items
	 */
	private List<Rectangle> getItemBounds() {
		List<Rectangle> bounds = new ArrayList<Rectangle>();
		Insets insets = _sidePane.getInsets();
		int thickness = getThickness();
		int position = isHorizontal() ? insets.left : insets.top;
		for (SidePaneGroup group : _sidePane.getGroups()) {
			for (SidePaneItem item : group) {
				int length = getItemLength(item);
				if (isHorizontal()) {
					bounds.add(new Rectangle(position, insets.top, length, thickness));
				}
				else {
					bounds.add(new Rectangle(insets.left, position, thickness, length));
				}
				position += length;
			}
			position += GROUP_GAP;
		}
		return bounds;
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		Insets insets = c.getInsets();
		int length = 0;
		for (Rectangle rect : getItemBounds()) {
			length = Math.max(length, isHorizontal() ? rect.x + rect.width - insets.left : rect.y + rect.height - insets.top);
		}
		int thickness = getThickness();
		if (isHorizontal()) {
			return new Dimension(length + insets.left + insets.right, thickness + insets.top + insets.bottom);
		}
		return new Dimension(thickness + insets.left + insets.right, length + insets.top + insets.bottom);
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		List<Rectangle> bounds = getItemBounds();
		for (int i = 0; i < bounds.size(); i++) {
			SidePaneItem item = getItemForIndex(i);
			Rectangle rect = bounds.get(i);
			paintItemBackground(item, g, rect, _sidePane.getAttachedSide());
			paintItem(item, g, rect);
		}
	}

	/**
	 * Fills the item with its own background, or the pane's.
	 */
	protected void paintItemBackground(SidePaneItem item, Graphics g, Rectangle rect, int direction) {
		g.setColor(item.getBackground() != null ? item.getBackground() : _sidePane.getBackground());
		g.fillRect(rect.x, rect.y, rect.width, rect.height);
	}

	/**
	 * Paints the item's icon and title; the title runs downwards on EAST and WEST sides.
	 */
	protected void paintItem(SidePaneItem item, Graphics g, Rectangle rect) {
		Graphics2D g2d = (Graphics2D) g.create();
		try {
			if (!isHorizontal()) {
				g2d.translate(rect.x + rect.width, rect.y);
				g2d.rotate(Math.PI / 2);
				rect = new Rectangle(0, 0, rect.height, rect.width);
			}
			int x = rect.x + GAP;
			Icon icon = item.getIcon();
			if (icon != null) {
				icon.paintIcon(_sidePane, g2d, x, rect.y + (rect.height - icon.getIconHeight()) / 2);
				x += icon.getIconWidth() + GAP;
			}
			if (item.getTitle() != null) {
				Font font = getItemFont(item);
				FontMetrics metrics = _sidePane.getFontMetrics(font);
				Color foreground = item.getForeground() != null ? item.getForeground() : _sidePane.getForeground();
				g2d.setFont(font);
				g2d.setColor(foreground);
				g2d.drawString(item.getTitle(), x, rect.y + (rect.height - metrics.getHeight()) / 2 + metrics.getAscent());
			}
		}
		finally {
			g2d.dispose();
		}
	}

	@Override
	public int getSelectedItemIndex(Point p) {
		List<Rectangle> bounds = getItemBounds();
		for (int i = 0; i < bounds.size(); i++) {
			if (bounds.get(i).contains(p)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public SidePaneGroup getGroupForIndex(int index) {
		for (SidePaneGroup group : _sidePane.getGroups()) {
			if (index >= 0 && index < group.size()) {
				return group;
			}
			index -= group.size();
		}
		return null;
	}

	@Override
	public SidePaneItem getItemForIndex(int index) {
		for (SidePaneGroup group : _sidePane.getGroups()) {
			if (index >= 0 && index < group.size()) {
				return group.get(index);
			}
			index -= group.size();
		}
		return null;
	}

	/**
	 * Selects a pressed item and hands the events over an item to its own listener.
	 */
	private class ItemMouseListener extends MouseInputAdapter {
		private SidePaneItem _rolloverItem;

		private SidePaneItem itemAt(MouseEvent e) {
			return getItemForIndex(getSelectedItemIndex(e.getPoint()));
		}

		@Override
		public void mousePressed(MouseEvent e) {
			int index = getSelectedItemIndex(e.getPoint());
			if (index != -1) {
				getGroupForIndex(index).setSelectedItem(getItemForIndex(index));
				_sidePane.repaint();
				MouseInputListener listener = getItemForIndex(index).getMouseListener();
				if (listener != null) {
					listener.mousePressed(e);
				}
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			SidePaneItem item = itemAt(e);
			if (item != null && item.getMouseListener() != null) {
				item.getMouseListener().mouseReleased(e);
			}
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			SidePaneItem item = itemAt(e);
			if (item != null && item.getMouseListener() != null) {
				item.getMouseListener().mouseClicked(e);
			}
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			SidePaneItem item = itemAt(e);
			if (item != _rolloverItem) {
				if (_rolloverItem != null && _rolloverItem.getMouseListener() != null) {
					_rolloverItem.getMouseListener().mouseExited(e);
				}
				if (item != null && item.getMouseListener() != null) {
					item.getMouseListener().mouseEntered(e);
				}
				_rolloverItem = item;
			}
			if (item != null && item.getMouseListener() != null) {
				item.getMouseListener().mouseMoved(e);
			}
		}

		@Override
		public void mouseExited(MouseEvent e) {
			if (_rolloverItem != null && _rolloverItem.getMouseListener() != null) {
				_rolloverItem.getMouseListener().mouseExited(e);
			}
			_rolloverItem = null;
		}
	}
}
