package com.hp.acm.swing.component.model;

/**
 * Root node with no user object. toString shows "Root" rather than "null".
 */
public class VirtualMovableItem<E> extends MovableItem<E> {
    public VirtualMovableItem() {
        super(null);
    }

    @Override
    public String toString() {
        return "Root";
    }
}
