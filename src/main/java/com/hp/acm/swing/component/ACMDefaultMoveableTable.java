/*
 * Table view of moveable items: the constructor wraps each raw item in a MovableItem and backs the
 * table with one MovableTableModel, through which all later reads and edits pass. Selection is
 * read from the sortable view and mapped back to model rows, so sorting the display does not
 * change which items are returned or removed. Selection listeners attach to the table's own
 * selection model.
 */
package com.hp.acm.swing.component;

import com.hp.acm.swing.component.model.MovableItem;
import com.hp.acm.swing.component.model.MovableItemComparator;
import com.hp.acm.swing.component.model.MovableItemExtractor;
import com.hp.acm.swing.component.model.MovableTableModel;
import com.hp.acm.swing.component.model.RowExtractor;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ACMDefaultMoveableTable<E> extends SortableTable implements ACMMoveableComponent<E,MovableItem<E>> {

	/** Title */
	private String title;
	private MovableTableModel<E> model;

	public ACMDefaultMoveableTable(String title, Collection<E> items, RowExtractor<E> extractor) {
		super();
		this.title = title;
		// Rows keep the iteration order of the given collection.
		List<MovableItem<E>> movableItems = new ArrayList<MovableItem<E>>();
		for (E item : items) {
			movableItems.add(new MovableItem<E>(item));
		}
		model = new MovableTableModel<E>(movableItems, new MovableItemExtractor<E>(extractor));
		this.setModel(model);
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public Component getComponent() {

		return this;
	}

	@Override
	public Collection<MovableItem<E>> getSelectedItems() {
		int[] selectedRowsIndices = getSelectedRows();

		List<MovableItem<E>> selectedRows = new ArrayList<MovableItem<E>>();
		for (int selectedRowIndex : selectedRowsIndices) {
			// getSelectedRows gives view indices; getActualRowAt maps each through the sort
			// wrapper to the model index, so after sorting, the row shown first may be model row
			// 5.
			selectedRows.add(model.getRow(TableModelWrapperUtils.getActualRowAt(getModel(), selectedRowIndex)));
		}

		return selectedRows;
	}

	@Override
	public void addItems(Collection<MovableItem<E>> items, boolean hierarchial) {
		for (MovableItem<E> item : items) {
			model.addRow(item);
			// With hierarchial set, each node's children are added right after it, depth first,
			// flattening the tree into rows; a parent with two leaf children yields three
			// consecutive rows.
			if (hierarchial && item.getChildCount() > 0) {
				addItems(Collections.list(item.children()), hierarchial);
			}
		}
	}

	@Override
	public void addItemsWithChildren(Collection<MovableItem<E>> items, boolean hierarchial) {
		// The hierarchial argument is ignored here: children are always added.
		addItems(items, true);
	}

	@Override
	public void removeAllItems() {
		model.removeAllRows();
	}

	@Override
	public void removeSelectedItems() {
		Collection<MovableItem<E>> items = getSelectedItems();
		for (MovableItem<E> item : items) {
			model.removeRow(item);
		}

		// Selection resets to the first remaining row; when no rows are left it is not touched.
		if (model.getRowCount() > 0) {
			getSelectionModel().setSelectionInterval(0, 0);
		}
	}

	@Override
	public List<MovableItem<E>> getAllItems() {
		return model.getRows();
	}

	@Override
	public boolean hasMoreElements() {
		return !model.getRows().isEmpty();
	}

	@Override
	public void sort(Comparator<? super E> c) {
		model.sort(new MovableItemComparator<E>(c));
	}

	@Override
	public void addACMMoveSelectionListener(ACMMoveSelectionListener listener) {
		this.getSelectionModel().addListSelectionListener(listener);
	}

	@Override
	public void removeACMMoveSelectionListener(ACMMoveSelectionListener listener) {
		this.getSelectionModel().removeListSelectionListener(listener);

	}

	@Override
	public void sort() {
		model.sort();
		
	}

}
