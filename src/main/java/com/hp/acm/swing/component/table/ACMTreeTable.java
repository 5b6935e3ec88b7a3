/*
 * A JIDE TreeTable with a filterable header and an optional column chooser button. It stores
 * column visibility, order, sorting and widths in a SwingPersonalizationItem. Column-model
 * listeners save each change, and a sort toggle on the header saves the sort list. The restoring
 * flag stops saves while state is being applied. It starts true, and a deferred task from init
 * loads the item and restores visibility, order, sorting and widths in that order before saving
 * can begin. Header filter components call back into applyFilter, which passes the header's filter
 * list to an ACMFilterableTreeTableModel, either directly or through the sorting wrapper.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.container.AppletStateManager;
import com.hp.acm.swing.utils.SwingPersonalizationItem;
import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.SortableTreeTableModel;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TreeTable;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * TreeTable with header filters, an optional column chooser in the scroll pane corner, and column
 * visibility, order, sorting and widths stored in a personalization item.
 */
public class ACMTreeTable extends TreeTable implements FilterHandler {
	private boolean columnControlVisible;
	/**
	 * When non-null, this is passed to the column chooser button as the per-column flags for
	 * columns it must not hide; null uses the plain chooser.
	 */
	private boolean[] unhideableColumns;
	/**
	 * Holds the model index for each view position, in the form saved under "columnOrder". It is
	 * the identity until a save or restore replaces it.
	 */
	private int[] colMapping;

	/**
	 * Set once both the context and the item name were present and the lookup ran, so the lookup
	 * and restore happen at most once.
	 */
	private boolean notFirstTime;
	private SwingPersonalizationItem personalizationItem;
	/**
	 * While true, saves are skipped. It starts true so that column events during construction and
	 * before the deferred restore are not saved.
	 */
	private boolean restoring = true;
	private String personalizationContext;
	private String personalizationItemName;
	/**
	 * Set after widths are restored. The next updateRestoring(false) clears it and also clears
	 * restoring.
	 */
	private boolean waitingForCall;

	public ACMTreeTable() {
		super();
		init();
	}

	public ACMTreeTable(ACMFilterableTreeTableModel tableModel) {
		super(tableModel);
		init();
	}

	/**
	 * A header click that changes the sort saves it, as ACMTable does.
	 */
	@Override
	protected SortableTableModel createSortableTableModel(TableModel model) {
		return new SortableTreeTableModel(model) {
			@Override
			public void toggleSortOrder(int column, boolean tripleClick) {
				// The save runs after super, so getSortingColumns already holds the new sort list.
				// It is skipped while restoring, which includes the time before the deferred
				// restore.
				super.toggleSortOrder(column, tripleClick);
				if (!restoring) {
					saveSortingColumns(getSortingColumns());
				}
			}
		};
	}

	private void init() {
		setTableHeader(new ACMFilterableTableHeader(getColumnModel()));
		setCellRendererManagerEnabled(false);

		// Starts as the identity mapping, for example {0,1,2} for three columns.
		// restoreColumnOrder replays it when no saved order exists.
		colMapping = new int[getColumnCount()];
		for (int colIndex = 0; colIndex < colMapping.length; colIndex++) {
			colMapping[colIndex] = colIndex;
		}

		// Adding or removing a column saves visibility and then order. Moving a column saves
		// order. A margin change saves widths.
		getColumnModel().addColumnModelListener(new TableColumnModelListener() {
			@Override
			public void columnAdded(TableColumnModelEvent e) {
				saveVisableColumns();
			}

			@Override
			public void columnRemoved(TableColumnModelEvent e) {
				saveVisableColumns();
			}

			@Override
			public void columnMoved(TableColumnModelEvent e) {
				saveColumnOrder();
			}

			@Override
			public void columnMarginChanged(ChangeEvent e) {
				saveColumnWidths();
			}

			@Override
			public void columnSelectionChanged(ListSelectionEvent e) {
			}
		});
		// As ACMTable does after its first load, the column state is restored on a later event,
		// once the caller has set the personalization context and item and added the table; then
		// saving starts.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The lookup and restore happen here only if setPersonalizationContext and
				// setPersonalizationItem were called before this task runs. Otherwise restoring
				// stays true and no state is ever saved.
				getPersonalizationItem();
				// Each restore step clears restoring as it exits, except for widths, which arm
				// waitingForCall. In that case this call is what ends restoring.
				updateRestoring(false);
			}
		});
	}

	/**
	 * Sizes each column to its content with an 8px margin, then spreads any spare width evenly and
	 * gives the remainder to the last column. Example: width 500, total 437, 4 columns gives a
	 * delta of 63, so each column gets +15 and the last gets another +3. Nothing is spread when
	 * the content is already wider.
	 */
	public void packColumns() {
		if (getColumnCount() > 0) {
			int totalColumnPreferredWidth = 0;
			for (int c = 0; c < getColumnCount(); c++) {
				totalColumnPreferredWidth += packColumn(this, c, 8);
			}

			int tableWidth;
			Container tableContainer = getParent();
			// Inside a scroll pane the visible viewport width is used; otherwise the table's own
			// width is used.
			if (tableContainer instanceof JViewport) {
				JViewport viewport = (JViewport) tableContainer;
				tableWidth = viewport.getExtentSize().width;
			} else {
				tableWidth = getWidth();
			}

			int delta = tableWidth - totalColumnPreferredWidth;
			if (delta > 0) {
				int perColumn = delta / getColumnCount();
				int reminder = delta % getColumnCount();
				for (int c = 0; c < getColumnCount(); c++) {
					TableColumn tableColumn = getColumn(c);
					tableColumn.setPreferredWidth(tableColumn.getPreferredWidth() + perColumn);
				}
				TableColumn lastColumn = getColumn(getColumnCount() - 1);
				lastColumn.setPreferredWidth(lastColumn.getPreferredWidth() + reminder);
			}
		}
	}

	/**
	 * vColIndex is a view index. The column model is cast to DefaultTableColumnModel.
	 */
	public int packColumn(JTable table, int vColIndex, int margin) {
		DefaultTableColumnModel colModel = (DefaultTableColumnModel) table.getColumnModel();
		TableColumn col = colModel.getColumn(vColIndex);
		int width;

		// Get width of column header
		TableCellRenderer renderer = col.getHeaderRenderer();

		if (renderer == null) {
			renderer = table.getTableHeader().getDefaultRenderer();
		}

		Component comp = renderer.getTableCellRendererComponent(table, col.getHeaderValue(), false, false, 0, 0);

		int headerWidth = comp.getPreferredSize().width;

		// Get maximum width of column data
		int maxColumnWidth = 0;
		for (int r = 0; r < table.getRowCount(); r++) {
			renderer = table.getCellRenderer(r, vColIndex);
			comp = renderer.getTableCellRendererComponent(table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
			// A check-box cell replaces the running maximum instead of being compared with it, so
			// in a check-box column the width of the last row wins.
			if (!(comp instanceof JCheckBox)) {
				maxColumnWidth = Math.max(maxColumnWidth, comp.getPreferredSize().width);
			} else {
				maxColumnWidth = comp.getPreferredSize().width;
			}
		}

		// With a non-negative margin the second term never exceeds the data width, so the result
		// is 2*margin + maxColumnWidth. Example: margin 8, data 60, header 90 gives max(76,
		// min(106, 60)) = 76.
		width = Math.max(2 * margin + maxColumnWidth, Math.min(2 * margin + headerWidth, maxColumnWidth));
		col.setPreferredWidth(width);

		return width;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Keeps the header, which holds the filter components, in the same enabled state as the
		// table.
		getTableHeader().setEnabled(enabled);
	}

	public void clearFilters() {
		((ACMFilterableTableHeader) getTableHeader()).clearFilters();
		// Filters again once, after the header has cleared its components.
		applyFilter();
	}

	@Override
	public void applyFilter() {
		List<FilteredColumn> filters = ((ACMFilterableTableHeader) getTableHeader()).getFilters();
		// getModel may be the SortableTreeTableModel built by createSortableTableModel, so the
		// model it wraps is checked as well. If neither is filterable, the filters are read but
		// not applied.
		if (getModel() instanceof ACMFilterableTreeTableModel) {
			((ACMFilterableTreeTableModel) getModel()).filter(filters);
		} else if (getModel() instanceof SortableTreeTableModel && ((SortableTreeTableModel) getModel()).getActualModel() instanceof ACMFilterableTreeTableModel) {
			((ACMFilterableTreeTableModel) ((SortableTreeTableModel) getModel()).getActualModel()).filter(filters);
		}
	}

	/**
	 * Returns the nearest ancestor that is an ACMTableContainer, or null if there is none.
	 */
	private ACMTableContainer getTableContainer() {
		Component cont = getParent();
		while (cont != null) {
			if (cont instanceof ACMTableContainer) {
				return (ACMTableContainer) cont;
			}
			cont = cont.getParent();
		}
		return null;
	}

	public boolean isColumnControlVisible() {
		return columnControlVisible;
	}

	public void setColumnControlVisible(boolean columnControlVisible) {
		// Acts only on a real change, so the property change event always carries different old
		// and new values.
		if (this.columnControlVisible != columnControlVisible) {
			boolean old = this.columnControlVisible;
			this.columnControlVisible = columnControlVisible;
			if (columnControlVisible) {
				installColumnControl();
			} else {
				uninstallColumnControl();
			}
			firePropertyChange("columnControlVisible", old, columnControlVisible);
		}
	}

	protected void installColumnControl() {
		// Installs the button only when the table sits in the viewport of a JScrollPane; otherwise
		// it does nothing. configureEnclosingScrollPane calls this again when the table is later
		// placed in a scroll pane.
		if (isColumnControlVisible()) {
			Container p = getParent();
			if (p instanceof JViewport) {
				Container gp = p.getParent();

				if (gp instanceof JScrollPane) {
					JScrollPane scrollPane = (JScrollPane) gp;
					scrollPane.setCorner(ScrollPaneConstants.UPPER_TRAILING_CORNER, getColumnControlComponent());
					// The vertical scroll bar is always shown so that the trailing header corner
					// holding the chooser button stays visible.
					scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				}
			}
		}
	}

	protected void uninstallColumnControl() {
		Container p = getParent();
		if (p instanceof JViewport) {
			Container gp = p.getParent();

			if (gp instanceof JScrollPane) {
				JScrollPane scrollPane = (JScrollPane) gp;
				// Only the scroll bar policy is reset. The chooser button stays in the corner,
				// which is visible only when a vertical bar is needed.
				scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			}
		}
	}

	@Override
	protected void configureEnclosingScrollPane() {
		super.configureEnclosingScrollPane();
		// JTable calls this when the table is placed in a scroll pane, so a column control made
		// visible earlier gets installed at that point.
		installColumnControl();
	}

	/**
	 * Read only when the chooser button is created, so it must be set before the control is
	 * installed.
	 */
	public void setUnhideableColumns(boolean[] cols) {
		unhideableColumns = cols;
	}

	/**
	 * Factory method to create the column control. This implementation uses
	 * TableColumnChooser.
	 *
	 * @return the Component which provides columnControl UI.
	 */
	protected Component getColumnControlComponent() {
		if (unhideableColumns == null) {
			return TableColumnChooser.getTableColumnChooserButton(this);
		} else {
			return TableColumnChooser.getTableColumnChooserButton(this, unhideableColumns);
		}
	}

	public void addFilterComponent(int colIndex, ACMTableFilterComponent editor) {
		if (getTableHeader() instanceof ACMFilterableTableHeader) {
			((ACMFilterableTableHeader) getTableHeader()).addFilterComponent(colIndex, editor);
			// The editor gets this table as its handler only when the header is an
			// ACMFilterableTreeTableModel header of type ACMFilterableTableHeader; otherwise it is
			// ignored.
			editor.setFilterHandler(this);
		}
	}

	/**
	 * Both the context and the item name must be set before the deferred task from init runs.
	 */
	public void setPersonalizationContext(String context) {
		personalizationContext = context;
	}

	public void setPersonalizationItem(String item) {
		personalizationItemName = item;
	}

	private String getPersonalizationContext() {
		return personalizationContext;
	}

	private String getPersonalizationItemName() {
		return personalizationItemName;
	}

	private SwingPersonalizationItem getPersonalizationItem() {
		if (!notFirstTime) {

			if ((getPersonalizationContext() != null) && (getPersonalizationItemName() != null)) {


				if (AppletStateManager.getInstance(this) != null) {
					personalizationItem = AppletStateManager.getInstance(this).getPersonalizationItem(getPersonalizationContext(), getPersonalizationItemName());
				}
				// Set before restoreTableState runs. Each restore step calls back into this
				// method, which then returns the cached item instead of restoring again.
				notFirstTime = true;
			}


			// If either name is still null, notFirstTime stays false and the lookup is retried on
			// the next call.
			if (personalizationItem != null) {
				restoreTableState();
			}
		}
		return personalizationItem;
	}

	private void restoreTableState() {
		// Visibility goes first because showing or hiding columns changes view positions. Order is
		// replayed next using those positions, and widths are applied last by view position.
		restoreVisableColumns();
		restoreColumnOrder();
		restoreSortingColumns();
		restoreColumnWidths();
	}

	private void restoreColumnWidths() {
		// Widths are restored and saved only with AUTO_RESIZE_OFF.
		if (getAutoResizeMode() != JTable.AUTO_RESIZE_OFF) {
			return;
		}
		int[] columnsWidths = new int[0];
		SwingPersonalizationItem item = getPersonalizationItem();
		if (item != null) {
			// A saved "120;80;200" becomes {120,80,200} and is applied by view position. Columns
			// past the saved count keep their width, and a missing entry gives an empty array that
			// changes nothing.
			columnsWidths = stringToArray(item.getData("columnsWidths", arrayToString(columnsWidths)));
			System.out.println("restoring col width to " + arrayToString(columnsWidths));
		}
		restoring = true;
		for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
			if (i < columnsWidths.length) {
				getColumnModel().getColumn(i).setWidth(columnsWidths[i]);
				getColumnModel().getColumn(i).setPreferredWidth(columnsWidths[i]);
			}

		}
		if (item != null && columnsWidths.length > 0) {
			item.setData("columnsWidths", arrayToString(columnsWidths));
		}
		// Arms waitingForCall. restoring stays true until the next updateRestoring(false), which
		// comes from the deferred task in init or from a margin change.
		updateRestoring(true);
	}

	// After restoring widths, the next margin change is ignored before saving resumes.
	private void updateRestoring(boolean fromRestore) {
		if (fromRestore) {
			waitingForCall = true;
		} else {
			if (waitingForCall) {
				waitingForCall = false;
				restoring = false;
			}
		}
	}

	private void saveColumnWidths() {
		// Width changes made before the table is showing are not saved.
		if (getAutoResizeMode() != JTable.AUTO_RESIZE_OFF || !isShowing()) {
			return;
		}
		if (restoring) {
			// While restoring, a margin change is not saved; it only counts toward ending the
			// restoring phase.
			updateRestoring(false);
			return;

		}
		int[] columnsWidths = new int[getColumnModel().getColumnCount()];
		for (int colIndex = 0; colIndex < columnsWidths.length; colIndex++) {
			// Records the width at each view position, matching how restoreColumnWidths applies
			// them.
			columnsWidths[colIndex] = getColumnModel().getColumn(colIndex).getWidth();
		}

		SwingPersonalizationItem item = getPersonalizationItem();
		if (item != null) {
			item.setData("columnsWidths", arrayToString(columnsWidths));
			System.out.println("set col width to " + arrayToString(columnsWidths));
		}
	}

	private void restoreSortingColumns() {
		SwingPersonalizationItem item = getPersonalizationItem();
		String saveString = "";
		if (item != null) {
			saveString = item.getData("columnSorting", saveString);
			System.out.println("restoring sorting to " + saveString);
		}
		List<ISortableTableModel.SortItem> items = new ArrayList<ISortableTableModel.SortItem>();
		// The format is "2:1;0:0", meaning column 2 ascending and then column 0 descending.
		// Entries with missing parts or non-numeric values are dropped, and an empty string gives
		// an empty list.
		String[] sortRawItems = saveString.split(";");
		for (String sortItem : sortRawItems) {
			String[] sortItemDetails = sortItem.split(":");
			if (sortItemDetails.length == 2 && sortItemDetails[0].length() > 0 && sortItemDetails[1].length() > 0) {
				int col = -1;
				int ascend = -1;
				try {
					col = Integer.parseInt(sortItemDetails[0]);
					ascend = Integer.parseInt(sortItemDetails[1]);
				} catch (Exception e) {
				}
				// -1 marks a value that could not be parsed, so a saved -1 is dropped too.
				if (col != -1 && ascend != -1) {
					items.add(new ISortableTableModel.SortItem(col, (ascend == 1)));
				}
			}
		}

		restoring = true;
		((ISortableTableModel) getModel()).setSortingColumns(items);
		// Cleared whatever its earlier value, so saving is live after this step.
		restoring = false;
	}

	private void saveSortingColumns(List<ISortableTableModel.SortItem> items) {
		String saveString = "";
		for (ISortableTableModel.SortItem item : items) {
			// Builds the format that restoreSortingColumns parses. For example, column 3
			// descending then column 1 ascending gives "3:0;1:1" once the trailing ';' is cut.
			saveString += item.getColumn() + ":" + (item.isAscending() ? 1 : 0) + ";";
		}
		if (saveString.length() > 0) {
			saveString = saveString.substring(0, saveString.length() - 1);
		}
		SwingPersonalizationItem item = getPersonalizationItem();
		if (item != null) {
			item.setData("columnSorting", saveString);
			System.out.println("set sorting to " + saveString);
		}
	}

	private void restoreVisableColumns() {
		int[] visableColumns = new int[0];

		SwingPersonalizationItem item = getPersonalizationItem();
		if (item != null) {
			visableColumns = stringToArray(item.getData("columnVisiblity", arrayToString(visableColumns)));
			System.out.println("restore visability person to " + arrayToString(visableColumns));
		}
		restoring = true;
		// All columns are shown first so that hiding starts from a known state. A 0 at index i
		// hides the column that saveVisableColumns recorded at index i, and columns past the saved
		// list stay shown.
		TableColumnChooser.showAllColumns(this);
		for (int i = 0; i < visableColumns.length; i++) {
			if (visableColumns[i] == 0) {
				TableColumnChooser.hideColumn(this, i);
			}
		}
		restoring = false;
	}

	private void saveVisableColumns() {
		if (restoring) {
			return;
		}
		// One entry per model column, 1 for visible and 0 for hidden; for example "1;0;1" hides
		// the middle one of three.
		int[] visableColumns = new int[getModel().getColumnCount()];
		for (int colIndex = 0; colIndex < visableColumns.length; colIndex++) {
			visableColumns[colIndex] = TableColumnChooser.isVisibleColumn(this, colIndex) ? 1 : 0;
		}

		SwingPersonalizationItem item = getPersonalizationItem();
		if (item != null) {
			item.setData("columnVisiblity", arrayToString(visableColumns));
			System.out.println("set visiblity person to " + arrayToString(visableColumns));
		}
		// Showing or hiding a column shifts view positions, so the order is saved again.
		saveColumnOrder();
	}

	private void saveColumnOrder() {
		if (restoring) {
			return;
		}
		colMapping = new int[getColumnCount()];
		for (int colIndex = 0; colIndex < colMapping.length; colIndex++) {
			// Example: moving model column 2 to the front of three columns gives {2,0,1}. Hidden
			// columns have no view position, so they are not included.
			colMapping[colIndex] = convertColumnIndexToModel(colIndex);
		}

		SwingPersonalizationItem item = getPersonalizationItem();
		if (item != null) {
			item.setData("columnOrder", arrayToString(colMapping));
			System.out.println("set person to " + arrayToString(colMapping));
		}
	}

	private void restoreColumnOrder() {
		// Without an AppletStateManager, the current colMapping is replayed unchanged.
		if (AppletStateManager.getInstance(this) != null) {
			SwingPersonalizationItem item = getPersonalizationItem();
			if (item != null) {
				colMapping = stringToArray(item.getData("columnOrder", arrayToString(colMapping)));
				System.out.println("restore person to " + arrayToString(colMapping));
			}
		}

		restoring = true;
		for (int colIndex = 0; colIndex < getColumnCount() - 1; colIndex++) {
			// Moves the mapped model column into each target position in turn. The loop stops one
			// position early because the last column is then already in place.
			moveColumn(convertColumnIndexToView(colMapping[colIndex]), colIndex);
		}
		restoring = false;
	}

	/**
	 * {3,1,2} becomes "3;1;2", and an empty array becomes "".
	 */
	private String arrayToString(int[] array) {
		String result = "";
		for (int i : array) {
			result += i + ";";
		}
		if (result.length() > 0) {
			return result.substring(0, result.length() - 1);
		} else {
			return result;
		}
	}

	/**
	 * The inverse of arrayToString. Empty parts are skipped, so "" gives an empty array, and a
	 * non-numeric part throws NumberFormatException.
	 */
	private int[] stringToArray(String string) {
		List<Integer> l = new ArrayList<Integer>();
		String[] s = string.split(";");
		for (String n : s) {
			if (n.length() > 0) {
				l.add(Integer.parseInt(n));
			}
		}
		int[] array = new int[l.size()];
		for (int i = 0; i < array.length; i++) {
			array[i] = l.get(i);
		}
		return array;
	}
}
