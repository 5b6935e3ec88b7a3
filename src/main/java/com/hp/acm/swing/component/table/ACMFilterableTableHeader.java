/*
 * Extends a JIDE sortable table header so that each column can carry a filter editor component
 * placed on the header. getEditorComponent turns a view column into a model column and reuses the
 * editor stored for it, or clones one from a static per-class prototype map. It wires the new
 * editor to the table when the table is a FilterHandler and adds the editor's component to the
 * header at most once. getFilters collects the non-null filters of the editors built so far as
 * FilteredColumn entries keyed by model column, and clearFilters resets every editor. The
 * prototype map is static, so addFilterComponent(Class, ...) changes the defaults for every
 * header.
 */
package com.hp.acm.swing.component.table;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableHeader;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class ACMFilterableTableHeader extends SortableTableHeader {
	private static final String uiClassID = "FilterableTableHeaderUI";
	/**
	 * Lazily created and shared by all headers; holds prototypes that are only ever cloned, so
	 * each column gets its own editor with its own state.
	 */
	private static Map<Class, ACMClonableTableFilterComponent> filterComponents;

	/**
	 * Editors keyed by model column index (after any grouping remap), filled on demand by
	 * getEditorComponent or explicitly by addFilterComponent.
	 */
	private Map<Integer, ACMTableFilterComponent> editors;

	/**
	 * Lookup is by exact class key, so a class without its own entry, such as Short or a subclass
	 * of Date, yields null rather than a parent type's filter.
	 */
	private static ACMTableFilterComponent getFilterComponentByClass(final Class cls) {
		if (filterComponents == null) {
			filterComponents = new HashMap<Class, ACMClonableTableFilterComponent>(5);
			filterComponents.put(Float.class, new ACMNumberFilter());
			filterComponents.put(Double.class, new ACMNumberFilter());
			filterComponents.put(Integer.class, new ACMNumberFilter());
			filterComponents.put(Long.class, new ACMNumberFilter());
			filterComponents.put(Date.class, new ACMDateFilter());
			filterComponents.put(String.class, new ACMTextFilter());
			filterComponents.put(Boolean.class, new ACMDefaultBooleanFilter());
		}
		if (filterComponents.get(cls) != null) {
			return filterComponents.get(cls).cloneFilter();
		}
		return null;
	}

	private boolean filtersEnabled = true;

	public void setFiltersEnabled(boolean filtersEnabled) {
		this.filtersEnabled = filtersEnabled;
	}

	public void columnRemoved(TableColumnModelEvent e) {
		// Only when the event reports toIndex 0 and fromIndex is still below the model's column
		// count are all editor components detached. The editors map is kept, so getEditorComponent
		// later re-adds the same editors with their filter values.
		if ((e.getToIndex() == 0) && (table.getModel().getColumnCount() > e.getFromIndex())) {
			clearAllFilters();
		}
		super.columnRemoved(e);
	}

	private void clearAllFilters() {
		// Removes only the Swing components; the editors and their filter state stay in the map.
		for (ACMTableFilterComponent component : editors.values()) {
			remove(component.getComponent());
		}
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Covers editors already created; editors created later copy isEnabled() in
		// getEditorComponent.
		for (ACMTableFilterComponent component : editors.values()) {
			component.getComponent().setEnabled(enabled);
		}
	}

	public ACMFilterableTableHeader(final TableColumnModel tableColumnModel) {
		super(tableColumnModel);
		editors = new HashMap<Integer, ACMTableFilterComponent>();
	}

	public void addFilterComponent(Class cls, ACMClonableTableFilterComponent editor) {
		// creates the shared map with its defaults when no header has built an editor yet
		getFilterComponentByClass(cls);
		filterComponents.put(cls, editor);
	}

	public void addFilterComponent(int colIndex, ACMTableFilterComponent editor) {
		// The old component is detached before replacing it. The key is used as given, while
		// getEditorComponent looks up by remapped model index. A non-Component editor throws, but
		// only after the old component was removed.
		if (editors.get(colIndex) != null) {
			remove(editors.get(colIndex).getComponent());
		}
		if (editor instanceof Component) {
			editors.put(colIndex, editor);
		} else {
			throw new RuntimeException("The Filter Should be an instance of Component");
		}
	}

	protected TableCellRenderer createDefaultRenderer() {
		DefaultTableCellRenderer label = new UIResourceTableCellRenderer();
		// One renderer instance serves every header cell: text is centred horizontally and pinned
		// to the top.
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setVerticalAlignment(SwingConstants.TOP);
		return label;
	}


	protected void paintSortArrow(JComponent jComponent, SortableTable sortableTable, Graphics g, Rectangle rect, int column, boolean isAscending) {
		Icon icon = createSortIcon(sortableTable, isAscending);
		// The icon sits at the cell's right edge, inset by H_GAP and ARROW_TEXT_GAP, at a fixed y
		// of 5. For example, a cell at x=100 of width 80 with an 8-pixel icon paints at 172 -
		// H_GAP - ARROW_TEXT_GAP.
		icon.paintIcon(this, g, rect.x + rect.width - icon.getIconWidth() - H_GAP - ARROW_TEXT_GAP, 5);
	}

	public String getUIClassID() {
		// UIManager resolves this header's UI delegate under this ID rather than the default table
		// header ID.
		return uiClassID;
	}

	public ACMTableFilterComponent getEditorComponent(int columnIndex) {
		int modelColIndex = table.convertColumnIndexToModel(columnIndex);
		// With both a pageable and a groupable model, the model index is translated once more
		// through the groupable model's column mapping; for example, mapping [2,0,1] sends model
		// column 1 to key 2.
		if ((table instanceof ACMTable) && (((ACMTable) table).getPagableModel() != null)
				&& (((ACMTable) table).getGroupableModel() != null)) {
			columnIndex = ((ACMTable) table).getGroupableModel().getColumnMapping()[columnIndex];
			modelColIndex = ((ACMTable) table).getGroupableModel().getColumnMapping()[modelColIndex];
		}
		ACMTableFilterComponent editor = editors.get(modelColIndex);
		if (editor == null) {
			Class cls;
			if ((table instanceof ACMTable) && (((ACMTable) table).getPagableModel() != null)) {
				// For ACMTable with a pageable model the class comes from the model's extractor,
				// not from the table model.
				cls = ((ACMTable) table).getPagableModel().getExtractor().getColumnClass(modelColIndex);
			} else {
				cls = table.getModel().getColumnClass(modelColIndex);
			}
			// Any class without a prototype falls back to ACMEmptyFilter, so every column ends up
			// with a non-null editor.
			editor = getFilterComponentByClass(cls);
			if (editor == null) {
				editor = new ACMEmptyFilter();
			}
			if (table instanceof FilterHandler) {
				editor.setFilterHandler((FilterHandler) table);
			}
			editors.put(modelColIndex,editor);
		}
		boolean addEditor = true;
		// Compares header children by identity so repeated calls never add the same component
		// twice.
		for (Component comp : this.getComponents()) {
			if (comp == editor.getComponent()) {
				addEditor = false;
			}
		}
		if (addEditor && (editor != null)) {
			// A newly attached component takes the header's current enabled state.
			editor.getComponent().setEnabled(this.isEnabled());
			add(editor.getComponent());
		}
		return editor;
	}

	public List<FilteredColumn> getFilters() {
		List<FilteredColumn> filters = new ArrayList<FilteredColumn>();
		for (Map.Entry<Integer, ACMTableFilterComponent> filterComp : editors.entrySet()) {
			// Editors returning null are skipped; each entry is keyed by the same model index used
			// in the editors map.
			if (filterComp.getValue().getFilter(filterComp.getKey())!=null) {
				filters.add(new FilteredColumn(filterComp.getKey(),filterComp.getValue().getFilter(filterComp.getKey())));
			}
		}
		return filters;
	}

	public void clearFilters() {
		// Only resets each editor's value; components stay on the header.
		for (ACMTableFilterComponent editor : editors.values()) {
			editor.clearFilter();
		}
	}

	public boolean isFiltersEnabled() {
		return filtersEnabled;
	}

	/**
	 * The UIResource marker lets a look-and-feel change replace this default renderer.
	 */
	public static class UIResourceTableCellRenderer extends DefaultTableCellRenderer implements javax.swing.plaf.UIResource {
		public Component getTableCellRendererComponent(JTable table, Object value,
		                                               boolean isSelected, boolean hasFocus,
		                                               int row, int column) {

			if (table != null) {
				JTableHeader header = table.getTableHeader();
				if (header != null) {
					// Colours and font are copied on every call because the single renderer
					// instance is reused for all columns.
					setForeground(header.getForeground());
					setBackground(header.getBackground());
					setFont(header.getFont());
				}
			}

			setText((value == null) ? "" : value.toString());
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			return this;
		}
	}

}
