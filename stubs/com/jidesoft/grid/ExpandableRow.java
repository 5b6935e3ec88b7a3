// Stand-in for JIDE's commercial com.jidesoft.grid.ExpandableRow: a tree table row with children that can be expanded.
package com.jidesoft.grid;

import java.util.List;

/**
 * A row with a parent and children; the children show below it while it is expanded.
 */
public interface ExpandableRow extends Row {

	List<?> getChildren();

	void setChildren(List<?> children);

	Object addChild(Object child);

	Object addChild(int index, Object child);

	void addChildren(int index, List<? extends Row> rows);

	void removeChild(Object child);

	boolean hasChildren();

	boolean isExpanded();

	void setExpanded(boolean expanded);

	ExpandableRow getParent();

	void setParent(ExpandableRow parent);
}
