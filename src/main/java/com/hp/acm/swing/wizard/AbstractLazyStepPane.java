/*
 * A step whose visible content is built by createContent each time the wizard selects it, instead
 * of at construction.
 */
package com.hp.acm.swing.wizard;

import javax.swing.JComponent;

public abstract class AbstractLazyStepPane extends DefaultStepPane
{

    public AbstractLazyStepPane(String stepId, String stepName, String stepTitle, String stepSubTitle)
    {
        super(stepId, stepName, stepTitle, stepSubTitle);
    }

    protected abstract JComponent createContent();
    
}
