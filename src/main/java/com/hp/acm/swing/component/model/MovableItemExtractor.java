package com.hp.acm.swing.component.model;

/**
 * Lets an extractor written for plain row objects serve rows wrapped in MovableItem. Cell values
 * are read from the user object, and the column metadata is passed through.
 */
public class MovableItemExtractor<E> implements RowExtractor<MovableItem<E>> {
    private RowExtractor<E> extractor;

    public MovableItemExtractor (RowExtractor<E> extractor) {
        this.extractor = extractor;
    }

    public Object getValueAt(MovableItem<E> row, int columnIndex) {
        return extractor.getValueAt(row.getUserObject(), columnIndex);
    }

    public int getColumnCount() {
        return extractor.getColumnCount();
    }

    public String getColumnName(int column) {
        return extractor.getColumnName(column);
    }

    public Class<?> getColumnClass(int columnIndex) {
        return extractor.getColumnClass(columnIndex);
    }
}
