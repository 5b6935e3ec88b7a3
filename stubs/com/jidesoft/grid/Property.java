// Stand-in for JIDE's com.jidesoft.grid.Property: one row of a PropertyTable, a named value; a category is a property that groups others.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

public class Property {
    private String _name;
    private Object _value;
    private boolean _editable = true;
    private boolean _expanded = true;
    private List<Property> _children;

    /**
     * Creates a category, which is shown as a title row above the properties added to it.
     */
    public Property(String name) {
        _name = name;
        _children = new ArrayList<Property>();
    }

    public Property(String name, Object value) {
        _name = name;
        _value = value;
    }

    public String getName() {
        return _name;
    }

    public Object getValue() {
        return _value;
    }

    public void setValue(Object value) {
        _value = value;
    }

    public boolean isEditable() {
        return _editable;
    }

    public void setEditable(boolean editable) {
        _editable = editable;
    }

    public boolean isCategory() {
        return _children != null;
    }

    public void addProperty(Property property) {
        _children.add(property);
    }

    public List<Property> getProperties() {
        return _children;
    }

    public boolean isExpanded() {
        return _expanded;
    }

    public void setExpanded(boolean expanded) {
        _expanded = expanded;
    }
}
