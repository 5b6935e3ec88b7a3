// Stand-in for JIDE's commercial com.jidesoft.grid.SortableTreeTableModel: sorts a tree table model, each row's children sorted under it.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

/**
 * Sorts like {@link SortableTableModel}; over a {@link TreeTableModel} the rows are sorted among
 * their siblings, so each child stays below its parent.
 */
public class SortableTreeTableModel extends SortableTableModel {

	private static final Object TOP = new Object();

	public SortableTreeTableModel(TableModel model) {
		super(model);
	}

	@Override
	protected void sort() {
		if (!(getActualModel() instanceof TreeTableModel) || getSortingColumns().isEmpty()) {
			super.sort();
			return;
		}
		TreeTableModel tree = (TreeTableModel) getActualModel();
		Map<Row, Integer> shown = new IdentityHashMap<Row, Integer>();
		for (int i = 0; i < tree.getRowCount(); i++) {
			shown.put(tree.getRowAt(i), i);
		}
		// shown rows grouped by their shown parent, in their current order
		Map<Object, List<Integer>> siblings = new IdentityHashMap<Object, List<Integer>>();
		for (int i = 0; i < tree.getRowCount(); i++) {
			Row row = tree.getRowAt(i);
			Object parent = row instanceof ExpandableRow ? ((ExpandableRow) row).getParent() : null;
			if (parent == null || !shown.containsKey(parent)) {
				parent = TOP;
			}
			List<Integer> list = siblings.get(parent);
			if (list == null) {
				list = new ArrayList<Integer>();
				siblings.put(parent, list);
			}
			list.add(i);
		}
		for (List<Integer> list : siblings.values()) {
			Collections.sort(list, getRowComparator());
		}
		int[] indexes = new int[tree.getRowCount()];
		addSorted(tree, siblings, TOP, indexes, 0);
		setIndexes(indexes);
	}

	private int addSorted(TreeTableModel tree, Map<Object, List<Integer>> siblings, Object parent, int[] indexes, int position) {
		List<Integer> list = siblings.get(parent);
		if (list != null) {
			for (Integer index : list) {
				indexes[position++] = index;
				position = addSorted(tree, siblings, tree.getRowAt(index), indexes, position);
			}
		}
		return position;
	}
}
