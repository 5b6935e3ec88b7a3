/*
 * A JList backed by a DefaultListModel of MovableItems that serves as both its own displayed
 * component and its click component. Selection, adding, removing and sorting all act on that model
 * directly, so the list shows changes at once. A tree flag passed to addItems flattens each item's
 * children into the list after it.
 */
package com.hp.acm.swing.component;

import com.hp.acm.swing.component.model.MovableItem;
import com.hp.acm.swing.component.model.MovableItemComparator;

import java.awt.Component;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * A {@link JList} which implements the {@link ACMMoveableComponent} interface which can be used
 * with the {@link ACMComponentToComponent} class.
 * 
 */

public class ACMDefaultMoveableList<E> extends JList implements ACMMoveableComponent<E, MovableItem<E>>
{

	private String title;

	@SuppressWarnings("unchecked")
	public ACMDefaultMoveableList(String title, Collection<E> items)
	{
		this.title = title;

		// Each given value is wrapped in its own MovableItem.
		DefaultListModel model = new DefaultListModel();

		for (E item : items)
		{
			model.addElement(new MovableItem<E>(item));
		}

		setModel(model);
	}

	public String getTitle()
	{
		return title;
	}

	public Component getComponent()
	{
		return this;
	}

	public Collection<MovableItem<E>> getSelectedItems()
	{
		// Returns null, not an empty list, when nothing is selected; callers check for both.
		ArrayList<MovableItem<E>> result = null;

		Object[] values = getSelectedValues();

		if (values != null && values.length > 0)
		{
			result = new ArrayList<MovableItem<E>>();
			for (Object value : values)
			{
				result.add((MovableItem<E>) value);
			}
		}

		return result;
	}

	public void addItems(Collection<MovableItem<E>> items, boolean hierarchial)
	{

		for (MovableItem<E> item : items)
		{
			((DefaultListModel) getModel()).addElement(item);

			// Children follow their parent, depth first: A with children B and C, where B has
			// child D, is added as A, B, D, C.
			if (hierarchial && item.getChildCount() > 0)
			{
				addItems(Collections.list(item.children()), hierarchial);
			}

		}
	}

	public void addItemsWithChildren(Collection<MovableItem<E>> items, boolean hierarchial)
	{
		// Always flattens children, whatever flag is passed.
		addItems(items, true);
	}

	public void removeAllItems()
	{
		((DefaultListModel) getModel()).removeAllElements();

	}

	public void removeSelectedItems()
	{
		Collection<MovableItem<E>> selected = getSelectedItems();
		// Nothing is selected.
		if (selected == null)
		{
			return;
		}
		// removeElement removes the first equal element from the model.
		for (MovableItem<E> item : selected)
		{
			((DefaultListModel) getModel()).removeElement(item);
		}
	}

	@SuppressWarnings("unchecked")
	public Collection<MovableItem<E>> getAllItems()
	{
		// Collections.list builds a new ArrayList, so the result stays intact after removeAllItems
		// empties the model, which the move-all calls rely on.
		return (Collection<MovableItem<E>>) Collections.list(((DefaultListModel) getModel()).elements());
	}

	public boolean hasMoreElements()
	{
		return !((DefaultListModel) getModel()).isEmpty();
	}

	public void addACMMoveSelectionListener(ACMMoveSelectionListener listener)
	{
		addListSelectionListener(listener);
	}

	public void removeACMMoveSelectionListener(ACMMoveSelectionListener listener)
	{
		removeListSelectionListener(listener);
	}

	@SuppressWarnings("unchecked")
	public void sort(Comparator<? super E> c)
	{
		// Collections.list returns an ArrayList, so the cast holds; the model is emptied and
		// refilled in sorted order.
		ArrayList<MovableItem<E>> sorted = (ArrayList<MovableItem<E>>) Collections.list(((DefaultListModel) getModel()).elements());

		Collections.sort(sorted, new MovableItemComparator<E>(c));

		((DefaultListModel) getModel()).removeAllElements();

		for (MovableItem<E> item : sorted)
		{
			((DefaultListModel) getModel()).addElement(item);
		}
	}

	public void sort()
	{
		// Uses the Collator for the default locale.
		sort(Collator.getInstance());
	}

}
