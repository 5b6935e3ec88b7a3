package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.model.RowExtractor;
import com.jidesoft.grid.AbstractExpandableRow;
import com.jidesoft.grid.Row;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that implements a filterable row.
 * 
 * The class already implements the FilterableRow interface, and expandable tree roe interface
 */
public class ACMFilterableRow<T extends ACMFilterableRow> extends AbstractExpandableRow implements FilterableRow{
	

	/**
	 * This Row's children
	 */
	private List<T> children;
	
	/**
	 * This row's backup children
	 */
	private List<T> originalChildren;
	
	/**
	 * The extractor to use when getting filters of this TreeTable row
	 */
	private RowExtractor extractor;
	
	/**
	 * children is never null after construction. originalChildren stays null until the first
	 * filterChildren call.
	 */
	public ACMFilterableRow(){
		children = new ArrayList<T>();
	}
	
	public ACMFilterableRow(RowExtractor extractor){
		this();
		setExtractor(extractor);
	}

	public List<T> getChildren() {
		return children;
	}
	
	/**
	 * Replaces the list. Items that are not ACMFilterableRow are skipped, and the others get this
	 * row as parent and this row's extractor.
	 */
	public void setChildren(List<?> list) {
		children = new ArrayList<T>();
		for(Object item : list) {
			if(item instanceof ACMFilterableRow) {
				addChild(item);
			}
		}
	}

	public Object addChild(Object child) {
		T element = (T)child;
		if(element!=null){
			addChild(element);
		}
		return element;
	}
	
	public Object addChild(int index,Object child){
		T element = (T)child;
		if(element!=null){
			addChild(index, element);
		}
		return element;
	}

	@SuppressWarnings("unchecked")
	public void addChildren(int index, List<? extends Row> rows) {
		for(Row row : rows){
			T child = (T)row;
			if(child!=null){
				addChild(index++, child);
			}
		}
	}
	
	public void addChild(T child) {
		addChild(children.size(), child);
	}

	/**
	 * The child takes this row's own extractor field, which may be null. getExtractor then falls
	 * back to the nearest ancestor that has one. A child added after a filter also joins the
	 * backup children, before the sibling it is inserted in front of, so the next filter keeps it.
	 */
	private void addChild(int index, T child) {
		if (originalChildren != null && !originalChildren.contains(child)) {
			int next = index < children.size() ? originalChildren.indexOf(children.get(index)) : -1;
			originalChildren.add(next < 0 ? originalChildren.size() : next, child);
		}
		children.add(index, child);
		child.setParent(this);
		child.setExtractor(extractor);
	}

	/**
	 * The child also leaves the backup children, so the next filter does not bring it back.
	 */
	public void removeChild(Object child) {
		children.remove(child);
		if (originalChildren != null) {
			originalChildren.remove(child);
		}
	}
	
	/**
	 * This throws NullPointerException if neither this row nor any ancestor has an extractor.
	 */
	public Object getValueAt(int column) {
		return getExtractor().getValueAt(this, column);
	}


	public void setExtractor(RowExtractor extractor) {
		this.extractor = extractor;
	}
	
	private RowExtractor<ACMFilterableRow<T>> getExtractor() {
		if(this.extractor != null) {
			return extractor;
		} 
		else if(getParent()!=null && getParent() instanceof ACMFilterableRow){
			return ((ACMFilterableRow)getParent()).getExtractor();
		}
		else {
			return null;
		}
	}

	public boolean filterChildren(ACMFilterHandler handler,
	                              List<FilteredColumn> filters,
	                              boolean keepParent) {
		// Restoring first makes every call filter the full child set, not the result of the
		// previous filtering.
		if (originalChildren != null) {
			// We already have an original children, use it instead of the current ones
			// Because the current ones were already filtered.
			setChildren(originalChildren);
		}
		// Backup the current children
		saveOriginal();
		if (children == null) {
			children = new ArrayList<T>();
		}
		else {
			children.clear();
		}
		
		boolean includeAnyChild = false;
		
		// Deside which of your children should be here,
		// Call filterChildren on each of your childrens to deside on their children.
		for (T row : originalChildren) {
			boolean includeChild = true;
			row.setExtractor(extractor);
			// With keepParent false a child is kept only if it passes every filter. With
			// keepParent true a failing child is kept again when any of its own children are kept.
			for (FilteredColumn filter : filters) {
				
				//Check if this specific row should be included with this filter
				includeChild = includeChild &&
					filter.getFilter().includeRow(extractor, row,  handler.getComparator(filter.getColumn()));
			}

			if (includeChild || keepParent) {
				//child was allowed, or keep parents enabled, check did any of your children passed the filter, 
				//if so you also pass the filter.
				//or if keep parent was set, and you did not pass the filter, it does not matter, because you will pass it anyway
				//and if any of your children pass the filter, you will be there, with them.
				includeChild |= row.filterChildren(handler, filters, keepParent);
			}

			if (includeChild) {
				// Add the row
				children.add(row);
			}
			
			// The result tells the caller whether at least one child was kept.
			includeAnyChild = includeAnyChild || includeChild;
		}
		return includeAnyChild;
	}
	
	/**
	 * Take a backup of your children, for later filters
	 */
	private void saveOriginal() {
		originalChildren = new ArrayList<T>();
		if(children != null) {
			for(T child : children) {
				originalChildren.add(child);
			}
		}
	}
	
}
