/*
 * Drives ACMWizardPane with three Step panes, a, b and c, whose titles and names derive from their
 * ids. It covers Next and Back skipping a disabled step, a step vetoing departure, Finish and
 * Cancel closing the window, clicks on the step list, step and button events, the styled text of
 * InformationStepPanel, lazy steps and adding or removing steps while open. Tests that need a
 * window call open(), which shows the wizard from the test thread and waits for step 0. All other
 * checks run inside onEdt blocks, so Swing is only touched on the event thread. Step fields are
 * instance fields, and JUnit 4 makes a new instance for each test, so every test starts with fresh
 * steps.
 */
package com.hp.acm.swing.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.acm.swing.component.ACMHeaderLabel;
import com.hp.acm.swing.utils.ACMSwingUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// By name, so the first-window test runs before any dialog brings the shared owner frame.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ACMWizardPaneTest
{
    /** Vetoes leaving it while veto is set, and counts its resets. */
    private static class Step extends DefaultStepPane
    {
        boolean veto;
        int resets;
        
        Step(String id)
        {
            // Each text derives from the id, so step "c" has the title "c title" that the header
            // label is checked against.
            super(id, id + " name", id + " title", id + " subtitle", new JLabel(id));
        }
        
        @Override
        public boolean isStepChangeAllowed(StepChangeEvent event)
        {
            // The event is ignored, so while veto is set every step change the pane asks about is
            // refused, whatever its direction.
            return !veto;
        }
        
        @Override
        public void onReset()
        {
            // Counts only, so a test can see that a RESET event reached this step even when it is
            // not current.
            resets++;
        }
    }
    
    private static class Wizard extends ACMWizardPane
    {
        /**
         * Null until onFinish or onCancel runs; then it records which of the two closed the
         * wizard.
         */
        String closedBy;
        
        @Override
        public void onFinish()
        {
            closedBy = "finish";
            // The super call must stay: the tests check that the window is no longer showing after
            // Finish or Cancel.
            super.onFinish();
        }
        
        @Override
        public void onCancel()
        {
            closedBy = "cancel";
            // As with finish, the super call is what closes the window that the tests check.
            super.onCancel();
        }
    }
    
    private Step a = new Step("a"), b = new Step("b"), c = new Step("c");
    
    @BeforeClass
    public static void setUpClass() throws Exception
    {
        // Runs once before any test builds a component, so every pane is created under the same
        // look and feel.
        ACMSwingUtils.initLookAndFeel(ACMWizardPaneTest.class.getClassLoader());
    }
    
    private Wizard wizard()
    {
        Wizard wizard = new Wizard();
        // Index 0 inserts the steps before any existing ones; addSteps(2, y) in a later test
        // appends after two steps.
        wizard.addSteps(0, a, b, c);
        return wizard;
    }
    
    /** Opens a non-modal wizard and waits until it shows its first step. */
    private Wizard open() throws Exception
    {
        final Wizard wizard = wizard();
        onEdt(new Runnable()
        {
            public void run()
            {
                // Called inside invokeAndWait, so showing must not block: the helper then polls
                // from the test thread.
                wizard.showWizard(false);
            }
        });
        // Tries at most 100 times with 50 ms sleeps, about five seconds in all. Each empty
        // invokeAndWait returns only after the events queued before it have run, so the index is
        // read after the window has had a chance to set step 0.
        for (int i = 0; i < 100 && wizard.getCurrentStepIndex() == -1; i++)
        {
            onEdt(new Runnable()
            {
                public void run()
                {
                }
            });
            Thread.sleep(50);
        }
        // Still -1 after the wait means the first step never became current, and the test fails
        // here.
        assertEquals(0, wizard.getCurrentStepIndex());
        return wizard;
    }
    
    private static void onEdt(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }
    
    /**
     * Searches depth first in component order, through every nested container. A match that is
     * itself a container is added before its own matches, so list positions follow the tree's
     * order.
     */
    private static <T extends Component> List<T> find(Container container, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for (Component child : container.getComponents())
        {
            if (type.isInstance(child))
            {
                found.add(type.cast(child));
            }
            if (child instanceof Container)
            {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }
    
    /**
     * Matches the component name, not the caption, so it still finds Next after its text has been
     * changed; null comes back when no button has the name.
     */
    private static JButton button(ACMWizardPane wizard, String name)
    {
        for (JButton button : find(wizard, JButton.class))
        {
            if (name.equals(button.getName()))
            {
                return button;
            }
        }
        return null;
    }
    
    private static JLabel stepLabel(ACMWizardPane wizard, int i)
    {
        // Takes the first WizardStepsPane and its JLabels in depth-first order; the tests treat
        // label i as the label of step i.
        return find(find(wizard, WizardStepsPane.class).get(0), JLabel.class).get(i);
    }
    
    private static void click(ACMWizardPane wizard, String name)
    {
        // Goes through the pane's own button events rather than pressing the JButton.
        wizard.fireButtonEvent(ButtonEvent.CLICK, name);
    }
    
    @Test
    public void aBareProgramShowsTheWizardAsItsFirstWindow() throws Exception
    {
        // Capitals sort before lower case, so "aBare…" comes ahead of "aClick…", "aLazy…",
        // "aStep…" and "adding…", and no frame exists yet.
        assertEquals(0, Frame.getFrames().length);
        final Wizard wizard = open();
        onEdt(new Runnable()
        {
            public void run()
            {
                assertTrue(wizard.isShowing());
                // Closes the wizard so that no window stays open for the later tests.
                wizard.onCancel();
            }
        });
    }
    
    @Test
    public void nextAndBackSkipDisabledStepsAndCancelCloses() throws Exception
    {
        final Wizard wizard = open();
        onEdt(new Runnable()
        {
            public void run()
            {
                assertTrue(wizard.isShowing());
                // On the first step there is nowhere to go back to, so Back starts disabled.
                assertFalse(button(wizard, ButtonNames.BACK).isEnabled());
                
                // With b disabled, one Next goes straight from a to c.
                wizard.fireStepEvent(StepEvent.DISABLE, "b");
                click(wizard, ButtonNames.NEXT);
                assertSame(c, wizard.getCurrentStep());
                assertTrue(c.isShowing());
                assertEquals("c title", find(wizard, ACMHeaderLabel.class).get(0).getText());
                // The current step's label is the opaque one: c's label is set and a's is cleared.
                assertTrue(stepLabel(wizard, 2).isOpaque());
                assertFalse(stepLabel(wizard, 0).isOpaque());
                
                // Back from c also skips the disabled b and lands on a.
                click(wizard, ButtonNames.BACK);
                assertSame(a, wizard.getCurrentStep());
                assertEquals("a title", find(wizard, ACMHeaderLabel.class).get(0).getText());
                
                click(wizard, ButtonNames.CANCEL);
                assertEquals("cancel", wizard.closedBy);
                assertFalse(wizard.isShowing());
            }
        });
    }
    
    @Test
    public void aStepCanVetoLeavingAndFinishCloses() throws Exception
    {
        final Wizard wizard = open();
        onEdt(new Runnable()
        {
            public void run()
            {
                a.veto = true;
                // With a's veto set, Next leaves a current.
                click(wizard, ButtonNames.NEXT);
                assertSame(a, wizard.getCurrentStep());
                
                a.veto = false;
                click(wizard, ButtonNames.NEXT);
                // On b, the middle step, Finish stays disabled; one more Next reaches c, where
                // Finish then closes the wizard.
                assertFalse(button(wizard, ButtonNames.FINISH).isEnabled());
                click(wizard, ButtonNames.NEXT);
                click(wizard, ButtonNames.FINISH);
                assertEquals("finish", wizard.closedBy);
                assertFalse(wizard.isShowing());
            }
        });
    }
    
    @Test
    public void aClickOnTheStepListGoesToTheStepWhenDirectAccessIsEnabled() throws Exception
    {
        final Wizard wizard = open();
        onEdt(new Runnable()
        {
            public void run()
            {
                JLabel label = stepLabel(wizard, 2);
                // The arguments give no time or modifiers, the point (1, 1), one click and no
                // popup trigger; the same event is dispatched twice below.
                MouseEvent e = new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false);
                
                wizard.setDirectStepAccessEnabled(false);
                // With direct access off, the click is ignored and a stays current.
                label.dispatchEvent(e);
                assertSame(a, wizard.getCurrentStep());
                
                wizard.setDirectStepAccessEnabled(true);
                label.dispatchEvent(e);
                assertSame(c, wizard.getCurrentStep());
                wizard.onCancel();
            }
        });
    }
    
    @Test
    public void stepAndButtonEventsChangeTheNamedStepOrButton() throws Exception
    {
        onEdt(new Runnable()
        {
            public void run()
            {
                Wizard wizard = wizard();
                // The wizard is never shown: the current step is set directly, and all checks read
                // component state.
                wizard.setCurrentStep(0);
                JButton next = button(wizard, ButtonNames.NEXT);
                JButton ok = button(wizard, ButtonNames.OK);
                
                // RESET calls onReset exactly once on b, even though b is not the current step.
                wizard.fireStepEvent(StepEvent.RESET, "b");
                wizard.fireStepEvent(StepEvent.DISABLE, "c");
                assertEquals(1, b.resets);
                assertFalse(c.isEnabled());
                
                wizard.fireButtonEvent(ButtonEvent.DISABLE, ButtonNames.NEXT);
                assertFalse(next.isEnabled());
                wizard.fireButtonEvent(ButtonEvent.ENABLE, ButtonNames.NEXT);
                assertTrue(next.isEnabled());
                // OK starts hidden, unlike Next.
                assertFalse(ok.isVisible());
                wizard.fireButtonEvent(ButtonEvent.SHOW, ButtonNames.OK);
                assertTrue(ok.isVisible());
                wizard.fireButtonEvent(ButtonEvent.HIDE, ButtonNames.OK);
                assertFalse(ok.isVisible());
                
                // The caption event carries the new text and applies it only to the named button.
                wizard.fireButtonEvent(ButtonEvent.createChangeCaptionEvent("Go on"), ButtonNames.NEXT);
                assertEquals("Go on", next.getText());
                // SET_CAPTION sets the standard caption back, without clicking the button.
                wizard.fireButtonEvent(ButtonEvent.SET_CAPTION, ButtonNames.NEXT);
                assertEquals("Next", next.getText());
                // None of these events moved the wizard away from a.
                assertSame(a, wizard.getCurrentStep());
            }
        });
    }
    
    @Test
    public void informationStepShowsStyledText() throws Exception
    {
        onEdt(new Runnable()
        {
            public void run()
            {
                InformationStepPanel info = new InformationStepPanel("i", "Info", "Info", null);
                info.addHeader("Welcome");
                info.addText("bold", InformationStepPanel.BOLD);
                
                StyledDocument doc = find(info, JTextPane.class).get(0).getStyledDocument();
                assertEquals("Welcome\nbold", find(info, JTextPane.class).get(0).getText());
                // "Welcome" starts at offset 0 and is 14 points; after "Welcome\n" (8 characters)
                // "bold" starts at offset 8, so offset 9 is its 'o'.
                assertEquals(14, StyleConstants.getFontSize(doc.getCharacterElement(0).getAttributes()));
                assertTrue(StyleConstants.isBold(doc.getCharacterElement(9).getAttributes()));
            }
        });
    }
    
    @Test
    public void aLazyStepRebuildsItsContentOnEachActivation() throws Exception
    {
        onEdt(new Runnable()
        {
            public void run()
            {
                final List<JComponent> built = new ArrayList<JComponent>();
                AbstractLazyStepPane lazy = new AbstractLazyStepPane("l", "Lazy", "Lazy", null)
                {
                    @Override
                    protected JComponent createContent()
                    {
                        // Numbers each build, so the two contents differ in text as well as
                        // identity.
                        built.add(new JLabel("content " + built.size()));
                        return built.get(built.size() - 1);
                    }
                };
                ACMWizardPane wizard = new ACMWizardPane();
                wizard.addSteps(0, a, lazy);
                
                wizard.setCurrentStep(1);
                wizard.setCurrentStep(0);
                // Step 1 is activated twice and step 0 once in between, so two builds are
                // expected; leaving the lazy step builds nothing.
                wizard.setCurrentStep(1);
                assertEquals(2, built.size());
                assertNotSame(built.get(0), built.get(1));
                // The newest content sits inside the wizard, while the first one has been taken
                // out of its parent.
                assertSame(wizard, SwingUtilities.getAncestorOfClass(ACMWizardPane.class, built.get(1)));
                assertEquals(null, built.get(0).getParent());
            }
        });
    }
    
    @Test
    public void addingAndRemovingStepsWhileOpenKeepsTheCurrentStep() throws Exception
    {
        final Wizard wizard = open();
        onEdt(new Runnable()
        {
            public void run()
            {
                Step x = new Step("x"), y = new Step("y");
                // Moves from a to b before any steps change.
                click(wizard, ButtonNames.NEXT);
                
                // Inserting x at 0 shifts b to index 2; b stays current and its label, now the
                // third, stays highlighted.
                wizard.addSteps(0, x);
                assertSame(b, wizard.getCurrentStep());
                assertTrue(stepLabel(wizard, 2).isOpaque());
                
                // The first step can be removed too.
                wizard.addRemoveSteps(x, a);
                assertEquals(2, wizard.getStepsCount());
                assertSame(b, wizard.getCurrentStep());
                assertTrue(stepLabel(wizard, 0).isOpaque());
                
                click(wizard, ButtonNames.NEXT);
                assertSame(c, wizard.getCurrentStep());
                // A step added after the last one can be reached with Next.
                wizard.addSteps(2, y);
                click(wizard, ButtonNames.NEXT);
                assertSame(y, wizard.getCurrentStep());
                assertTrue(y.isShowing());
                wizard.onCancel();
            }
        });
    }
}
