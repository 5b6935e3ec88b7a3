// Stand-in for JIDE's commercial com.jidesoft.plaf.basic.BasicTreeTableUIDelegate: paints the cells of a tree table.
package com.jidesoft.plaf.basic;

import javax.swing.CellRendererPane;
import javax.swing.JTable;

/**
 * Paints tree table cells; the tree cell's renderer already draws the indent and handle, so cells
 * are painted as in any table.
 */
public class BasicTreeTableUIDelegate extends BasicJideTableUIDelegate {

	public BasicTreeTableUIDelegate(JTable table, CellRendererPane rendererPane) {
		super(table, rendererPane);
	}
}
