/*
 * Filter editor for a table: it gives a row filter per data index and can clear it.
 */
package com.hp.acm.swing.component.table;

import java.awt.Component;

public interface ACMTableFilterComponent {
	public ACMRowFilter getFilter(int dataIndex);
	public Component getComponent();
	public void setFilterHandler(FilterHandler filterHandler);
	public void clearFilter();

}
