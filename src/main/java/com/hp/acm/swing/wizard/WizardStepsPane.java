/*
 * Builds one label per wizard step in the constructor and reads the step count only once, so later
 * changes to the steps need a new pane. setCurrentStep makes the chosen label opaque with the
 * selected colours and refreshes every label's enabled state. A click on a label goes through
 * StepMouseListener, which asks the wizard to switch to that step.
 */
package com.hp.acm.swing.wizard;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Lists the wizard's steps by name on the west of the wizard and highlights the current one. It is
 * built once from the steps it finds; the wizard replaces it after steps are added or removed.
 */
public class WizardStepsPane extends JPanel
{
    /**
     * Returned by getUIClassID, so the look and feel can supply a UI delegate registered under
     * this key.
     */
    private final static String uiClassID = "WizardStepsPaneUI";
    
    /**
     * Read for the steps while the labels are built, by setCurrentStep, and on every click.
     */
    private ACMWizardPane wizard;
    
    /**
     * Kept in the wizard's step order, so list index i is step index i.
     */
    private List<JLabel> labels;
    
    public WizardStepsPane(ACMWizardPane wizard)
    {
        this.wizard = wizard;
        
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        createGui();
    }
    
    @Override
    public String getUIClassID()
    {
        return uiClassID;
    }
    
    private void createGui()
    {
        labels = new ArrayList<JLabel>();
        
        for (int i = 0; i < wizard.getStepsCount(); i++)
        {
            AbstractStepPane step = wizard.getStep(i);
            
            JLabel label = new JLabel(step.getStepName());
            label.setFont(UIManager.getFont("WizardStepsPane.step.font"));
            label.setForeground(UIManager.getColor("WizardStepsPane.foreground"));
            // Set on every label, but it shows only once setCurrentStep makes that label opaque.
            label.setBackground(UIManager.getColor("WizardStepsPane.selected.background"));
            // Each name gets 4 pixels above and below, 10 on the left and 20 on the right.
            label.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 20));
            label.setAlignmentX(Component.LEFT_ALIGNMENT);
            label.setEnabled(step.isEnabled());
            // Full width, so the highlight of the current step spans the whole list.
            label.setMaximumSize(new Dimension(Integer.MAX_VALUE, label.getPreferredSize().height));
            // Each listener keeps its own step index, fixed when the label is built.
            label.addMouseListener(new StepMouseListener(i));
            
            labels.add(label);
            add(label);
        }
    }
    
    /**
     * Highlights step index; the steps' enabled states are read again at the same time.
     */
    public void setCurrentStep(int index)
    {
        // An index outside 0 to size - 1, such as -1, leaves every label unselected.
        for (int i = 0; i < labels.size(); i++)
        {
            JLabel label = labels.get(i);
            boolean selected = (i == index);
            
            // Only the current step's label is opaque, so the others show the gradient behind.
            label.setOpaque(selected);
            label.setForeground(UIManager.getColor(selected ? "WizardStepsPane.selected.foreground"
                    : "WizardStepsPane.foreground"));
            // Calls getStep for every label, so the wizard must still have at least as many steps
            // as there are labels.
            label.setEnabled(wizard.getStep(i).isEnabled());
        }
        
        // Repaints the whole pane, since the change in opacity alters what shows behind the
        // labels.
        repaint();
    }
    
    /**
     * A click on a step goes to it when both the wizard and the step allow direct access and the
     * step is enabled; the current step can still veto the change.
     */
    private class StepMouseListener extends MouseAdapter
    {
        /**
         * Fixed at creation: the step's position when the pane was built.
         */
        private int index;
        
        public StepMouseListener(int index)
        {
            this.index = index;
        }
        
        @Override
        public void mouseClicked(MouseEvent e)
        {
            AbstractStepPane step = wizard.getStep(index);
            
            // A click on the current step does nothing.
            if (index != wizard.getCurrentStepIndex() && wizard.isDirectStepAccessEnabled()
                    && step.isDirectStepAccessEnabled() && step.isEnabled())
            {
                // Passes this pane to the wizard as the origin of the change.
                wizard.setCurrentStep(index, WizardStepsPane.this);
            }
        }
    }
}
