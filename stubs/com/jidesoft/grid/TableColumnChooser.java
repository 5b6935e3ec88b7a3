// Stand-in for JIDE's commercial com.jidesoft.grid.TableColumnChooser: hides and shows table columns, and a button with a check box per column.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Columns are named by their model index. A hidden column is taken out of the table's column
 * model and kept, so showing it again brings back its width and renderers.
 */
public class TableColumnChooser {

	private static final String HIDDEN_COLUMNS = "TableColumnChooser.hiddenColumns";

	private TableColumnChooser() {
	}

	/**
	 * @return a button that opens a check box per column of the table's model
	 */
	public static AbstractButton getTableColumnChooserButton(JTable table) {
		return getTableColumnChooserButton(table, null);
	}

	/**
	 * @param unhideable per model column, true for a column the user may not hide; may be null
	 */
	public static AbstractButton getTableColumnChooserButton(final JTable table, final boolean[] unhideable) {
		final JButton button = new JButton(new ChooserIcon());
		button.setFocusable(false);
		button.setMargin(new java.awt.Insets(0, 0, 0, 0));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				createPopup(table, unhideable).show(button, 0, button.getHeight());
			}
		});
		return button;
	}

	static JPopupMenu createPopup(final JTable table, boolean[] unhideable) {
		JPopupMenu popup = new JPopupMenu();
		for (int i = 0; i < table.getModel().getColumnCount(); i++) {
			final int column = i;
			final JCheckBoxMenuItem item = new JCheckBoxMenuItem(table.getModel().getColumnName(i), isVisibleColumn(table, i));
			boolean fixed = unhideable != null && i < unhideable.length && unhideable[i];
			item.setEnabled(!(fixed && item.isSelected()));
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (item.isSelected()) {
						showColumn(table, column, Math.min(column, table.getColumnCount()));
					}
					else if (table.getColumnCount() > 1) {
						hideColumn(table, column);
					}
					else {
						item.setSelected(true);
					}
				}
			});
			popup.add(item);
		}
		return popup;
	}

	public static boolean isVisibleColumn(JTable table, int modelColumn) {
		return getViewColumn(table, modelColumn) >= 0;
	}

	public static void hideColumn(JTable table, int modelColumn) {
		int viewColumn = getViewColumn(table, modelColumn);
		if (viewColumn >= 0) {
			TableColumn column = table.getColumnModel().getColumn(viewColumn);
			getHiddenColumns(table).put(modelColumn, column);
			table.getColumnModel().removeColumn(column);
		}
	}

	/**
	 * Shows the column at the given view position (the last position when it is past the end).
	 */
	public static void showColumn(JTable table, int modelColumn, int viewPosition) {
		if (isVisibleColumn(table, modelColumn) || modelColumn < 0 || modelColumn >= table.getModel().getColumnCount()) {
			return;
		}
		TableColumn column = getHiddenColumns(table).remove(modelColumn);
		if (column == null) {
			column = new TableColumn(modelColumn);
			column.setHeaderValue(table.getModel().getColumnName(modelColumn));
		}
		TableColumnModel columnModel = table.getColumnModel();
		columnModel.addColumn(column);
		int position = Math.max(0, Math.min(viewPosition, columnModel.getColumnCount() - 1));
		if (position != columnModel.getColumnCount() - 1) {
			columnModel.moveColumn(columnModel.getColumnCount() - 1, position);
		}
	}

	public static void showAllColumns(JTable table) {
		for (int i = 0; i < table.getModel().getColumnCount(); i++) {
			showColumn(table, i, i);
		}
	}

	private static int getViewColumn(JTable table, int modelColumn) {
		TableColumnModel columnModel = table.getColumnModel();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			if (columnModel.getColumn(i).getModelIndex() == modelColumn) {
				return i;
			}
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	private static Map<Integer, TableColumn> getHiddenColumns(JTable table) {
		Map<Integer, TableColumn> hidden = (Map<Integer, TableColumn>) table.getClientProperty(HIDDEN_COLUMNS);
		if (hidden == null) {
			hidden = new HashMap<Integer, TableColumn>();
			table.putClientProperty(HIDDEN_COLUMNS, hidden);
		}
		return hidden;
	}

	/**
	 * Three small column outlines.
	 */
	private static class ChooserIcon implements Icon {
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(UIManager.getColor("Label.foreground"));
			g.drawRect(x, y, 9, 9);
			g.drawLine(x + 3, y, x + 3, y + 9);
			g.drawLine(x + 6, y, x + 6, y + 9);
		}

		public int getIconWidth() {
			return 10;
		}

		public int getIconHeight() {
			return 10;
		}
	}
}
