/*
 * Supplies a combo box editor whose text field carries a fixed border of a 1-pixel right line plus
 * 1-pixel padding and ignores every later border change. The UIResource variant marks the editor
 * as installed by the look and feel rather than by the application.
 */
package com.hp.acm.swing.plaf;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * A subclass of BasicComboBoxEditor using a text field with a fixed border.
 */
public class ACMComboBoxEditor extends BasicComboBoxEditor {

    public ACMComboBoxEditor() {
        super();
        // Replaces the basic editor field with a 9-column text field. The following
        // setBorder(null) has no effect because that field ignores border changes.
        editor = new ACMBorderlessTextField("",9);
        editor.setBorder(null);
    }

    static class ACMBorderlessTextField extends JTextField {

        public ACMBorderlessTextField(final String value, final int n) {
            super(value,n);
            // Called on super because this class's own setBorder discards its argument; this is
            // the only border the field ever gets.
            super.setBorder(
                    BorderFactory.createCompoundBorder(
                            BorderFactory.createMatteBorder(0, 0, 0, 1, UIManager.getColor("Common.defaultBorderColor")), 
                            BorderFactory.createEmptyBorder(1,1,1,1)
                            ));
        }

        @Override
        public void setText(final String s) {
            // Setting the same text again is skipped, so the document is not rewritten and no edit
            // events fire.
            if (getText().equals(s)) {
                return;
            }
            super.setText(s);
        }

        @Override
        public Dimension getPreferredSize() {
            return super.getPreferredSize();
        }

        @Override
        public void setBorder(final Border b) {
        }
    }

    /**
     * A subclass of ACMComboBoxEditor that implements UIResource.
     * 
     * @see javax.swing.plaf.basic.BasicComboBoxEditor
     */
    public static class UIResource extends ACMComboBoxEditor implements javax.swing.plaf.UIResource {
    }
}
