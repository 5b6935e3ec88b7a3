package com.hp.acm.swing.component.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * Tree node wrapping one user object. The child list is only created on the first insert, so a
 * null list means no children.
 */
public class MovableItem<E> implements TreeNode, Cloneable {
    private E userObject;
    private List<MovableItem<E>> children;
    private MovableItem<E> parent;
    private boolean allowsChildren;

    public MovableItem (E userObject) {
        this(userObject, true);
    }

    public MovableItem(E userObject, boolean allowsChildren) {
        this.allowsChildren = allowsChildren;
        this.userObject = userObject;
    }

    public E getUserObject() {
        return userObject;
    }

    public void setUserObject(E userObject) {
        this.userObject = userObject;
    }

    public List<MovableItem<E>> getChildren() {
        return children;
    }

    public TreeNode getChildAt(int childIndex) {
        // With no child list yet, this returns null for any index instead of throwing.
        return children == null ? null : children.get(childIndex);
    }

    public int getChildCount() {
        return children == null ? 0 : children.size();
    }

    public TreeNode getParent() {
        return parent;
    }

    void setParent(MovableItem<E> parent) {
        this.parent = parent;
    }

    public int getIndex(TreeNode node) {
        return children == null ? -1 : children.indexOf(node);
    }

    public boolean getAllowsChildren() {
        return allowsChildren;
    }

    public boolean isLeaf() {
        return children == null || children.size() <= 0;
    }

    public Enumeration<MovableItem<E>> children() {
        return children == null ? Collections.<MovableItem<E>>emptyEnumeration() : Collections.enumeration(children);
    }

    public void add(MovableItem<E> newChild) {
        insert(newChild, children == null ? 0 : children.size());
    }

    /**
     * Ignored when this node does not allow children. The index must be within 0..child count.
     */
    public void insert(MovableItem<E> newChild, int index) {
        if (allowsChildren) {
            if (children == null) {
                children = Collections.synchronizedList(new ArrayList<MovableItem<E>>());
            }
            children.add(index, newChild);
            newChild.setParent(this);
        }
    }

    public void remove(MovableItem<E> child) {
        // The parent link is only cleared if the child was actually in this node's list.
        if (children != null && children.remove(child)) {
            child.setParent(null);
        }
    }

    /**
     * The parameter hides the field. Every item passed gets its parent cleared, even one that was
     * not a child here.
     */
    public void remove(Collection<MovableItem<E>> children) {
        if (children != null) {
            if (this.children != null) {
                this.children.removeAll(children);
            }
            for (MovableItem<E> child : children) {
                child.setParent(null);
            }
        }
    }

    public void remove(int index) {
        remove (children.get(index));
    }

    @Override
    public String toString() {
        // A null user object shows as "null".
        return "" + userObject;
    }

    /**
     * Deep copy of the subtree with a null parent. User objects are shared, not copied.
     */
    @Override
    public MovableItem<E> clone() {
        MovableItem<E> clone = new MovableItem<E>(userObject);

        if (children != null) {
            for (MovableItem<E> child : children) {
                clone.add(child.clone());
            }
        }

        // Copied only after the children are added, since add is ignored while allowsChildren is
        // false.
        clone.allowsChildren = allowsChildren;

        return clone;
    }
}
