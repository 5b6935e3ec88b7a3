/*
 * Describes a step change by the ids of the step being left and the step being entered; the source
 * id is null for the first step and the target id is null on finish.
 */
package com.hp.acm.swing.wizard;

import java.util.EventObject;

public class StepChangeEvent extends EventObject
{
    private String sourceStepId;
    
    private String targerStepId;

    public StepChangeEvent(Object source, String sourceStepId, String targerStepId)
    {
        super(source);
        
        this.sourceStepId = sourceStepId;
        this.targerStepId = targerStepId;
    }

    
    public String getSourceStepId()
    {
        return sourceStepId;
    }

    
    public String getTargerStepId()
    {
        return targerStepId;
    }
    
    
}
