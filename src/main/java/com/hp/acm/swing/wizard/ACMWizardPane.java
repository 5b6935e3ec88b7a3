/*
 * A Swing panel that runs an ordered list of steps, showing one at a time in a CardLayout, with a
 * banner above the cards, a buttons pane below and a steps pane on the west. Steps are held in a
 * list for order and index, and in a map for lookup by id. stepIndex marks the shown step, or -1
 * before any is shown. Adding or removing steps rebuilds the west pane and finds the current step
 * again by id. setCurrentStep asks the current step for permission, deactivates it, switches the
 * card and banner, then activates and notifies the new step; showWizard wraps the panel in a
 * JDialog whose window events drive init, onClose and onClosing.
 */
package com.hp.acm.swing.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class ACMWizardPane extends JPanel
{
    /**
     * Used as the dialog title by showWizard.
     */
    private String title;
    
    private boolean resizable = true;
    
    // steps:
    private List<AbstractStepPane> steps;
    
    /**
     * Maps each step id to its step, for lookups in fireStepEvent and getStep; a second step with
     * the same id replaces the first here.
     */
    private Map<String,AbstractStepPane> stepsMap;
    
    private WizardStepsPane stepsPane;
    private WizardBannerPane banner;
    
    /**
     * Holds one card per step, at the same index as the step in steps; setCurrentStep finds a lazy
     * step's placeholder by that index, and addRemoveSteps removes cards by it.
     */
    private JPanel stepsCards;
    private CardLayout stepsCardLayout;
    
    private JPanel content;    
    private WizardButtonsPane buttons;
    /**
     * Index of the shown step, or -1 until a first step is selected.
     */
    private int stepIndex = -1;
    
    private boolean directStepAccessEnabled = true;

    
    public ACMWizardPane()
    {
        setLayout(new BorderLayout(0, 0));
        
        steps = new ArrayList<AbstractStepPane>();
        stepsMap = new HashMap<String, AbstractStepPane>();
        
        createGui();
    }
    
    public ACMWizardPane(List<AbstractStepPane> steps)
    {
        this();
        // The list's steps are inserted at the front, in list order.
        addSteps(0, steps.toArray(new AbstractStepPane[steps.size()]));
    }
    
    private void createGui()
    {
        stepsCards = createStepsContainer();
        
        content = new JPanel(new BorderLayout(0, 10));
        banner = new WizardBannerPane();
                      
        content.add(banner, BorderLayout.NORTH);
        content.add(stepsCards);

        
        
        content.setBorder(BorderFactory.createEmptyBorder(12, 15, 15, 15));
        
        buttons = new WizardButtonsPane();
        buttons.setWizardPane(this);
        add(content, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);

        
    }
    
    /**
     * index must lie between 0 and the current step count, which List.addAll enforces. Each step
     * is bound to this wizard and registered by id, then inserted into the list and the card panel
     * at the same position; after that the steps pane is rebuilt and each new step gets initStep.
     */
    public void addSteps(int index, AbstractStepPane... steps)
    {
        String currentStepId = null;
        
        if (steps != null && steps.length > 0)
        {
            for (AbstractStepPane step : steps)
            {
                step.setWizardPane(this);
                stepsMap.put(step.getStepId(), step);
            }
        }
        if (stepIndex > -1)
        {
            currentStepId = this.steps.get(stepIndex).getStepId();
        }
        
        this.steps.addAll(index, Arrays.asList(steps));
        
        if (stepsCards != null)
        {
            for (int i = 0; i < steps.length; i++)
            {
                AbstractStepPane step = steps[i];
                
                // A lazy step gets an empty placeholder card; its real content is built when the
                // step is selected.
                if (step instanceof AbstractLazyStepPane)
                {
                    stepsCards.add(new JPanel(new BorderLayout()), step.getStepId(), i + index);
                }
                else
                {
                    stepsCards.add(step.getContent(), step.getStepId(), i + index);
                }
            }
        }
        
        addStepsPane();
        
        for (AbstractStepPane step : steps)
        {
            step.initStep();
        }
        
        // The current step is followed by id, since inserting before it shifts its index.
        if (currentStepId != null) // keep the same step
        {
            // For example, with the current step at index 2, inserting one step at index 0 moves
            // it to 3.
            stepIndex = getStepIndex(currentStepId);
            stepsPane.setCurrentStep(stepIndex);
        }
        
        buttons.reenable();
    }
    
    /**
     * Called when the dialog opens. It selects the first step only if no step is current yet, so a
     * step chosen before showing stays selected; with no steps it does nothing.
     */
    public void init()
    {
        buttons.grabFocus();
        
        if (stepIndex == -1 && steps.size() > 0)
        {
            setCurrentStep(0);
        }
    }
    
    public void setQuickHelpVisible(boolean visible)
    {
        buttons.setQuickHelpVisible(visible);
    }
    
    /**
     * Removes those of the given steps that belong to the wizard and ignores the rest, dropping
     * the card, list and map entries together so card and list indexes stay aligned. The steps
     * pane is then rebuilt and the current step is found again by id: with A, B and C where C is
     * current, removing A makes stepIndex 1.
     */
    public void addRemoveSteps(AbstractStepPane... steps)
    {
        String currentStepId = null;
        
        if (stepIndex > -1)
        {
            currentStepId = this.steps.get(stepIndex).getStepId();
        }
        
        if (steps != null && steps.length > 0)
        {
            for (AbstractStepPane step : steps)
            {
                int index = this.steps.indexOf(step);
                
                if (index > -1)
                {
                    stepsCards.remove(index);
                    this.steps.remove(step);
                    stepsMap.remove(step.getStepId());
                }
            }
        }
        
        addStepsPane();
        
        int selectedStep;
        
        if (currentStepId != null)
        {
            // -1 when the current step itself was removed, so then no step is current.
            selectedStep = getStepIndex(currentStepId);
            stepIndex = selectedStep;
        }
        else
        {
            // With no current step before, the steps pane is pointed at the first remaining step,
            // but stepIndex stays -1.
            selectedStep = (this.steps.size() > 0) ? 0 : -1;
        }
        
        if (selectedStep > -1)
        {
            stepsPane.setCurrentStep(selectedStep);
        }
        
        buttons.reenable();
    }
    
    public void setSubTitleVisible(boolean subTitleVisible)
    {
        banner.setSubTitleVisible(subTitleVisible);
    }
    
    /**
     * Replaces the west steps pane with a new one built from this wizard, then revalidates so the
     * layout picks up the swap; it runs after each add or remove.
     */
    private void addStepsPane()
    {
        if (stepsPane != null)
        {
            remove(stepsPane);
            
        }
        
        stepsPane = new WizardStepsPane(this);
        add(stepsPane, BorderLayout.WEST);
        
        revalidate();
        
    }
        
    /**
     * Builds the card panel from the steps list. The constructor calls it while the list is still
     * empty, so cards are normally added by addSteps.
     */
    private JPanel createStepsContainer()
    {
        stepsCardLayout = new CardLayout();
        
        JPanel stepsContainer = new JPanel(stepsCardLayout);
        
        for (AbstractStepPane step : steps)
        {
            if (step instanceof AbstractLazyStepPane)
            {
                stepsContainer.add(new JPanel(new BorderLayout()), step.getStepId());
            }
            else
            {
                stepsContainer.add(step.getContent(), step.getStepId());
            }
        }

        return stepsContainer;
    }
    
    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public boolean isDirectStepAccessEnabled()
    {
        return directStepAccessEnabled;
    }

    /**
     * Fires a directStepAccessEnabled property change only when the value actually changes.
     */
    public void setDirectStepAccessEnabled(boolean directStepAccessEnabled)
    {
        if (directStepAccessEnabled != this.directStepAccessEnabled)
        {
            boolean old = this.directStepAccessEnabled;
            
            this.directStepAccessEnabled = directStepAccessEnabled;
            
            firePropertyChange("directStepAccessEnabled", old, this.directStepAccessEnabled);
        }
        
    }
    
    public int getStepsCount()
    {
        return steps.size();
    }
    
    /**
     * Returns the live list itself; changing it directly bypasses the card panel and the id map.
     */
    public List<AbstractStepPane> getSteps()
    {
        return steps;
    }
    
    /**
     * Applies the event to the step with that id. An unknown id applies nothing, but the buttons
     * pane still gets reenable.
     */
    public void fireStepEvent(StepEvent event, String stepId)
    {
        AbstractStepPane step = stepsMap.get(stepId);
        
        if (step != null)
        {
            event.handle(step);
        }
        
        buttons.reenable();
    }
    
    public void fireButtonEvent(ButtonEvent event, String name)
    {
        buttons.fireButtonEvent(event, name);
    }
    
    public AbstractStepPane getStep(String stepId)
    {
        return stepsMap.get(stepId);
    }
    
    public AbstractStepPane getStep(int i)
    {
        return steps.get(i);
    }
    
    /**
     * The step must belong to this wizard: indexOf gives -1 otherwise, and steps.get(-1) then
     * throws.
     */
    public void setCurrentStep(AbstractStepPane step)
    {
        int index = steps.indexOf(step);
        
        setCurrentStep(index);
    
    }
    
    public void setCurrentStep(int i)
    {
        setCurrentStep(i, this);
    }
    
    /**
     * i must be a valid index. When a step is current, both of its isStepChangeAllowed checks must
     * return true, otherwise nothing changes. The first selection, with stepIndex at -1, is always
     * allowed, and its event carries a null source id.
     */
    public void setCurrentStep(int i, Object source)
    {
        String sourceStepId = (stepIndex > -1) ? steps.get(stepIndex).getStepId() : null;
        String targetStepId = steps.get(i).getStepId();
        
        StepChangeEvent event = new StepChangeEvent(source, sourceStepId, targetStepId);
        
        if (stepIndex < 0 || (steps.get(stepIndex).isStepChangeAllowed() && steps.get(stepIndex).isStepChangeAllowed(event)))
        {
            int prevStepIndex = stepIndex;
            
            // The leaving step gets stepChanged before onDeactivated. It and the new step receive
            // events with the same ids, so a step tells leaving from entering by comparing its own
            // id.
            if (sourceStepId != null)
            {
                steps.get(prevStepIndex).stepChanged(
                        new StepChangeEvent(source, sourceStepId, targetStepId));
            }
            
            if (stepIndex > -1)
            {
                steps.get(stepIndex).onDeactivated();
            }

            // stepIndex is set before the refresh calls below, so any of them that query the
            // wizard see the new step.
            stepIndex = i;
            
            stepsPane.setCurrentStep(i);
            
            AbstractStepPane step = steps.get(i);
            
            // A lazy step's placeholder is emptied and refilled from createContent on every
            // selection, including reselection of the current step, so its content is rebuilt each
            // time.
            if (step instanceof AbstractLazyStepPane)
            {
                JPanel c = (JPanel)stepsCards.getComponents()[i];
                c.removeAll();
                c.add(((AbstractLazyStepPane)step).createContent());
            }
            
            banner.setTitle(steps.get(i).getStepTitle());
            banner.setSubTitle(steps.get(i).getStepSubTitle());
            stepsCardLayout.show(stepsCards, step.getStepId());
            
            buttons.reenable();
            
            // The new step is activated only after its card is shown and the buttons are
            // refreshed.
            steps.get(i).onActivated();
            steps.get(i).stepChanged(event);
        }
    }
    
    /**
     * Scans forward from the current step for the first enabled step and returns -1 if there is
     * none. For example, with step 1 current, step 2 disabled and step 3 enabled, it returns 3;
     * with no current step the scan starts at 0.
     */
    public int getNextStepIndex()
    {
        int result = -1;
        
        for (int i = stepIndex + 1; i < steps.size(); i++)
        {
            if (steps.get(i).isEnabled())
            {
                result = i;
                break;
            }
        }
        
        return result;
    }
    
    /**
     * Scans backward in the same way; with no current step, or at step 0, it returns -1.
     */
    public int getPreviousStepIndex()
    {
        int result = -1;
        
        for (int i = stepIndex - 1; i > -1; i--)
        {
            if (steps.get(i).isEnabled())
            {
                result = i;
                break;
            }
        }
        
        return result;
    }
    
    public int getCurrentStepIndex()
    {
        return stepIndex;
    }
    
    public AbstractStepPane getCurrentStep()
    {
        if (stepIndex > -1)
        {
            return steps.get(stepIndex);
        }
        
        return null;
    }
   
    /**
     * Linear search that returns the first step with an equal id, or -1; each step's id must be
     * non-null, since equals is called on it.
     */
    public int getStepIndex(String stepId)
    {
        for (int i = 0; i < steps.size(); i++)
        {
            if (steps.get(i).getStepId().equals(stepId))
            {
                return i;
            }
        }
        
        return -1;
    }
    
    public void onCancel()
    {
        closeDialog();
    }
    
    /**
     * Needs a current step. Only the event-taking isStepChangeAllowed is asked, with a null target
     * id; if it allows, the step is deactivated and the dialog closed, without a stepChanged call.
     */
    public void onFinish()
    {
        String sourceStepId = (stepIndex > -1) ? steps.get(stepIndex).getStepId() : null;
        
        StepChangeEvent event = new StepChangeEvent(this, sourceStepId, null);
        
        if (steps.get(stepIndex).isStepChangeAllowed(event))
        {
            steps.get(stepIndex).onDeactivated();
            closeDialog();
        }
        
    }
    
    /**
     * Empty hooks for subclasses; showWizard calls onClose when the dialog is closed, and
     * onClosing on the window's close button or Escape.
     */
    public void onOK()
    {
    }
    
    public void onHelp()
    {
    }
    
    public void onApply()
    {
    }
    
    public void onClose()
    {
    }
    
    public void onClosing()
    {
    }
    
    
    /**
     * Disposes the nearest enclosing JDialog. For a modal dialog this makes showWizard's
     * setVisible return.
     */
    protected void closeDialog()
    {
        Container parent = getParent();
        
        while (parent != null)
        {
            if (parent instanceof JDialog)
            {
                ((JDialog)parent).dispose();
                break;
            }
            
            parent = parent.getParent();
        }
    }
    
    /**
     * Shows a modal dialog packed to its preferred size.
     */
    public void showWizard()
    {
        showWizard(null);
    }

    
    public boolean isResizable()
    {
        return resizable;
    }

    
    public void setResizable(boolean resizable)
    {
        this.resizable = resizable;
    }
    
    /**
     * Hook called after the dialog is fully built and just before it is shown, so overrides can
     * change any of its settings.
     */
    public void configureDialog(JDialog dialog)
    {
    }
    
    
    public void showWizard(Dimension dimension)
    {
        showWizard(dimension, true);
    }
    
    public void showWizard(boolean modal)
    {
        showWizard(null, modal);
    }
    
    /**
     * A null dimension packs the dialog to its contents' preferred size; otherwise the given size
     * is used. The dialog is centred on screen.
     */
    public void showWizard(Dimension dimension, boolean modal)
    {
        final JDialog dialog = new JDialog(getMainFrame(), modal);
        dialog.setTitle(getTitle());
        dialog.setResizable(isResizable());
        // Closing from the title bar disposes the dialog, which fires windowClosed and so onClose.
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.add(this);
        
        if (dimension == null)
        {
            dialog.pack();
        }
        else
        {
            dialog.setSize(dimension);
        }

        dialog.setLocationRelativeTo(null);  
        
        dialog.addWindowListener(new WindowAdapter()
        {
            
            @Override
            public void windowOpened(WindowEvent e)
            {
                // The first step is selected only once the window opens, so init runs with the
                // dialog already visible.
                init();
            }
            
            @Override
            public void windowClosed(WindowEvent e)
            {
                onClose();
            }
            
            @Override
            public void windowClosing(WindowEvent e)
            {
                super.windowClosing(e);
                
                onClosing();
            }
        });
        
        // Escape calls only onClosing; with the empty base hook it does not close the dialog.
        dialog.getRootPane().registerKeyboardAction(new ActionListener()
        {
            
            @Override
            public void actionPerformed(ActionEvent e)
            {
                onClosing();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        
        configureDialog(dialog);
        
        // For a modal dialog this call blocks until the dialog is closed.
        dialog.setVisible(true);
       
        // A non-modal dialog is still open here; it is disposed when it closes.
        if (modal)
        {
            dialog.dispose();
        }
    }
    
    /**
     * The owner is the first valid frame, otherwise the last frame, or none when there is no frame.
     */
    private Frame getMainFrame()
    {
        Frame[] frames = Frame.getFrames();
        
        for (Frame frame : frames)
        {
            if (frame.isValid())
            {
                return frame;
            }
        }
        
        return (frames.length > 0) ? frames[frames.length-1] : null;
    }
}
