package com.hp.acm.swing.component;

import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionListener;

/**
 * Combined tree and list selection listener, used for passing selection events from a container across its sub
 * containers.
 */
public interface ACMMoveSelectionListener extends TreeSelectionListener, ListSelectionListener
{
}
