package com.hp.acm.swing.component.table;

/**
 * Implemented by components that can reapply their current filter.
 */
public interface FilterHandler {
    /**
     * Applies the current filter.
     */
   public void applyFilter();
}
