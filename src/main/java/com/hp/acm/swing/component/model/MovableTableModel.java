package com.hp.acm.swing.component.model;

import java.text.Collator;
import java.util.Collection;

/**
 * Table model whose rows are MovableItem wrappers, with cells read from each item's user object.
 */
public class MovableTableModel<R> extends ObjectTableModel<MovableItem<R>> {
    public MovableTableModel(Collection<MovableItem<R>> values, MovableItemExtractor<R> extractor) {
        super(values, extractor);
    }

    /**
     * Sorts by the items' user objects, with the Collator of the default locale.
     */
    @Override
    public void sort() {
        sort(new MovableItemComparator<R>(Collator.getInstance()));
    }
}
