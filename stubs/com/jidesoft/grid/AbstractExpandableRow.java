// Stand-in for JIDE's commercial com.jidesoft.grid.AbstractExpandableRow: base of expandable tree table rows, holding the parent and the expanded state.
package com.jidesoft.grid;

import java.util.List;

/**
 * Holds the parent and the expanded state; subclasses hold the children and the values.
 */
public abstract class AbstractExpandableRow implements ExpandableRow {

	private ExpandableRow _parent;
	private boolean _expanded;

	public ExpandableRow getParent() {
		return _parent;
	}

	public void setParent(ExpandableRow parent) {
		_parent = parent;
	}

	public boolean isExpanded() {
		return _expanded;
	}

	public void setExpanded(boolean expanded) {
		_expanded = expanded;
	}

	public void removeChild(Object child) {
		getChildren().remove(child);
	}

	public boolean hasChildren() {
		List<?> children = getChildren();
		return children != null && !children.isEmpty();
	}
}
