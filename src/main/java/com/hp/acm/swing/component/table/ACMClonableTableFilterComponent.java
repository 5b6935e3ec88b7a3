package com.hp.acm.swing.component.table;

/**
 * A filter component that can create another filter of its own kind.
 */
public interface ACMClonableTableFilterComponent extends ACMTableFilterComponent {
	
	/**
	 * clone the filter - create a new filter using the same settings
	 * @return new filter with the same settings
	 */
	public ACMTableFilterComponent cloneFilter();
}
