package com.hp.acm.swing.component.model;

import java.util.List;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model of MovableItems. Nodes are inserted and removed through it so that the tree hears of
 * each change.
 */
public class MovableTreeModel<E> extends DefaultTreeModel {

    public MovableTreeModel(MovableItem<E> root) {
        super(root);
    }

    public TreePath getTreePath(MovableItem<E> node) {
        return new TreePath(getPathToRoot(node));
    }

    /**
     * Inserts the children under parent from index on. A child that already sits under another
     * parent, as when the same items go under several parents, is inserted as a copy.
     */
    public void insertNodesInto(MovableItem<E> parent, int index, List<MovableItem<E>> children) {
        if (!parent.getAllowsChildren() || children.isEmpty()) {
            return;
        }
        int[] indices = new int[children.size()];
        for (int i = 0; i < indices.length; i++) {
            MovableItem<E> child = children.get(i);
            parent.insert(child.getParent() == null ? child : child.clone(), index + i);
            indices[i] = index + i;
        }
        nodesWereInserted(parent, indices);
    }

    /**
     * Removes each node from its own parent. A node without a parent, such as the root, is left.
     */
    public void removeNodesFromParent(MovableItem<E>[] nodes) {
        for (MovableItem<E> node : nodes) {
            MovableItem<E> parent = (MovableItem<E>) node.getParent();
            if (parent != null) {
                int index = parent.getIndex(node);
                parent.remove(node);
                nodesWereRemoved(parent, new int[] {index}, new Object[] {node});
            }
        }
    }
}
