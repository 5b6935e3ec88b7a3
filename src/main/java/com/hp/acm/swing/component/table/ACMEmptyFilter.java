/*
 * Placeholder filter component for columns that cannot be filtered: it shows the same text field
 * and edit button as the other filters, but the button is disabled and nothing opens.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.utils.IconFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ACMEmptyFilter extends JPanel implements ACMClonableTableFilterComponent {
	
	private JTextField displayArea;
	private JButton openDialogButton;
	
	public ACMEmptyFilter() {
		setLayout(new BorderLayout(5, 0));
		
		displayArea = new JTextField();
		displayArea.setEditable(false);
		displayArea.setFocusable(false);
		openDialogButton = new JButton(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_filter_edit_16.png"));
		openDialogButton.setFocusable(false);
		openDialogButton.setPreferredSize(new Dimension(
				18,
				(int)openDialogButton.getPreferredSize().getHeight()));
		openDialogButton.setOpaque(false);
		openDialogButton.setEnabled(false) ;
		
		add(displayArea, BorderLayout.CENTER);
		add(openDialogButton, BorderLayout.EAST);
		setOpaque(false);
	}

	@SuppressWarnings("unchecked")
	public ACMRowFilter getFilter(int col) {
		// A new filter is built over an empty list on every call, whatever the column.
		return new ACMTrueLogicalFilter(new ArrayList<ACMRowFilter>());
	}
	

	public Component getComponent() {
		return this;
	}

	/**
	 * The handler is dropped, so this component never asks for a refilter; clearFilter likewise
	 * has no state to reset.
	 */
	public void setFilterHandler(FilterHandler handler) {
	}

	public ACMTableFilterComponent cloneFilter() {
		// A fresh instance is equivalent, since this component keeps no settings.
		return new ACMEmptyFilter();
	}

	public void clearFilter() {
	}
	

}
