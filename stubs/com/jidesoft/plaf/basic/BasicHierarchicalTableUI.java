// Stand-in for JIDE's commercial com.jidesoft.plaf.basic.BasicHierarchicalTableUI: the UI of a hierarchical table.
package com.jidesoft.plaf.basic;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Table UI of hierarchical tables; rows and their child components are painted as table cells.
 */
public class BasicHierarchicalTableUI extends BasicCellSpanTableUI {

	public static ComponentUI createUI(JComponent c) {
		return new BasicHierarchicalTableUI();
	}
}
