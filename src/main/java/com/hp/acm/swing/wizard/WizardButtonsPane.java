/*
 * Builds the wizard's button row once, in the constructor, and routes every click through one
 * ButtonsHandler. The handler reads the button's name and calls the matching ACMWizardPane method.
 * setWizardPane must be called before any click or reenable, because both read the wizard.
 * reenable recomputes Back, Next and Finish from the wizard's step indexes. fireButtonEvent lets
 * the wizard change any created button by name through the buttons map.
 */
package com.hp.acm.swing.wizard;

import com.hp.acm.swing.component.ACMButtonsPane;
import com.hp.acm.swing.utils.ACMQuickHelpManager;
import com.hp.acm.swing.utils.TextManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * The wizard's button row: quick help on the left, then Back, Next, Finish, OK, Apply, Cancel and
 * Help on the right. OK and Apply start hidden and take no room until shown through a
 * ButtonEvent.
 */
public class WizardButtonsPane extends ACMButtonsPane
{
    /**
     * Null until setWizardPane is called; reenable and every button click depend on it.
     */
    private ACMWizardPane wizard;
    
    /**
     * Buttons by their ButtonNames name.
     */
    private Map<String, JButton> buttons;
    
    /**
     * Back, Next and Finish are kept as fields because reenable toggles them; the other buttons
     * are reached only through the buttons map.
     */
    private JButton btnBack;
    private JButton btnNext;
    private JButton btnFinish;
    
    private JToggleButton quickHelpButton;
    
    public WizardButtonsPane()
    {
        // Created before createGui, which fills it through createButton.
        buttons = new HashMap<String, JButton>();
        
        setUnderTabs(false);
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        
        createGui();
    }
    
    private void createGui()
    {
        ButtonsHandler handler = new ButtonsHandler();
        
        btnBack = createButton(ButtonNames.BACK, handler);
        btnNext = createButton(ButtonNames.NEXT, handler);
        btnFinish = createButton(ButtonNames.FINISH, handler);
        JButton btnOK = createButton(ButtonNames.OK, handler);
        JButton btnApply = createButton(ButtonNames.APPLY, handler);
        JButton btnCancel = createButton(ButtonNames.CANCEL, handler);
        JButton btnHelp = createButton(ButtonNames.HELP, handler);
        
        // OK and Apply are in the map from the start, so fireButtonEvent can show them later.
        btnOK.setVisible(false);
        btnApply.setVisible(false);
        
        // Comes from the shared manager rather than createButton, so it is not in the map and
        // ButtonsHandler is not attached to it.
        quickHelpButton = ACMQuickHelpManager.getInstance().getQuickHelpButton();
        
        add(new ButtonContainer(quickHelpButton));
        add(Box.createHorizontalGlue());
        add(new ButtonContainer(btnBack));
        add(new ButtonContainer(btnNext));
        // Rigid gaps of 16 and 32 pixels separate Next from Finish and Cancel from Help.
        add(Box.createRigidArea(new Dimension(16, 5)));
        add(new ButtonContainer(btnFinish));
        // The second argument, false, is given only for the containers of the two buttons that
        // start hidden.
        add(new ButtonContainer(btnOK, false));
        add(new ButtonContainer(btnApply, false));
        add(new ButtonContainer(btnCancel));
        add(Box.createRigidArea(new Dimension(32, 5)));
        add(new ButtonContainer(btnHelp));
    }
    
    /**
     * The caption is the text acm.wizard.btn.&lt;name in lower case&gt;, for example
     * acm.wizard.btn.next; the button's own name is the ButtonNames name.
     */
    private JButton createButton(String name, ActionListener handler)
    {
        JButton button = new JButton(TextManager.getInstance().getText(
                "acm.wizard.btn." + name.toLowerCase()));
        // ButtonsHandler dispatches on this name, so it must equal a ButtonNames constant.
        button.setName(name);
        button.addActionListener(handler);
        
        // A second button with the same name would replace the first one in the map.
        buttons.put(name, button);
        
        return button;
    }
    
    public void setWizardPane(ACMWizardPane wizard)
    {
        this.wizard = wizard;
    }
    
    public void setQuickHelpVisible(boolean visible)
    {
        quickHelpButton.setVisible(visible);
    }
    
    /**
     * Back is enabled when there is an enabled step before the current one; Next when there is
     * one after it and the current step is valid; Finish when the current step is valid and no
     * enabled step follows it.
     */
    public void reenable()
    {
        AbstractStepPane step = wizard.getCurrentStep();
        // A null current step counts as invalid, which disables both Next and Finish.
        boolean valid = (step != null && step.isStepValid());
        // Example: on the final step with a valid page, last is true, so Next is off and Finish is
        // on; a page that is not valid turns both off.
        boolean last = (wizard.getNextStepIndex() == -1);
        
        btnBack.setEnabled(wizard.getPreviousStepIndex() > -1);
        btnNext.setEnabled(!last && valid);
        btnFinish.setEnabled(last && valid);
    }
    
    /**
     * Applies the event to the button with that ButtonNames name, if any.
     */
    public void fireButtonEvent(ButtonEvent event, String name)
    {
        JButton button = buttons.get(name);
        
        if (button != null)
        {
            // A name that is not in the map is ignored.
            event.handle(button);
        }
    }
    
    private class ButtonsHandler implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Dispatch is by name, not by reference, so every handled button needs its ButtonNames
            // name set.
            String name = ((JButton)e.getSource()).getName();
            
            if (ButtonNames.BACK.equals(name))
            {
                int index = wizard.getPreviousStepIndex();
                
                // The index is read again at click time, so -1 leaves the current step unchanged
                // even if the button was still enabled.
                if (index > -1)
                {
                    wizard.setCurrentStep(index, WizardButtonsPane.this);
                }
            }
            else if (ButtonNames.NEXT.equals(name))
            {
                int index = wizard.getNextStepIndex();
                
                if (index > -1)
                {
                    wizard.setCurrentStep(index, WizardButtonsPane.this);
                }
            }
            else if (ButtonNames.FINISH.equals(name))
            {
                wizard.onFinish();
            }
            else if (ButtonNames.CANCEL.equals(name))
            {
                wizard.onCancel();
            }
            else if (ButtonNames.HELP.equals(name))
            {
                wizard.onHelp();
            }
            else if (ButtonNames.APPLY.equals(name))
            {
                wizard.onApply();
            }
            else if (ButtonNames.OK.equals(name))
            {
                wizard.onOK();
            }
        }
    }
}
