/*
 * Layout manager that stacks all children on top of each other, each filling the parent, while
 * sizing the parent from one given content component. Constraints and add or remove calls are
 * ignored, so children need no registration, and there is no cached state to invalidate.
 */
package com.hp.acm.swing.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

import javax.swing.JComponent;

/**
 * Lays every child over the whole container from its origin. The container takes the preferred,
 * minimum and maximum sizes of the content it wraps, so it sizes like the content would.
 */
public class ACMOverlayLayout implements LayoutManager2 {
    /**
     * Only its sizes are read; nothing here requires it to be a child of the container being laid
     * out.
     */
    private JComponent content;

    public ACMOverlayLayout(JComponent content) {
        this.content = content;
    }

    public void layoutContainer(Container parent) {
        for (Component component : parent.getComponents()) {
            // Every child gets the same bounds, so the parent's size alone decides the layout.
            component.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        return content.getPreferredSize();
    }

    public Dimension minimumLayoutSize(Container parent) {
        return content.getMinimumSize();
    }

    public Dimension maximumLayoutSize(Container target) {
        return content.getMaximumSize();
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void addLayoutComponent(Component comp, Object constraints) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    /**
     * Centred alignment on both axes, for parent layouts that ask for it.
     */
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
