/*
 * Adapts an ACMTable, shown inside an ACMTableContainer, to the moveable interface. Items live in
 * the table's DefaultPagableTableModelProvider; each add or remove changes the provider and then
 * calls applyFilter so the table shows the new rows. Selection reads go through the table's
 * selected rows, while whole-content reads ask the provider for page 0 with no paging.
 */
package com.hp.acm.swing.component;

import com.hp.acm.swing.component.model.MovableItem;
import com.hp.acm.swing.component.table.ACMTable;
import com.hp.acm.swing.component.table.ACMTableContainer;
import com.hp.acm.swing.component.table.DefaultPagableTableModelProvider;
import com.hp.acm.swing.component.table.PagableTableModelProvider;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

/**
 * A {@link ACMTableContainer} with paging which implements the {@link ACMMoveableComponent}
 * interface which can be used with the {@link ACMComponentToComponent} class.
 * 
 */

public class ACMDefaultMovableACMTable<E> implements ACMMoveableComponent<E, MovableItem<E>>
{

	private ACMTable table;
	private ACMTableContainer cont;

	public ACMDefaultMovableACMTable(ACMTable table)
	{
		this.table = table;
		this.cont = new ACMTableContainer(table);
	}

	public String getTitle()
	{
		// The side has an empty title.
		return "";
	}

	public Component getComponent()
	{
		return cont;
	}

	@SuppressWarnings("unchecked")
	public Collection<MovableItem<E>> getSelectedItems()
	{
		// Never null: the list is empty when no row is selected, and each selected row's object is
		// wrapped in a new MovableItem.
		Collection<MovableItem<E>> result = new ArrayList<MovableItem<E>>();

		for (int i : table.getSelectedRows())
		{
			result.add(new MovableItem<E>((E) table.getRowObjectAt(i)));
		}

		return result;
	}

	/**
	 * The flag is ignored and only each item's user object is stored, so children of an item are
	 * not added.
	 */
	public void addItems(Collection<MovableItem<E>> items, boolean hierarchial)
	{
		for (MovableItem<E> item : items)
		{
			getProvider().add(item.getUserObject());
		}

		// Refreshes once after all adds.
		table.applyFilter();
	}

	public void addItemsWithChildren(Collection<MovableItem<E>> items, boolean hierarchial)
	{
		for (MovableItem<E> item : items)
		{
			getProvider().add(item.getUserObject());
		}
		table.applyFilter();
	}

	public void removeAllItems()
	{
		// Every row of the provider, not only the page shown.
		for (E value : new ArrayList<E>(getProvider().getPage(0, PagableTableModelProvider.NO_PAGING)))
		{
			getProvider().remove(value);
		}
		table.applyFilter();
	}

	@SuppressWarnings("unchecked")
	private DefaultPagableTableModelProvider<E> getProvider()
	{
		// The provider must be a DefaultPagableTableModelProvider; any other provider makes this
		// cast throw ClassCastException.
		return (DefaultPagableTableModelProvider<E>) table.getPagableModel().getProvider();
	}

	public void removeSelectedItems()
	{
		for (int i : table.getSelectedRows())
		{
			getProvider().remove((E) table.getRowObjectAt(i));
		}

		table.applyFilter();
	}

	@SuppressWarnings("unchecked")
	public Collection<MovableItem<E>> getAllItems()
	{
		Collection<MovableItem<E>> result = new ArrayList<MovableItem<E>>();

		// Page 0 with NO_PAGING is read as the provider's whole content.
		for (E value : getProvider().getPage(0, PagableTableModelProvider.NO_PAGING))
		{
			result.add(new MovableItem<E>(value));
		}

		return result;
	}

	public boolean hasMoreElements()
	{
		// True while the provider holds at least one row, whether or not it is visible.
		return getProvider().getTotalRows() > 0;
	}

	public void addACMMoveSelectionListener(ACMMoveSelectionListener listener)
	{
		table.getSelectionModel().addListSelectionListener(listener);
	}

	public void removeACMMoveSelectionListener(ACMMoveSelectionListener listener)
	{
		table.getSelectionModel().removeListSelectionListener(listener);
	}

	/**
	 * Sorting has no effect on this side.
	 */
	public void sort(Comparator<? super E> c)
	{
	}

	public void sort()
	{
	}

}
