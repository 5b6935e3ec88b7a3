// Stand-in for JIDE's commercial com.jidesoft.docking.DockableFrame: a titled frame whose content pane sits below its title pane.
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A frame with a key, a title and an icon; the UI adds the title pane above the content pane.
 */
public class DockableFrame extends JComponent {

	private static final String uiClassID = "DockableFrameUI";

	private String _key;
	private String _title;
	private Icon _frameIcon;
	private Container _contentPane;

	public DockableFrame() {
		this("");
	}

	public DockableFrame(String key) {
		this(key, null);
	}

	public DockableFrame(String key, Icon frameIcon) {
		_key = key;
		_title = key;
		_frameIcon = frameIcon;
		setLayout(new BorderLayout());
		_contentPane = new JPanel(new BorderLayout());
		add(_contentPane, BorderLayout.CENTER);
		updateUI();
	}

	public String getKey() {
		return _key;
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(String title) {
		String old = _title;
		_title = title;
		firePropertyChange("title", old, title);
	}

	public Icon getFrameIcon() {
		return _frameIcon;
	}

	public void setFrameIcon(Icon frameIcon) {
		Icon old = _frameIcon;
		_frameIcon = frameIcon;
		firePropertyChange("frameIcon", old, frameIcon);
	}

	public Container getContentPane() {
		return _contentPane;
	}

	public void setContentPane(Container contentPane) {
		remove(_contentPane);
		_contentPane = contentPane;
		add(contentPane, BorderLayout.CENTER);
		revalidate();
	}

	@Override
	public void updateUI() {
		setUI(UIManager.getUI(this));
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}
}
