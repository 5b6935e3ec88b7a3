package com.hp.acm.swing.component.model;

import java.util.Collection;

/**
 * Table model whose rows are MovableItem wrappers, with cells read from each item's user object.
 */
public class MovableTableModel<R> extends ObjectTableModel<MovableItem<R>> {
    public MovableTableModel(Collection<MovableItem<R>> values, MovableItemExtractor<R> extractor) {
        super(values, extractor);
    }
}
