package com.hp.acm.swing.component;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

/**
 * Button whose current action can be switched among actions kept in a popup menu. The look and
 * feel must register a delegate under the "SplitButtonUI" key.
 */
public class ACMSplitButton extends AbstractButton implements Accessible
{
    /** The key for setting whether an action should replace the ACMSplitButton action */
    public static final String REPLACEABLE_PROPERTY_KEY = "ACMReplacableAction";

    private static final String uiClassID = "SplitButtonUI";

    /** Indicates whether an action that is currently selected (pressed) appears in the menu list */
    private boolean currentAppearsInMenu = true;
    
    /** List of actions to show in the ACMSplitButton menu */
    private List<Action> actions = new ArrayList<Action>();

    /** JPopupMenu used to display the contents of the ACMSplitButton */
    private JPopupMenu menu;

    /** A List of indexes where seperators need to be added to the menu */
    private List<Integer> separatorLocations = new ArrayList<Integer>();
    
    /**
     * Creates a split button with no set text or icon.
     */
    public ACMSplitButton()
    {
        this(null, null);
    }
    
    /**
     * Creates a split button with set icon.
     */
    public ACMSplitButton(Icon icon)
    {
        this(null, icon);
    }
    
    /**
     * Creates a split button with set text
     */
    public ACMSplitButton(String text)
    {
        this(text, null);
    }
    
    /**
     * Creates a split button with set Action
     */
    public ACMSplitButton(Action action)
    {
        this();
        setAction(action);
    }
    
    public ACMSplitButton(String text, Icon icon)
    {
        // The model and menu must exist before init, because AbstractButton.init installs the UI
        // through updateUI.
        setModel(new DefaultButtonModel());
        menu = new JPopupMenu();
        
        init(text, icon);
    }
    
    @Override
    public void updateUI()
    {
        setUI((ButtonUI) UIManager.getUI(this));
    }

    @Override
    public String getUIClassID()
    {
        return uiClassID;
    }

    /**
     * @param addEntry the action to add to the ACMSplitButton menu
     */
    public void addAction(Action addEntry) {
    	// The action goes into the menu and into the actions list, each only once. The list keeps
    	// the full order that setAction rebuilds the menu from.
    	if (!getActions().contains(addEntry))
    	    menu.add(addEntry);
    	if (!actions.contains(addEntry))
    	    actions.add(addEntry);
    	
        // The first action added becomes the button's action. If the current action is hidden from
        // the menu, its item is taken out again.
        if (getAction() == null)
        {
            setAction(getActions().get(0));
            if (!isCurrentAppearsInMenu())
            {
                removeAction(getAction());
            }
        }
    }
    
    /**
     * Removes the menu items of the given action.
     * 
     * @param removeEntry the action whose menu items are removed
     */
    private void removeAction(Action removeEntry)
    {
        for (Component component : menu.getComponents())
        {
            if (component instanceof AbstractButton)
            {
                Action act = ((AbstractButton) component).getAction();
                // Every item of this action is removed, whatever the names of other actions.
                if (removeEntry == act)
                {
                    menu.remove(component);
                }
            }
        }
    }
    
    /**
     * Add a separator to the SplitButton menu
     */
    public void addSeparator(){
        menu.add(new JSeparator());	
        // Records the number of actions added so far. For example, a separator added after two
        // actions is stored as 2 and goes before the third action on rebuild.
        separatorLocations.add(actions.size());     
    }

    @Override
    public void setAction(Action action)
    {
        // With the current action hidden, the menu is rebuilt from the actions list and separator
        // positions. The new action itself is left out.
        if (!currentAppearsInMenu)
        {
            menu.removeAll();
            int i=0;
            for (Action existing : actions){
                if (separatorLocations.contains(i)){
                    menu.add(new JSeparator());
                }
                if (existing != action){
                    menu.add(existing);
                }
                i++;
            }          
        }
        else
        if (!getActions().contains(action))
        {
            // Add the 'next' action to the menu
            addAction(action);
        }
        
        // Set the 'next' action to be used by the button
        super.setAction(action);
    }

    /*
     * @return - a list of the actions used by the menu. Note that if 'current
     * appears in menu' is set to false then the current action may not be part
     * of this menu.
     */
    public List<Action> getActions()
    {
        // Built from the menu items, not the actions field, so a hidden current action is absent.
        // Separators and items without an action are skipped.
        List<Action> actions = new ArrayList<Action>();
        
        Action action;
        for (Component component : menu.getComponents())
        {
            if (component instanceof AbstractButton)
            {
                action = ((AbstractButton) component).getAction();
                if (action != null)
                {
                    actions.add(action);
                }
            }
        }
        
        return actions;
    }
    
    /**
     * @return The Popup menu used by the SplitButton
     */
    public JPopupMenu getPopupMenu()
    {
        return menu;
    }
    
    // ////////////////// Accessibility \\\\\\\\\\\\\\\\\\\\
    
    @Override
    public AccessibleContext getAccessibleContext()
    {
        if (accessibleContext == null)
        {
            // Created once on first request and reported as a push button.
            accessibleContext = new AccessibleSplitButton();
        }
        return accessibleContext;
    }
    
    protected class AccessibleSplitButton extends AccessibleAbstractButton
    {
        protected AccessibleSplitButton()
        {
            super();
        } // end AccessibleSplitButton

        public AccessibleRole getAccessibleRole()
        {
            return AccessibleRole.PUSH_BUTTON;
        } // end getAccessibleRole
    } // end class AccessibleSplitButton

    /**
     * @return True if 'current' actions appear in the menu, False otherwise
     */
    public boolean isCurrentAppearsInMenu()
    {
        return currentAppearsInMenu;
    }

    /**
     * Indicates if the 'current' action should appear in the menu list or not
     * @param currentAppearsInMenu - true if the current action is to appear in
     *        the menu
     */
    public void setCurrentAppearsInMenu(boolean currentAppearsInMenu)
    {
        // Only stores the flag. The menu changes on the next setAction or addAction.
        this.currentAppearsInMenu = currentAppearsInMenu;
    }
}
