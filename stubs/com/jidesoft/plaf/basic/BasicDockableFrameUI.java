// Stand-in for JIDE's commercial com.jidesoft.plaf.basic.BasicDockableFrameUI: gives a DockableFrame its border and a title pane with icon and title.
package com.jidesoft.plaf.basic;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.plaf.UIDefaultsLookup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.PanelUI;
import javax.swing.plaf.UIResource;

/**
 * Installs the DockableFrame.* colours and border and puts a title pane above the frame's
 * content. The title pane's background is painted by the "Theme.painter".
 */
public class BasicDockableFrameUI extends PanelUI {

	protected DockableFrame _frame;
	protected JComponent _titlePane;
	private PropertyChangeListener _propertyListener;

	public BasicDockableFrameUI() {
	}

	public static ComponentUI createUI(JComponent c) {
		return new BasicDockableFrameUI();
	}

	@Override
	public void installUI(JComponent c) {
		_frame = (DockableFrame) c;
		installDefaults();
		_titlePane = new TitlePane();
		_frame.add(_titlePane, BorderLayout.NORTH);
		_propertyListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				_titlePane.repaint();
			}
		};
		_frame.addPropertyChangeListener(_propertyListener);
	}

	@Override
	public void uninstallUI(JComponent c) {
		_frame.removePropertyChangeListener(_propertyListener);
		_frame.remove(_titlePane);
		uninstallDefaults();
		_titlePane = null;
		_frame = null;
	}

	protected void installDefaults() {
		LookAndFeel.installColorsAndFont(_frame, "DockableFrame.background", "DockableFrame.inactiveTitleForeground", "DockableFrameTitlePane.font");
		LookAndFeel.installBorder(_frame, "DockableFrame.border");
		LookAndFeel.installProperty(_frame, "opaque", Boolean.TRUE);
	}

	protected void uninstallDefaults() {
		if (_frame.getBorder() instanceof UIResource) {
			_frame.setBorder(null);
		}
	}

	/**
	 * Shows the frame icon and title.
	 */
	private class TitlePane extends JComponent {

		TitlePane() {
			setBorder(UIManager.getBorder("DockableFrame.titleBorder"));
		}

		@Override
		protected void paintComponent(Graphics g) {
			Rectangle rect = new Rectangle(0, 0, getWidth(), getHeight());
			Object painter = UIDefaultsLookup.get("Theme.painter");
			if (painter instanceof ThemePainter) {
				((ThemePainter) painter).paintDockableFrameTitlePane(this, g, rect, SwingConstants.HORIZONTAL, ThemePainter.STATE_DEFAULT);
			}
			else {
				// Without a Theme.painter, this stub fills the title with one flat inactive colour
				// and never switches to the active colours. It also shows no title bar buttons.
				// JIDE's own dockable frame title pane follows the frame's active state and
				// carries buttons such as close and auto-hide.
				g.setColor(UIManager.getColor("DockableFrame.inactiveTitleBackground.gradient1"));
				g.fillRect(rect.x, rect.y, rect.width, rect.height);
			}
			Insets insets = getInsets();
			int x = insets.left + 4;
			Icon icon = _frame.getFrameIcon();
			if (icon != null && UIManager.getBoolean("DockableFrameTitlePane.showIcon")) {
				icon.paintIcon(this, g, x, (getHeight() - icon.getIconHeight()) / 2);
				x += icon.getIconWidth() + 4;
			}
			if (_frame.getTitle() != null) {
				g.setFont(_frame.getFont());
				g.setColor(_frame.getForeground());
				FontMetrics metrics = g.getFontMetrics();
				g.drawString(_frame.getTitle(), x, insets.top + (getHeight() - insets.top - insets.bottom - metrics.getHeight()) / 2 + metrics.getAscent());
			}
		}

		@Override
		public Dimension getPreferredSize() {
			Insets insets = getInsets();
			FontMetrics metrics = getFontMetrics(_frame.getFont());
			Icon icon = _frame.getFrameIcon();
			int height = Math.max(metrics.getHeight(), icon != null ? icon.getIconHeight() : 0) + 6;
			return new Dimension(metrics.stringWidth(_frame.getTitle() == null ? "" : _frame.getTitle()) + 8, height + insets.top + insets.bottom);
		}
	}
}
