// Stand-in for JIDE's commercial com.jidesoft.grid.Row: one row of a tree table model.
package com.jidesoft.grid;

/**
 * A row that knows its own cell values.
 */
public interface Row {

	Object getValueAt(int column);
}
