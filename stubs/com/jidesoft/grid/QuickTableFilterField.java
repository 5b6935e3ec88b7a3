// Stand-in for JIDE's commercial com.jidesoft.grid.QuickTableFilterField: a text field whose text filters the rows of a table model.
package com.jidesoft.grid;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;

/**
 * Wraps the given model in a {@link FilterableTreeTableModel}, the model to show in a table;
 * typing in this field filters its rows.
 */
public class QuickTableFilterField extends JTextField {

	private FilterableTreeTableModel _displayTableModel;

	public QuickTableFilterField(TableModel tableModel) {
		super(12);
		_displayTableModel = new FilterableTreeTableModel(tableModel);
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				_displayTableModel.setFilterText(getText());
			}

			public void removeUpdate(DocumentEvent e) {
				_displayTableModel.setFilterText(getText());
			}

			public void changedUpdate(DocumentEvent e) {
				_displayTableModel.setFilterText(getText());
			}
		});
	}

	/**
	 * @return the filtered model to show in a table
	 */
	public TableModel getDisplayTableModel() {
		return _displayTableModel;
	}
}
