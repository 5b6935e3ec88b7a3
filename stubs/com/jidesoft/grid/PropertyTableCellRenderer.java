// Stand-in for JIDE's com.jidesoft.grid.PropertyTableCellRenderer: renders PropertyTable cells through a MarginExpandablePanel, the values by the table's renderer for their class.
package com.jidesoft.grid;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class PropertyTableCellRenderer implements TableCellRenderer {
    protected MarginExpandablePanel _cellRenderer;

    public PropertyTableCellRenderer() {
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (_cellRenderer == null) {
            _cellRenderer = new MarginExpandablePanel(table);
        }
        Property property = table instanceof PropertyTable ? ((PropertyTable) table).getPropertyAt(row) : null;
        if (property != null && property.isCategory()) {
            if (column == 0) {
                _cellRenderer.setCell(property, null, column);
                return _cellRenderer;
            }
            // the title bar is in the first column only
            value = null;
        }
        TableCellRenderer renderer = table.getDefaultRenderer(value == null ? Object.class : value.getClass());
        if (renderer instanceof DefaultTableCellRenderer) {
            // a DefaultTableCellRenderer keeps colours set on it for later cells
            ((DefaultTableCellRenderer) renderer).setForeground(null);
            ((DefaultTableCellRenderer) renderer).setBackground(null);
        }
        Component component = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (property == null || property.isCategory()) {
            return component;
        }
        _cellRenderer.setCell(property, component, column);
        return _cellRenderer;
    }
}
