package com.hp.acm.swing.component.model;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a list of row objects. The extractor supplies the columns and cell values.
 */
public class ObjectTableModel<R> extends AbstractTableModel {
    /**
     * The constructor copies the given rows, so the caller's collection is not kept.
     */
    private List<R> values = Collections.synchronizedList(new ArrayList<R>());
    private RowExtractor<R> extractor;

    public ObjectTableModel(Collection<R> values, RowExtractor<R> extractor) {
        if (values != null) {
            this.values.addAll(values);
        }

        this.extractor = extractor;
    }

    public RowExtractor getExtractor() {
        return extractor;
    }

    public String getColumnName(int column) {
        return extractor.getColumnName(column);
    }

    public int getRowCount() {
        return values.size();
    }

    public int getColumnCount() {
        return extractor.getColumnCount();
    }

    /**
     * Keeps the given list itself, so later direct edits to it fire no table events.
     */
    public void setRows(List<R> rows) {
        this.values = rows;
        fireTableDataChanged();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        R row = values.get(rowIndex);

        return extractor.getValueAt(row, columnIndex);
    }

    public void addRow(R newRow) {
        insertRow(getRowCount(), newRow);
    }

    public void insertRow(int rowIndex, R newRow) {
        values.add(rowIndex, newRow);
        fireTableRowsInserted(rowIndex, rowIndex);
    }

    public void removeRow(int rowIndex) {
        values.remove(rowIndex);
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    public void removeRow(R row) {
        // Matches by equals and removes only the first equal row. Does nothing if the row is
        // absent.
        int rowIndex = values.indexOf(row);

        if (rowIndex > -1) {
            removeRow(rowIndex);
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<R> getRows() {
        return values;
    }

    public int getRowIndex(R row) {
        return values.indexOf(row);
    }

    /**
     * Each row is re-added with its own insert event, then one full data-change event follows.
     */
    public void sort(Comparator<? super R> c) {
        // copy, since removeAllRow() clears the backing list
        List<R> sorted = new ArrayList<R>(values);

        Collections.sort(sorted, c);
        removeAllRow();

        for (R item : sorted) {
            addRow(item);
        }

        fireTableDataChanged();
    }

    /**
     * Collator compares Strings, so rows must be Strings or the sort throws ClassCastException.
     */
    public void sort() {
        this.sort(Collator.getInstance());
    }

    public R getRow(int rowIndex) {
        return values.get(rowIndex);
    }

    public Class<?> getColumnClass(int columnIndex) {
        return extractor.getColumnClass(columnIndex);
    }


    @Deprecated
	public void removeAllRow () {
        int size = values.size();

        if (size > 0) {
            values.clear();
            fireTableRowsDeleted(0, size - 1);
        }
    }
    
    /**
     * Fires no event when the model is already empty.
     */
    public void removeAllRows () {
        int size = values.size();

        if (size > 0) {
            values.clear();
            fireTableRowsDeleted(0, size - 1);
        }
    }
}
