// Stand-in for JIDE's com.jidesoft.grid.PropertyTable: a table of properties under category rows, rendered by createPropertyCellRenderer(); a click on a category's name expands or collapses it; an edited value keeps its class.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class PropertyTable extends SortableTable {
    private TableCellRenderer _propertyCellRenderer;
    private TableCellEditor _valueEditor = new ValueEditor();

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
        return getValueAt(row, column) instanceof Boolean ? getDefaultEditor(Boolean.class) : _valueEditor;
    }

    /**
     * Edits a value as text and converts the text back to the value's class through its String constructor; text
     * that does not convert is refused, and the cell stays in editing with a red border.
     */
    private static class ValueEditor extends DefaultCellEditor {
        private Class<?> _type;
        private Object _value;

        ValueEditor() {
            super(new JTextField());
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            _type = value == null ? String.class : value.getClass();
            ((JComponent) getComponent()).setBorder(new LineBorder(Color.black));
            return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        @Override
        public boolean stopCellEditing() {
            try {
                _value = _type.getConstructor(String.class).newInstance(super.getCellEditorValue());
            } catch (Exception e) {
                ((JComponent) getComponent()).setBorder(new LineBorder(Color.red));
                return false;
            }
            return super.stopCellEditing();
        }

        @Override
        public Object getCellEditorValue() {
            return _value;
        }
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
