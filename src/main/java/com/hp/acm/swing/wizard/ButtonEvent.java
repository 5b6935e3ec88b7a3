/*
 * Command objects applied to one wizard button. The shared constants enable, disable, show, hide,
 * focus or click the button, or restore its caption, and createChangeCaptionEvent makes one that
 * sets any text. A step sends them through fireButtonEvent with a button name, and the wizard
 * passes them on to its buttons pane.
 */
package com.hp.acm.swing.wizard;

import com.hp.acm.swing.utils.TextManager;

import javax.swing.JButton;

public abstract class ButtonEvent
{
    public static ButtonEvent ENABLE = new ButtonEvent()
    {
        
        @Override
        public void handle(JButton button)
        {
            button.setEnabled(true);
        }
    };
    
    public static ButtonEvent DISABLE = new ButtonEvent()
    {
        
        @Override
        public void handle(JButton button)
        {
            button.setEnabled(false);
        }
    };
    
    public static ButtonEvent SHOW = new ButtonEvent()
    {
        @Override
        public void handle(JButton button)
        {
            button.setVisible(true);
        }
    };
    
    public static ButtonEvent HIDE = new ButtonEvent()
    {
        @Override
        public void handle(JButton button)
        {
            button.setVisible(false);
        }
    };
    
    public static ButtonEvent FOCUS = new ButtonEvent()
    {
        @Override
        public void handle(JButton button)
        {
            button.grabFocus();
        }
    };
    
    public static ButtonEvent CLICK = new ButtonEvent()
    {
        @Override
        public void handle(JButton button)
        {
            // doClick(0) fires the button's action at once, with no pressed-look delay.
            button.doClick(0);
        }
    };
    
    public static ButtonEvent SET_CAPTION = new ButtonEvent()
    {
        // The button's name must be set, since it is lower-cased to build the key; NEXT, for
        // example, gives acm.wizard.btn.next.
        @Override
        public void handle(JButton button)
        {
            // Sets the button's standard caption back: the text named after its ButtonNames name.
            button.setText(TextManager.getInstance().getText(
                    "acm.wizard.btn." + button.getName().toLowerCase()));
        }
    };
    
    public abstract void handle(JButton button);
    
    /**
     * The returned instance captures the caption, so each call builds a new event instead of a
     * shared one.
     */
    public static ButtonEvent createChangeCaptionEvent(final String caption)
    {
        return new ButtonEvent()
        {
            
            @Override
            public void handle(JButton button)
            {
                button.setText(caption);
            }
        };
       
    }
    
}
