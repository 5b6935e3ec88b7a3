// Stand-in for JIDE's commercial com.jidesoft.grid.TableModelWrapperUtils: maps rows through the chain of wrapping table models.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/**
 * Walks the wrappers of this package (sortable, filterable, group models) down to the model they
 * wrap.
 */
public class TableModelWrapperUtils {

	private TableModelWrapperUtils() {
	}

	/**
	 * @return the row of the innermost model shown at the given row of model, -1 when that row
	 *         has no row below (such as a group row)
	 */
	public static int getActualRowAt(TableModel model, int row) {
		while (row >= 0) {
			if (model instanceof RowMappingTableModel) {
				row = ((RowMappingTableModel) model).getActualRowAt(row);
				model = ((RowMappingTableModel) model).getActualModel();
			}
			else if (model instanceof DefaultGroupTableModel) {
				row = ((DefaultGroupTableModel) model).getActualRowAt(row);
				model = ((DefaultGroupTableModel) model).getActualModel();
			}
			else {
				break;
			}
		}
		return row;
	}

	/**
	 * @return the row of the first {@link TreeTableModel} in the chain shown at the given row, or
	 *         null when the chain holds none
	 */
	public static Row getRowAt(TableModel model, int row) {
		while (row >= 0) {
			if (model instanceof TreeTableModel) {
				return ((TreeTableModel) model).getRowAt(row);
			}
			if (model instanceof RowMappingTableModel) {
				row = ((RowMappingTableModel) model).getActualRowAt(row);
				model = ((RowMappingTableModel) model).getActualModel();
			}
			else {
				break;
			}
		}
		return null;
	}

	/**
	 * @return the first {@link TreeTableModel} in the chain, or null
	 */
	public static TreeTableModel getTreeTableModel(TableModel model) {
		while (model != null) {
			if (model instanceof TreeTableModel) {
				return (TreeTableModel) model;
			}
			model = model instanceof RowMappingTableModel ? ((RowMappingTableModel) model).getActualModel() : null;
		}
		return null;
	}

	/**
	 * @return the row of model showing the given row of the first {@link TreeTableModel} in the
	 *         chain, -1 when it is not shown
	 */
	public static int getRowIndex(TableModel model, int treeRow) {
		if (model == null || model instanceof TreeTableModel || treeRow < 0) {
			return treeRow;
		}
		if (model instanceof RowMappingTableModel) {
			int row = getRowIndex(((RowMappingTableModel) model).getActualModel(), treeRow);
			return row < 0 ? -1 : ((RowMappingTableModel) model).getShownRowAt(row);
		}
		return -1;
	}
}
