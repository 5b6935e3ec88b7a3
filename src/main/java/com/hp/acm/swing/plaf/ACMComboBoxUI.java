/*
 * Draws combo boxes with a custom arrow button, a line-bordered popup and a borderless editor,
 * then paints its own border over the basic rendering. Heights are kept 2 pixels below the basic
 * preferred height, and the maximum height is clamped to that so layouts never stretch the box
 * vertically. The arrow button's selected state follows whether the popup is open.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;
import com.hp.acm.swing.utils.ACMSwingUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * ACM combo box UI delegate with custom arrow button, popup, editor and border painting.
 * 
 */
public class ACMComboBoxUI extends BasicComboBoxUI {

    public ACMComboBoxUI() {
        super();
    }

    public static ComponentUI createUI(final JComponent c) {
        return new ACMComboBoxUI();
    }

    @Override
    public Dimension getPreferredSize(final JComponent c) {
        Dimension dim = super.getPreferredSize(c);
        dim.height -= 2;
        return dim;
    }

    @Override
    public Dimension getMaximumSize(final JComponent c) {
        Dimension dim = super.getMaximumSize(c);
        // Clamping to the preferred height lets layouts widen the box but not make it taller.
        Dimension pref = getPreferredSize(c);
        dim.height = pref.height;
        return dim;
    }

    @Override
    protected JButton createArrowButton() {
        return new ACMArrowButton();
    }

    @Override
    protected ComboPopup createPopup() {
        BasicComboPopup popup = new BasicComboPopup(comboBox);
        popup.setBorder(BorderFactory.createLineBorder(UIManager.getColor("Common.defaultBorderColor")));
        return popup;
    }

    @Override
    public void update(final Graphics g, final JComponent c) {
        LookAndFeelUtils.initGraphics(g, c);
        // Read before painting so the arrow button is marked selected exactly while the popup is
        // showing.
        boolean popupVisible = isPopupVisible(comboBox);
        super.update(g, c);
        if (popupVisible) {
            arrowButton.setSelected(true);
        } else {
            arrowButton.setSelected(false);
        }

        // Runs last so the border lies above the content painted by the basic update.
        paintBorder(g, c);
    }

    /**
     * When enabled, shadow lines run along the top, ending just left of the arrow button, and down
     * the left side, 1 pixel inside the edge; the outer rectangle then uses the normal or disabled
     * border colour. A 120-pixel-wide box with an 18-pixel arrow button ends the top line at x=99.
     */
    private void paintBorder(final Graphics g, final JComponent c) {
        int w = c.getWidth();
        int h = c.getHeight();
        int x = w - arrowButton.getWidth() - 3;
        Color color;
        if (c.isEnabled()) {
            color = UIManager.getColor("Common.defaultBorderColor");
        } else {
            color = UIManager.getColor("Common.defaultDisabledBorderColor");
        }

        if (c.isEnabled()) {
            g.setColor(UIManager.getColor("Common.defaultBorderShadowColor"));
            // draw top line
            g.drawLine(1, 1, x, 1);
            // draw left line
            g.drawLine(1, 1, 1, h - 1);
        }
        g.setColor(color);
        g.drawRect(0, 0, w - 1, h - 1);
    }

    @Override
    public void paintCurrentValue(final Graphics g, final Rectangle bounds, final boolean hasFocus) {
        // A disabled box flagged editable by the client property value "TRUE" draws its value with
        // its own foreground and background instead of the disabled colours the basic painting
        // uses.
        if (!comboBox.isEnabled() && comboBox.getClientProperty(ACMSwingUtils.COMBOBOX_EDITABLE_KEY) != null
                && comboBox.getClientProperty(ACMSwingUtils.COMBOBOX_EDITABLE_KEY).equals("TRUE")) {
            // Index -1 asks the renderer for the combo's display area rather than a list row, with
            // the value rendered as selected.
            Component c = comboBox.getRenderer().getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, true, hasFocus);
            c.setForeground(comboBox.getForeground());
            c.setBackground(comboBox.getBackground());
            currentValuePane.paintComponent(g, c, comboBox, bounds);
        } else {
            super.paintCurrentValue(g, bounds, hasFocus);
        }
    }

    @Override
    protected ComboBoxEditor createEditor() {
        return new ACMComboBoxEditor.UIResource();
    }

}
