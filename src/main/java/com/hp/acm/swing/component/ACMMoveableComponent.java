package com.hp.acm.swing.component;

import com.hp.acm.swing.component.model.MovableItem;

import java.awt.Component;
import java.util.Collection;
import java.util.Comparator;

/**
 * Model interface for {@link ACMMoveComponent}.
 * A {@link ACMMoveComponent} uses this interface to move items between it's source and target components.
 * 
 * <B>Note for implementors:</B><BR>
 * may assume that one can never get different implementations of this interface at the Source and Target components of {@link ACMMoveComponent}.
 * 
 *
 */
public interface ACMMoveableComponent<E, I extends MovableItem<E>>  
{
    /**
     * @return the name of the specific list
     */
    public abstract String getTitle();

    /**
     * @return the graphic component
     */
    public abstract Component getComponent();
    
    /**
     * @return the selected list of items 
     */
    public abstract Collection<I> getSelectedItems();
    
    /**
     * Add the list of items to the inner items list. 
     * @param items
     * @param hierarchial
     */
    public abstract void addItems(Collection<I> items, boolean hierarchial);
    
    /**
     * Add the list of items to the inner items list. 
     * @param items
     * @param hierarchial
     */
    public abstract void addItemsWithChildren(Collection<I> items, boolean hierarchial);
    
    
    /**
     * Remove all items from the list
     */
    public abstract void removeAllItems();
    
    /**
     * Remove the selected items from the list
     */
    public abstract void removeSelectedItems();

    /**
     * @return all items in the component list of items
     */
    public abstract Collection<I> getAllItems();
    
    /**
     * Returns true if the component view has more items
     */
    public abstract boolean hasMoreElements();
 
    /**
     * Sorts the elements in the specified comparator order
     */
    public abstract void sort(Comparator<? super E> comparator);
    
    /**
     * Sorts the elements in natural order
     */
    public abstract void sort();
    
    /**
     * Adds object the list of listeners
     * @param listener
     */
    void addACMMoveSelectionListener(ACMMoveSelectionListener listener);
    
    /**
     * Removes object the list of listeners
     * @param listener
     */
    void removeACMMoveSelectionListener(ACMMoveSelectionListener listener);


}
