package com.hp.acm.swing.component;

/**
 * Callbacks for moving elements between a source list and a target tree.
 */
public interface ACMMoveListener
{
    /**
     * Move one element to tree component
     */
    public void moveToTarget();

    /**
     * Move one element to list component
     */
    public void moveToSource();

    /**
     * Move all elements to tree component
     */
    public void moveAllToTarget();

    /**
     * Move all elements to list component
     */
    public void moveAllToSource();

    /**
     * Move an entire sub-tree to the target
     */
    public void moveWithChildrenToTarget();
    
}
