// Stand-in for JIDE's commercial com.jidesoft.plaf.basic.BasicJideTableUIDelegate: paints a table cell through its renderer.
package com.jidesoft.plaf.basic;

import com.jidesoft.plaf.TableUIDelegate;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.CellRendererPane;
import javax.swing.JTable;

/**
 * Paints each cell with the table's prepared renderer; the cell being edited is left to the
 * editor component.
 */
public class BasicJideTableUIDelegate implements TableUIDelegate {

	protected JTable _table;
	protected CellRendererPane _rendererPane;

	public BasicJideTableUIDelegate(JTable table, CellRendererPane rendererPane) {
		_table = table;
		_rendererPane = rendererPane;
	}

	public void paintCell(Graphics g, Rectangle cellRect, int row, int column) {
		if (_table.isEditing() && _table.getEditingRow() == row && _table.getEditingColumn() == column) {
			Component component = _table.getEditorComponent();
			component.setBounds(cellRect);
			component.validate();
		}
		else {
			Component component = _table.prepareRenderer(_table.getCellRenderer(row, column), row, column);
			_rendererPane.paintComponent(g, component, _table, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
		}
	}
}
