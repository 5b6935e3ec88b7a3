/*
 * A combo-box filter editor for a fixed set of choices. Picking an item fires the action listener,
 * which stores the selection and asks the FilterHandler to reapply filtering. getFilter then turns
 * the stored selection into an equality column filter. An empty item placed first stands for no
 * filter.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.utils.ACMFilterCriteria;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ACMMultiChoiceFilter extends JComboBox implements ACMClonableTableFilterComponent {
	protected FilterHandler handler;
	Object filterObject;

	public ACMRowFilter getFilter(int col) {
		ACMRowFilter f;
		// A null or empty selection returns an ACMTrueLogicalFilter rather than null, so a
		// header's getFilters still lists this column.
		if ((filterObject != null) && (!filterObject.equals(""))) {
			f = new ACMColumnFilter(ACMFilterCriteria.eq, filterObject, col);
		} else {
			f = new ACMTrueLogicalFilter(null);
		}
		return f;
	}

	public ACMMultiChoiceFilter(Object[] items) {
		this();
		setItems(items);
	}

	public ACMMultiChoiceFilter() {
		super();
		addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				applyFilter();
			}
		});
	}

	public void setItems(Object[] items) {
		// A leading "" is added only when no item is empty already, comparing strings directly and
		// others by toString().
		boolean addEmptyItem = true;
		for (Object item : items) {
			if (item instanceof String) {
				if (item.equals("")) {
					addEmptyItem = false;
				}
			} else if (item.toString().equals("")) {
				addEmptyItem = false;
			}
		}
		if (addEmptyItem) {
			Object[] newItems = new Object[items.length + 1];
			newItems[0] = "";
			int i = 1;
			for (Object item : items) {
				newItems[i] = item;
				i++;
			}
			setModel(new DefaultComboBoxModel(newItems));
		} else {
			setModel(new DefaultComboBoxModel(items));
		}
	}

	public Component getComponent() {
		return this;
	}

	protected void applyFilter() {
		// Reselecting the stored item does nothing, and without a handler the selection is not
		// stored.
		if ((!getSelectedItem().equals(filterObject)) && (handler != null)) {
			filterObject = getSelectedItem();
			handler.applyFilter();
		}
	}

	public void setFilterHandler(FilterHandler handler) {
		this.handler = handler;
	}

	public void clearFilter() {
		// Clearing the stored value first means the next selection, even of the same item, counts
		// as a change in applyFilter.
		filterObject = null;
		setSelectedIndex(0);
	}

	public ACMTableFilterComponent cloneFilter() {
		// Only the items are copied, with the empty entry included, so setItems adds no second
		// one; the handler is not copied and must be set on the clone.
		ACMMultiChoiceFilter filter = new ACMMultiChoiceFilter();
		Object[] items = new Object[getItemCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = getItemAt(i);
		}
		filter.setItems(items);
		return filter;
	}
}
