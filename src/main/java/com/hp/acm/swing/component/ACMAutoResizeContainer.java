package com.hp.acm.swing.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Panel that stacks its children top to bottom, each at its preferred height and the full width.
 * Its own size is the sum of theirs, so when a child grows or shrinks (a collapsing
 * ACMCollapsiblePane, for example) the revalidation that follows resizes the container with it,
 * and the space a child gives up goes to no other child.
 */
public class ACMAutoResizeContainer extends JPanel {

	public ACMAutoResizeContainer() {
		super(new AutoResizeLayout());
	}

	private static class AutoResizeLayout implements LayoutManager {

		@Override
		public void addLayoutComponent(String name, Component comp) {
		}

		@Override
		public void removeLayoutComponent(Component comp) {
		}

		@Override
		public Dimension preferredLayoutSize(Container parent) {
			Insets insets = parent.getInsets();
			Dimension size = new Dimension(0, 0);
			for (Component component : parent.getComponents()) {
				if (component.isVisible()) {
					Dimension pref = component.getPreferredSize();
					size.width = Math.max(size.width, pref.width);
					size.height += pref.height;
				}
			}
			size.width += insets.left + insets.right;
			size.height += insets.top + insets.bottom;
			return size;
		}

		@Override
		public Dimension minimumLayoutSize(Container parent) {
			return preferredLayoutSize(parent);
		}

		@Override
		public void layoutContainer(Container parent) {
			Insets insets = parent.getInsets();
			int width = parent.getWidth() - insets.left - insets.right;
			int y = insets.top;
			for (Component component : parent.getComponents()) {
				if (component.isVisible()) {
					int height = component.getPreferredSize().height;
					component.setBounds(insets.left, y, width, height);
					y += height;
				}
			}
		}
	}
}
