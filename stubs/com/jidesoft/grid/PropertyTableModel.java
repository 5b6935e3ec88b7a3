// Stand-in for JIDE's com.jidesoft.grid.PropertyTableModel: a name and a value column listing each category and, while it is expanded, its properties.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class PropertyTableModel extends AbstractTableModel {
    private List<Property> _properties;
    private List<Property> _rows = new ArrayList<Property>();

    public PropertyTableModel() {
        this(new ArrayList<Property>());
    }

    public PropertyTableModel(List<Property> properties) {
        _properties = properties;
        refresh();
    }

    /**
     * Lists the rows again, after a category was expanded or collapsed or properties were added.
     */
    public void refresh() {
        _rows.clear();
        for (Property property : _properties) {
            _rows.add(property);
            if (property.isCategory() && property.isExpanded()) {
                // Only one level is listed: properties of a child that is itself expanded are not
                // added, whereas JIDE's PropertyTableModel shows nested properties at every depth.
                _rows.addAll(property.getProperties());
            }
        }
        fireTableDataChanged();
    }

    public Property getPropertyAt(int row) {
        return _rows.get(row);
    }

    public int getRowCount() {
        return _rows.size();
    }

    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int column) {
        return column == 0 ? "Name" : "Value";
    }

    public Object getValueAt(int row, int column) {
        Property property = _rows.get(row);
        return column == 0 ? property.getName() : property.getValue();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        Property property = _rows.get(row);
        return column == 1 && !property.isCategory() && property.isEditable();
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        _rows.get(row).setValue(value);
        fireTableCellUpdated(row, column);
    }
}
