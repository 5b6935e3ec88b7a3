// Stand-in for JIDE's commercial com.jidesoft.plaf.basic.BasicCollapsiblePaneUI: puts the title pane above a CollapsiblePane's content.
package com.jidesoft.plaf.basic;

import com.jidesoft.pane.CollapsiblePane;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.PanelUI;

/**
 * Adds the title pane from {@link #createTitlePane(CollapsiblePane)} and keeps it in step with the
 * pane's title and collapsed state.
 */
public class BasicCollapsiblePaneUI extends PanelUI {

	protected CollapsiblePane _pane;
	protected JComponent _titlePane;
	private PropertyChangeListener _propertyListener;

	public BasicCollapsiblePaneUI() {
	}

	public BasicCollapsiblePaneUI(CollapsiblePane pane) {
		_pane = pane;
	}

	public static ComponentUI createUI(JComponent c) {
		return new BasicCollapsiblePaneUI((CollapsiblePane) c);
	}

	@Override
	public void installUI(JComponent c) {
		_pane = (CollapsiblePane) c;
		LookAndFeel.installColorsAndFont(c, "Panel.background", "CollapsiblePane.foreground", "Panel.font");
		_titlePane = createTitlePane(_pane);
		_pane.add(_titlePane, BorderLayout.NORTH);
		_propertyListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (("title".equals(evt.getPropertyName()) || "collapsed".equals(evt.getPropertyName())) && _titlePane instanceof BasicCollapsiblePaneTitlePane) {
					((BasicCollapsiblePaneTitlePane) _titlePane).updateTitle();
				}
			}
		};
		_pane.addPropertyChangeListener(_propertyListener);
	}

	@Override
	public void uninstallUI(JComponent c) {
		_pane.removePropertyChangeListener(_propertyListener);
		_pane.remove(_titlePane);
		_titlePane = null;
	}

	protected JComponent createTitlePane(CollapsiblePane pane) {
		return new BasicCollapsiblePaneTitlePane(pane);
	}
}
