// Stand-in for JIDE's commercial com.jidesoft.plaf.TableUIDelegate: paints the cells of a table for its table UI.
package com.jidesoft.plaf;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints the cells of a table on behalf of its table UI.
 */
public interface TableUIDelegate {

	/**
	 * Paints one cell in the given rectangle.
	 */
	void paintCell(Graphics g, Rectangle cellRect, int row, int column);
}
