/*
 * Commands applied by step id through fireStepEvent: enable or disable a step, or call its onReset
 * hook. The wizard's next and previous searches skip disabled steps.
 */
package com.hp.acm.swing.wizard;

public abstract class StepEvent
{
    public static StepEvent ENABLE = new StepEvent()
    {
        
        @Override
        public void handle(AbstractStepPane step)
        {
            step.setEnabled(true);
        }
    };
    
    public static StepEvent DISABLE = new StepEvent()
    {
        
        @Override
        public void handle(AbstractStepPane step)
        {
            step.setEnabled(false);
        }
    };
    
    public static StepEvent RESET = new StepEvent()
    {
        @Override
        public void handle(AbstractStepPane step)
        {
            step.onReset();
        }
    };
    
    public abstract void handle(AbstractStepPane step);
}
