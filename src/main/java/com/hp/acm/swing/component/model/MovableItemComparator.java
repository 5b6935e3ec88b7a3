package com.hp.acm.swing.component.model;

import java.util.Comparator;

/**
 * Orders items only by their user objects, using the wrapped comparator.
 */
public class MovableItemComparator<E> implements Comparator<MovableItem<E>> {
    private Comparator<? super E> comparator;

    public MovableItemComparator(Comparator<? super E> comparator) {
        this.comparator = comparator;
    }

    public int compare(MovableItem<E> o1, MovableItem<E> o2) {
        return comparator.compare(o1.getUserObject(), o2.getUserObject());
    }

}
