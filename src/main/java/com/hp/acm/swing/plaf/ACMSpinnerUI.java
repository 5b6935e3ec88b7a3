/*
 * Spinner UI that replaces the basic arrow buttons with ACMSpinnerArrowButton instances, NORTH for
 * next and SOUTH for previous, and centers the text of the default editor. Each button is kept in
 * a field and wired through the basic UI's install methods so pressing it changes the spinner
 * value.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicSpinnerUI;

/**
 * ACM spinner UI.
 *
 */
@SuppressWarnings("serial")
public class ACMSpinnerUI extends BasicSpinnerUI {

    private JButton nextButton;
    private JButton previousButton;

    /**
     * Creates a ui for a JComponent
     *
     * @param c JComponent
     * @return ACMSpinnerUI
     */
    public static ComponentUI createUI(JComponent c) {
        return new ACMSpinnerUI();
    }

    /**
     * Horizontally aligns the text in spinners editor
     * {@inheritDoc}
     */
    @Override
    protected void installDefaults() { //have to set the text to be center aligned
        super.installDefaults();
        JComponent component = spinner.getEditor();
        // Only the default editor layout is handled: its first child must be a
        // JFormattedTextField, and other editors are left as they are.
        if (component instanceof JSpinner.DefaultEditor) {
            Component c = component.getComponent(0);
            if (c instanceof JFormattedTextField) {
                ((JFormattedTextField)c).setHorizontalAlignment(JFormattedTextField.CENTER);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Component createPreviousButton() {
        previousButton = new ACMSpinnerArrowButton(BasicArrowButton.SOUTH);
        // Without these listeners the button would draw but not step the value.
        installPreviousButtonListeners(previousButton);
        return previousButton;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Component createNextButton() {
        nextButton = new ACMSpinnerArrowButton(BasicArrowButton.NORTH);
        installNextButtonListeners(nextButton);
        return nextButton;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(Graphics g, JComponent c) {
        LookAndFeelUtils.initGraphics(g, c);
        super.update(g, c);
    }
}
