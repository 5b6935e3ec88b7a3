package com.hp.acm.swing.component.model;

/**
 * Maps a row object to table columns: the column count, names and classes, and the cell value at a
 * column index.
 */
public interface RowExtractor<R> {
    Object getValueAt(R row, int columnIndex);
    int getColumnCount();
    String getColumnName(int column);
    Class<?> getColumnClass(int columnIndex);
}
