/*
 * JTree of moveable items whose model is rearranged at construction: the model's root is placed
 * under a hidden VirtualMovableItem, so the original root shows as a top-level node. Adds copy the
 * incoming items and insert them under every selected node, or under the hidden root when nothing
 * is selected, skipping items whose user object a target child already holds. Removal and listing
 * use the same model field, and both sort methods do nothing.
 */
package com.hp.acm.swing.component;

import com.hp.acm.swing.component.model.MovableItem;
import com.hp.acm.swing.component.model.MovableTreeModel;
import com.hp.acm.swing.component.model.VirtualMovableItem;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class ACMDefaultMoveableTree<E> extends JTree implements ACMMoveableComponent<E, MovableItem<E>> {

	private String title;
	private MovableTreeModel<E> model;

	public ACMDefaultMoveableTree(String title, MovableTreeModel<E> model) {
		super();
		this.title = title;

		// The virtual root is hidden by setRootVisible(false), so the supplied root becomes the
		// one visible top node.
		MovableItem<E> root = new VirtualMovableItem<E>();
		root.add((MovableItem<E>) model.getRoot());
		model.setRoot(root);

		this.model = model;
		setRootVisible(false);
		setModel(this.model);

		// Expanding each child of the hidden root opens the first visible level.
		Enumeration<MovableItem<E>> children = root.children();
		while (children.hasMoreElements()) {
			expandPath(model.getTreePath(children.nextElement()));
		}

		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				// A left double click on empty space clears the selection, but only when the
				// tree's root has no children.
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 && getPathForLocation(e.getX(), e.getY()) == null) {
					Object source = e.getSource();
					if (source instanceof ACMDefaultMoveableTree<?>) {
						if (((MovableItem<?>) ((ACMDefaultMoveableTree<?>) source).model.getRoot()).getChildCount() == 0) {
							clearSelection();
						}
					}
				}
			};
		});
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public Collection<MovableItem<E>> getSelectedItems() {
		List<MovableItem<E>> selectedObjs = new ArrayList<MovableItem<E>>();

		TreePath[] pathes = getSelectionPaths();

		if (pathes != null) {
			for (TreePath path : pathes) {
				@SuppressWarnings("unchecked")
				MovableItem<E> node = (MovableItem<E>) path.getLastPathComponent();
				selectedObjs.add(node);
			}
		}

		return selectedObjs;
	}

	@Override
	public void addItems(Collection<MovableItem<E>> items, boolean hierarchial) {
		// Only user objects are copied: createNodes builds fresh childless nodes, so the items'
		// own children are dropped. For a null or empty collection createNodes returns null, which
		// addItemsToModel ignores.
		List<MovableItem<E>> newNodes = createNodes(items);
		addItemsToModel(newNodes, hierarchial);
	}

	@Override
	public void addItemsWithChildren(Collection<MovableItem<E>> items, boolean hierarchial) {
		List<MovableItem<E>> newNodes = new ArrayList<MovableItem<E>>();
		// Items are copied with their children, whatever the kind of collection.
		if (items != null) {
			for (MovableItem<E> item : items) {
				newNodes.add(item.clone());
			}
		}
		addItemsToModel(newNodes, hierarchial);
	}

	public void addItemsToModel(List<MovableItem<E>> items, boolean hierarchial) {

		if (items != null && items.size() > 0) {
			// With no selection this list holds only the model root, so items land at top level
			// under the hidden root.
			List<MovableItem<E>> selectedNodes = getSelectedTreeNodes();
			if (selectedNodes != null && !selectedNodes.isEmpty() && selectedNodes.size() > 0) {
				for (MovableItem<E> selected : selectedNodes) {
					// Items are appended after the node's existing children, and the node is
					// expanded so the new entries are visible.
					model.insertNodesInto(selected, selected.getChildCount(), getUniqueItemsToAddToModel(items, selected));
					expandPath(new TreePath(model.getPathToRoot(selected)));
				}
			}
		}
	}

	/**
	 * Filters by user object, not node identity: if the node's children hold data A and B, items
	 * with A, B and C yield only C. Children with null data are not recorded; with no children the
	 * input list itself is returned.
	 */
	private List<MovableItem<E>> getUniqueItemsToAddToModel(List<MovableItem<E>> items, MovableItem<E> node) {
		List<MovableItem<E>> result = new LinkedList<MovableItem<E>>();
		List<MovableItem<E>> children = node.getChildren();

		if (children != null && children.size() > 0) {
			Set<E> childrenData = new LinkedHashSet<E>();

			for (MovableItem<E> child : children) {
				E childData = child.getUserObject();
				if (childData != null) {
					childrenData.add(childData);
				}
			}
			for (MovableItem<E> item : items) {
				if (!childrenData.contains(item.getUserObject())) {
					result.add(item);
				}
			}
		} else {
			result = items;
		}

		return result;
	}

	@Override
	public void removeAllItems() {
		MovableItem<E> root = (MovableItem<E>) model.getRoot();
		// Removes every child of the root in one call; the root itself stays.
		model.removeNodesFromParent(Collections.list(root.children()).toArray(new MovableItem[0]));
	}

	@Override
	public void removeSelectedItems() {

		List<MovableItem<E>> items = getSelectedTreeNodes();

		model.removeNodesFromParent(items.toArray(new MovableItem[0]));

	}

	@Override
	public Collection<MovableItem<E>> getAllItems() {

		MovableItem<E> root = (MovableItem<E>) model.getRoot();

		// The set records user objects already visited, so a later node with the same data is
		// skipped along with its subtree.
		return getAllItems(root, new HashSet<E>());
	}

	@Override
	public boolean hasMoreElements() {
		return !model.isLeaf(model.getRoot());
	}

	@Override
	public void sort(Comparator<? super E> c) {
	}

	@Override
	public void addACMMoveSelectionListener(ACMMoveSelectionListener listener) {
		addTreeSelectionListener(listener);
	}

	@Override
	public void removeACMMoveSelectionListener(ACMMoveSelectionListener listener) {
		removeTreeSelectionListener(listener);
	}

	/**
	 * Returns the last node of every selected path, or a one-element list holding the model root
	 * when there is no selection.
	 */
	private List<MovableItem<E>> getSelectedTreeNodes() {
		List<MovableItem<E>> selected = new ArrayList<MovableItem<E>>();

		TreePath[] pathes = getSelectionPaths();

		if (pathes != null) {
			// build list
			for (TreePath path : pathes) {
				selected.add((MovableItem<E>) path.getLastPathComponent());
			}
		} else {
			selected.add((MovableItem<E>) model.getRoot());
		}

		return selected;
	}

	private List<MovableItem<E>> createNodes(final Collection<MovableItem<E>> items) {
		List<MovableItem<E>> nodes = null;
		if (items != null && items.size() > 0) {
			nodes = new ArrayList<MovableItem<E>>();
			for (MovableItem<E> item : items) {
				nodes.add(new MovableItem<E>(item.getUserObject()));
			}
		}
		return nodes;
	}

	/**
	 * Depth-first walk that returns nodes in visit order; a virtual node is left out, but its
	 * children are walked the same way. A child whose data is null or already in itemsData is
	 * skipped with its whole subtree, so when two top nodes share data only the first branch is
	 * collected.
	 */
	private Set<MovableItem<E>> getAllItems(MovableItem<E> node, Set<E> itemsData) {
		Set<MovableItem<E>> items = new LinkedHashSet<MovableItem<E>>();
		if (!(node instanceof VirtualMovableItem<?>)) {
			items.add(node);

			if (!node.isLeaf()) {
				Enumeration children = node.children();
				while (children.hasMoreElements()) {
					@SuppressWarnings("unchecked")
					MovableItem<E> child = (MovableItem<E>) children.nextElement();

					E childData = child.getUserObject();

					if (childData != null && !itemsData.contains(childData)) {
						itemsData.add(childData);
						items.addAll(getAllItems(child, itemsData));
					}
				}
			}
		} else {
			if (!node.isLeaf()) {
				Enumeration children = node.children();
				while (children.hasMoreElements()) {
					@SuppressWarnings("unchecked")
					MovableItem<E> child = (MovableItem<E>) children.nextElement();

					E childData = child.getUserObject();

					if (childData != null && !itemsData.contains(childData)) {
						itemsData.add(childData);
						items.addAll(getAllItems(child, itemsData));
					}
				}
			}
		}
		return items;
	}

	@Override
	public void sort() {
	}

}
