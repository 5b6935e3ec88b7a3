/*
 * A text field that acts as a column filter. Pressing Enter or moving focus away asks the
 * registered FilterHandler to filter again, and getFilter turns the current text into a row filter
 * for a given column. filterString remembers the text last applied, so repeated Enter presses or
 * focus changes with unchanged text do nothing.
 */
package com.hp.acm.swing.component.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * ACM Text filter. applies filter when enter pressed or focus lost.
 *
 */
public class ACMTextFilter extends JTextField implements ACMClonableTableFilterComponent {

    private FilterHandler handler;
    /**
     * Text at the time of the last applied filter. It starts empty, so leaving an empty field
     * untouched causes no handler call.
     */
    private String filterString = "";

    public ACMTextFilter() {
        super();
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                applyFilter();
            }
        });
        addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                applyFilter();
            }
        });
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilterHandler(FilterHandler handler) {
        this.handler = handler;
    }

    private void applyFilter() {
        // Example: after "abc" is applied, filterString is "abc", so a later focus loss with "abc"
        // still in the field skips the handler.
        if (!getText().equals(filterString)) {
            // Without a handler, filterString is not updated, so the same text still counts as new
            // once a handler is set.
            if (handler != null) {
                filterString = getText();
                handler.applyFilter();
            }
        }
    }

    @Override
    public void clearFilter() {
        // No handler is called here. Because filterString now matches the emptied field, a later
        // Enter or focus loss does not apply the filter again.
        filterString = "";
        setText("");
    }

    @Override
    public ACMRowFilter getFilter(int col) {
        ACMRowFilter f;
        // Reads the live field text rather than filterString, so text typed but not yet applied is
        // also used. Empty text gives a filter that accepts every row.
        if (getText().equals("")) {
            f = new ACMTrueLogicalFilter<>(null);
        } else {
            f = new ACMColumnTextFilter<>(getText(), col);
        }
        return f;
    }

    @Override
    public ACMTableFilterComponent cloneFilter() {
        // Returns a new empty field with no handler; neither the text nor the handler is carried
        // over.
        return new ACMTextFilter();
    }
}
