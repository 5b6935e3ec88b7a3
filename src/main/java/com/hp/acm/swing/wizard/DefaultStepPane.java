/*
 * A concrete step that stores its id, name, title and subtitle as given and shows an optional
 * component in the center of its BorderLayout. It is the base of the lazy and the information
 * steps.
 */
package com.hp.acm.swing.wizard;

import java.awt.BorderLayout;

import javax.swing.JComponent;

public class DefaultStepPane extends AbstractStepPane
{
    private String stepId;
    
    private String stepName;
    
    private String stepTitle;
    
    private String stepSubTitle;
    
    /**
     * Builds a step with no content; components can be added later, since the step is itself the
     * panel placed in the wizard.
     */
    public DefaultStepPane(String stepId, String stepName, String stepTitle,
            String stepSubTitle)
    {
        this(stepId, stepName, stepTitle, stepSubTitle, null);
    }
    
    public DefaultStepPane(String stepId, String stepName, String stepTitle,
            String stepSubTitle, JComponent content)
    {
        super(new BorderLayout());
        
        this.stepId = stepId;
        this.stepName = stepName;
        this.stepTitle = stepTitle;
        this.stepSubTitle = stepSubTitle;
        
        // A null content leaves the panel empty.
        if (content != null)
        {
            add(content);
        }
    }
    
    @Override
    public String getStepId()
    {
        return stepId;
    }

    @Override
    public String getStepName()
    {
        return stepName;
    }

    @Override
    public String getStepTitle()
    {
        return stepTitle;
    }

    @Override
    public String getStepSubTitle()
    {
        return stepSubTitle;
    }
}
