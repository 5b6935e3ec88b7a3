// Stand-in for JIDE's commercial com.jidesoft.plaf.basic.BasicCellSpanTableUI: the UI of a cell span table, here one cell per row and column.
package com.jidesoft.plaf.basic;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Table UI of cell span and tree tables; each cell is painted on its own.
 */
public class BasicCellSpanTableUI extends BasicJideTableUI {

	public static ComponentUI createUI(JComponent c) {
		return new BasicCellSpanTableUI();
	}
}
