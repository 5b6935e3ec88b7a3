/*
 * Three-choice combo filter for boolean columns: the empty choice removes the filter, and True or
 * False keeps rows whose column equals that Boolean.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.utils.ACMFilterCriteria;

public class ACMDefaultBooleanFilter extends ACMMultiChoiceFilter {

	private Boolean filterObj;
	
	public ACMDefaultBooleanFilter() {
		super(new String[] { "", "True", "False" });	
	}

	@SuppressWarnings("unchecked")
	@Override
	public ACMRowFilter getFilter(int col) {
		ACMRowFilter f;
		
		if(filterObj == null) {
			f = new ACMTrueLogicalFilter(null);
		}
		else {
			f = new ACMColumnFilter(ACMFilterCriteria.eq, filterObj, col);
		}
			
		return f;
	}
	
	public void clearFilter() {
		filterObj = null;	
		super.clearFilter();
	}
	
	public ACMTableFilterComponent cloneFilter() {
		return new ACMDefaultBooleanFilter();
	}

	/**
	 * Boolean.parseBoolean turns "True" into true and "False" into false, ignoring case; the
	 * handler is called only when one is set, and without one the selection is not recorded.
	 */
	protected void applyFilter() {
		
		if(!(getSelectedItem().equals(filterObj)) && handler != null) {
			// Some change was made and we should filter again
			if(getSelectedItem() == "") {
				//No filter
				filterObj = null;
			}
			else {
				//Translate to boolean
				filterObj = Boolean.parseBoolean((String)getSelectedItem());	
			}
			handler.applyFilter();
		}
	}

		
}
