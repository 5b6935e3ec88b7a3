/*
 * Base for a wizard step: a JPanel that names itself through four abstract getters, keeps a
 * reference to its wizard and exposes hooks. The wizard sets that reference in addSteps and then
 * calls initStep. On each step change it asks isStepChangeAllowed, then calls onDeactivated,
 * onActivated and stepChanged. The default hooks do nothing and the checks allow everything.
 */
package com.hp.acm.swing.wizard;

import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class AbstractStepPane extends JPanel
{
    // the wizard pane containing this step:
    private ACMWizardPane wizard;

    // step interface:
    public abstract String getStepId();
    
    public abstract String getStepName();
    
    public abstract String getStepTitle();
    
    public abstract String getStepSubTitle();
    
    
    protected AbstractStepPane(LayoutManager layout, boolean isDoubleBuffered)
    {
        super(layout, isDoubleBuffered);
    }

    protected AbstractStepPane(LayoutManager layout)
    {
        super(layout);
    }

    protected AbstractStepPane(boolean isDoubleBuffered)
    {
        super(isDoubleBuffered);
    }

    protected AbstractStepPane()
    {
    }
    
    /**
     * This is the component placed in the wizard's card panel. The default is the step itself, so
     * an override can hand over another component.
     */
    public JComponent getContent()
    {
        return this;
    }
    
    public void setWizardPane(ACMWizardPane wizard)
    {
        this.wizard = wizard;
    }
    
    public ACMWizardPane getWizardPane()
    {
        return wizard;
    }
    
    /**
     * Needs setWizardPane to have run; until the step is added to a wizard the reference is null.
     */
    public void fireStepEvent(StepEvent event, String stepId)
    {
        wizard.fireStepEvent(event, stepId);
    }
    
    public void fireButtonEvent(ButtonEvent event, String button)
    {
        wizard.fireButtonEvent(event, button);
    }
    
    public void initStep()
    {
        
    }
    
    public void onActivated()
    {
        
    }
    
    public void onDeactivated()
    {
        
    }
    
    /**
     * Notifies that the step changes.
     */
    public void stepChanged(StepChangeEvent event)
    {
        
    }
    
    public void onReset()
    {
        
    }
    
    public boolean isStepValid()
    {
        return true;
    }

    
    /**
     * Looks the step up by id in its wizard, so it gives -1 once the step has been removed.
     */
    public int getStepIndex()
    {
        return wizard.getStepIndex(getStepId());
    }
    
    /**
     * @return True to allow direct access to this step, otherwise, false.
     */
    public boolean isDirectStepAccessEnabled()
    {
        return true;
    }
    
    /**
     * Leaving the current step needs both this check and the event-taking one to return true;
     * onFinish asks only the event-taking one.
     */
    @Deprecated
    public boolean isStepChangeAllowed()
    {
        return true;
    }
    
    public boolean isStepChangeAllowed(StepChangeEvent event)
    {
        return true;
    }
}
