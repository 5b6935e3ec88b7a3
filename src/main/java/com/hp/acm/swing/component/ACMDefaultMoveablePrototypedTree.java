/*
 * Tree variant in which clearing, removing the selection and plain item adds do nothing, so those
 * calls leave the model's nodes in place; adding items with their children still goes through the
 * parent tree.
 */
package com.hp.acm.swing.component;

import com.hp.acm.swing.component.model.MovableItem;
import com.hp.acm.swing.component.model.MovableTreeModel;

import java.util.Collection;

public class ACMDefaultMoveablePrototypedTree<E> extends ACMDefaultMoveableTree<E> {

	public ACMDefaultMoveablePrototypedTree(String title, MovableTreeModel<E> model) {
		super(title, model);
	}

	@Override
	public void removeAllItems() {
		//Do Nothing
	}

	@Override
	public void removeSelectedItems() {
		//Do Nothing		
	}

	@Override
	public void addItems(Collection<MovableItem<E>> items, boolean hierarchial) {
		//Do Nothing		
	}
}
