// Stand-in for JIDE's com.jidesoft.grid.PropertyTable: a table of properties under category rows, rendered by createPropertyCellRenderer(); a click on a category's name expands or collapses it.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class PropertyTable extends SortableTable {
    private TableCellRenderer _propertyCellRenderer;

    public PropertyTable() {
        this(new PropertyTableModel());
    }

    public PropertyTable(TableModel model) {
        super(model);
        // the order of the rows puts each property under its category
        setSortable(false);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                Property property = row >= 0 && columnAtPoint(e.getPoint()) == 0 ? getPropertyAt(row) : null;
                if (property != null && property.isCategory()) {
                    property.setExpanded(!property.isExpanded());
                    ((PropertyTableModel) getActualModel()).refresh();
                }
            }
        });
    }

    /**
     * @return the property shown at the given row, or null when the model is no PropertyTableModel
     */
    Property getPropertyAt(int row) {
        TableModel model = getActualModel();
        return model instanceof PropertyTableModel ? ((PropertyTableModel) model).getPropertyAt(getActualRowAt(row)) : null;
    }

    private TableModel getActualModel() {
        return ((SortableTableModel) getModel()).getActualModel();
    }

    protected TableCellRenderer createPropertyCellRenderer() {
        return new PropertyTableCellRenderer();
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        if (_propertyCellRenderer == null) {
            _propertyCellRenderer = createPropertyCellRenderer();
        }
        return _propertyCellRenderer;
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        Object value = getValueAt(row, column);
        return getDefaultEditor(value == null ? Object.class : value.getClass());
    }

    public Icon getCategoryExpandedIcon() {
        return UIManager.getIcon("Tree.expandedIcon");
    }

    public Icon getCategoryCollapsedIcon() {
        return UIManager.getIcon("Tree.collapsedIcon");
    }

    public Color getDisabledBackground() {
        return UIManager.getColor("control");
    }

    public Color getDisabledForeground() {
        return UIManager.getColor("textInactiveText");
    }
}
