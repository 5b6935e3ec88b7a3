package com.hp.acm.swing.component.model;

import com.hp.acm.swing.component.ACMSplitButton;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;

/**
 * Action placed in a split button that, when fired, takes over the button's main slot and pushes
 * the previous main action back into the popup, so every action stays reachable.
 */
public abstract class ACMReplaceableAction extends AbstractAction {
    private ACMSplitButton button;

    protected ACMReplaceableAction(ACMSplitButton b) {
        button = b;
    }

    protected ACMReplaceableAction(String name, ACMSplitButton b) {
        super(name);
        button = b;
    }

    protected ACMReplaceableAction(String name, Icon icon, ACMSplitButton b) {
        super(name, icon);
        button = b;
    }

    public abstract void actionPerformedImpl(ActionEvent e);

    public void actionPerformed(ActionEvent e) {
        JPopupMenu popup = button.getPopupMenu();

        // The old main action is added back to the popup before this one is removed from it, so it
        // is never lost from both places.
        Action fromMainAction = button.getAction();
        if (fromMainAction != null) {
            button.addAction(fromMainAction);
        }

        Component[] popupComponent = popup.getComponents();
        for (int i=0; i<popupComponent.length; i++) {
            Component c = popupComponent[i];
            if (c instanceof AbstractButton
                    && ((AbstractButton) c ).getAction().equals(this)) {
                popup.remove(i);
                break;
            }
        }

        // The swap is complete before the subclass work runs, so the button already shows this
        // action during actionPerformedImpl.
        button.setAction(this);

        actionPerformedImpl(e);
    }
}
