// Stand-in for JIDE's commercial com.jidesoft.pane.CollapsiblePane: a titled pane whose content can be collapsed.
package com.jidesoft.pane;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A content pane below a title; while collapsed only the title shows. The UI supplies the title
 * pane.
 */
public class CollapsiblePane extends JComponent {

	private static final String uiClassID = "CollapsiblePaneUI";

	private String _title;
	private Container _contentPane;
	private boolean _collapsed;

	public CollapsiblePane() {
		this("");
	}

	public CollapsiblePane(String title) {
		_title = title;
		setLayout(new BorderLayout());
		_contentPane = new JPanel(new BorderLayout());
		add(_contentPane, BorderLayout.CENTER);
		updateUI();
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(String title) {
		String old = _title;
		_title = title;
		firePropertyChange("title", old, title);
	}

	public Container getContentPane() {
		return _contentPane;
	}

	public void setContentPane(Container contentPane) {
		remove(_contentPane);
		_contentPane = contentPane;
		_contentPane.setVisible(!_collapsed);
		add(contentPane, BorderLayout.CENTER);
		revalidate();
	}

	public boolean isCollapsed() {
		return _collapsed;
	}

	public void setCollapsed(boolean collapsed) {
		boolean old = _collapsed;
		_collapsed = collapsed;
		_contentPane.setVisible(!collapsed);
		revalidate();
		repaint();
		firePropertyChange("collapsed", old, collapsed);
	}

	/**
	 * Takes the UI registered for "CollapsiblePaneUI"; without one the pane shows its content only.
	 */
	@Override
	public void updateUI() {
		// Without a registered UI this stub keeps no UI at all, whereas JIDE's own pane installs
		// its look-and-feel extension first and so always gets one.
		if (UIManager.get(getUIClassID()) != null) {
			setUI(UIManager.getUI(this));
		}
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}
}
