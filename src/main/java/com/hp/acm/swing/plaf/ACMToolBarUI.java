/*
 * Gives toolbar buttons a rollover look by making opaque child buttons transparent, instead of
 * using the rollover borders of BasicToolBarUI, so the toolbar's own background shows through
 * them. Buttons made transparent are recorded in opacitySet, and only those are made opaque again
 * when rollover is turned off or they are removed. Handler is created in installListeners and
 * detached in uninstallListeners; it reacts to children being added or removed and to changes of
 * "JToolBar.isRollover". update fills the background with a flat colour or a vertical gradient
 * before painting.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicToolBarUI;

public class ACMToolBarUI extends BasicToolBarUI {

	private Handler handler;

	/**
	 * Lets setBackgroundToNormal restore opacity only to buttons this class changed, leaving
	 * buttons the application made transparent alone.
	 */
	private HashSet<Component> opacitySet = new HashSet<Component>();

	public static ComponentUI createUI(JComponent c) {
		return new ACMToolBarUI();
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		// This handles children already present at install time; children added later go through
		// Handler.componentAdded.
		setRolloverBackground(isRolloverBorders());
	}

	@Override
	protected void installListeners() {
		super.installListeners();
		handler = new Handler();
		toolBar.addContainerListener(handler);
		toolBar.addPropertyChangeListener(handler);
	}

	@Override
	protected void uninstallListeners() {
		super.uninstallListeners();
		toolBar.removeContainerListener(handler);
		toolBar.removePropertyChangeListener(handler);
		handler = null;
	}

	@Override
	public void update(Graphics g, JComponent c) {
		LookAndFeelUtils.initGraphics(g, c);
		Graphics2D g2d = (Graphics2D) g;
		if (c.isOpaque()) {
			// An application-set colour gives a flat fill, while a null or UIResource colour gives
			// a gradient from gradient1 at y 0 to gradient2 at the bottom edge.
			if (c.getBackground() != null
					&& !(c.getBackground() instanceof UIResource)) {
				g.setColor(c.getBackground());
			} else {
				Color c1 = UIManager.getColor("ToolBar.background.gradient1");
				Color c2 = UIManager.getColor("ToolBar.background.gradient2");
				g2d.setPaint(new GradientPaint(0, 0, c1, 0, c.getHeight(), c2));
			}
			g.fillRect(0, 0, c.getWidth(), c.getHeight());
		}
		paint(g, c);
	}

	/**
	 * With true, qualifying buttons lose their opacity; with false, only buttons recorded in
	 * opacitySet get it back.
	 */
	protected void setRolloverBackground(boolean rollover) {
		Component[] components = toolBar.getComponents();
		for (Component c : components) {
			if (rollover) {
				setBackgroundToRollover(c);
			} else {
				setBackgroundToNormal(c);
			}
		}
	}

	@Override
	protected void installRolloverBorders(JComponent c) {
		// do nothing
	}

	@Override
	public void setRolloverBorders(boolean rollover) {
		// don't create border
	}

	@Override
	protected void setBorderToRollover(Component c) {
		// do nothing
	}

	@Override
	protected void setBorderToNormal(Component c) {
		// do nothing
	}

	protected void setBackgroundToRollover(Component c) {
		if (c instanceof AbstractButton) {
			Color normal = c.getBackground();
			// A button with an application-set background keeps its fill and is never recorded.
			if (normal == null || normal instanceof UIResource) {
				AbstractButton b = (AbstractButton) c;
				// Buttons that are already transparent are not recorded, so turning rollover off
				// leaves them transparent.
				if (b.isOpaque()) {
					opacitySet.add(b);
					b.setOpaque(false);
				}
			}
		}
	}

	protected void setBackgroundToNormal(Component c) {
		// remove returns false for components that were never recorded, so they are left
		// unchanged.
		boolean exist = opacitySet.remove(c);
		if (exist && c instanceof AbstractButton) {
			((AbstractButton) c).setOpaque(true);
		}
	}

	private class Handler implements ContainerListener, PropertyChangeListener {

		public void componentAdded(ContainerEvent evt) {
			Component c = evt.getChild();
			if (isRolloverBorders()) {
				setBackgroundToRollover(c);
			}
		}

		public void componentRemoved(ContainerEvent evt) {
			Component c = evt.getChild();
			// A removed button gets its opacity back, and it is dropped from opacitySet.
			setBackgroundToNormal(c);
		}

		public void propertyChange(PropertyChangeEvent evt) {
			String propertyName = evt.getPropertyName();
			if (propertyName.equals("JToolBar.isRollover")) {
				setRolloverBackground((Boolean) evt.getNewValue());
			}
		}
	}
}
