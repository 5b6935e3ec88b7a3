// Stand-in for JIDE's commercial com.jidesoft.plaf.basic.BasicCollapsiblePaneTitlePane: the title strip of a CollapsiblePane with its collapse button.
package com.jidesoft.plaf.basic;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.plaf.UIDefaultsLookup;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Shows the pane's title and a button that collapses or expands the pane; a click on the title
 * does the same. The background is painted by the "Theme.painter".
 */
public class BasicCollapsiblePaneTitlePane extends JComponent {

	protected CollapsiblePane _pane;
	private JLabel _titleLabel;
	private JButton _toggleButton;

	public BasicCollapsiblePaneTitlePane(CollapsiblePane pane) {
		_pane = pane;
		setLayout(new BorderLayout());
		_titleLabel = new JLabel();
		_titleLabel.setFont(UIManager.getFont("CollapsiblePane.titleFont"));
		_titleLabel.setForeground(UIManager.getColor("CollapsiblePane.foreground"));
		_toggleButton = new JButton();
		_toggleButton.setContentAreaFilled(false);
		_toggleButton.setBorderPainted(false);
		_toggleButton.setFocusable(false);
		_toggleButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_pane.setCollapsed(!_pane.isCollapsed());
			}
		});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				_pane.setCollapsed(!_pane.isCollapsed());
			}
		});
		add(_titleLabel, BorderLayout.CENTER);
		add(_toggleButton, BorderLayout.EAST);
		updateTitle();
	}

	/**
	 * Shows the pane's current title and the icon for its collapsed state.
	 */
	public void updateTitle() {
		_titleLabel.setText(_pane.getTitle());
		_toggleButton.setIcon(UIManager.getIcon(_pane.isCollapsed() ? "CollapsiblePane.downIcon" : "CollapsiblePane.upIcon"));
		revalidate();
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Object painter = UIDefaultsLookup.get("Theme.painter");
		if (painter instanceof ThemePainter) {
			((ThemePainter) painter).paintCollapsiblePaneTitlePaneBackground(this, g, new Rectangle(0, 0, getWidth(), getHeight()), SwingConstants.HORIZONTAL, ThemePainter.STATE_DEFAULT);
		}
		else if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}
}
