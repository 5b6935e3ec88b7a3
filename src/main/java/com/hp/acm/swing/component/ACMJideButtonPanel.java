package com.hp.acm.swing.component;

import com.hp.acm.swing.utils.ACMQuickHelpManager;
import com.jidesoft.dialog.ButtonPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * This class will extend JIDE ButtonPanel with additional methods we need
 * for our application.
 */
public class ACMJideButtonPanel extends ButtonPanel {
	/**
	 * Key returned by getUIClassID, so the look and feel picks the delegate registered under this
	 * name rather than the one for ButtonPanel.
	 */
	private static final String uiClassID = "ButtonsPaneUI" ;
	private boolean isUnderTabs = false;
	private boolean showQuickHelp = false;
	private JToggleButton quickHelpButton;
	private boolean firstTime = true;
	/**
	 * How many trailing components end-appended buttons must stay in front of: 0 normally, 2 once
	 * addHelpButton has appended its spacer and button.
	 */
	private int beforeQuickHelp;
	
	/**
	 * constructor with ability to set double buffering
	 * @param isDoubleBuffered flag to define double buffering.
	 * enables/disables double buffering for component.
	 */
	public ACMJideButtonPanel(boolean isDoubleBuffered) {
		this();
		setDoubleBuffered(isDoubleBuffered);
	}
	/**
	 * default ctor 
	 */
	public ACMJideButtonPanel() {
	}
	/**
	 * @see com.jidesoft.dialog.ButtonPanel#getButtonByName(String)
	 */
	public Component getButtonByName(String name) {
		// Buttons added here are wrapped in ButtonContainer, so they are not direct children; the
		// wrapped button is checked too. A null name throws here before the superclass lookup is
		// reached.
		for (Component component : getComponents()) {
			if( name.equals(component.getName())) {
				return component;
			}
			else if(component instanceof ButtonContainer){
				AbstractButton btn = ((ButtonContainer)component).getButton();
				if(name.equals(btn.getName())) {
					return btn;
				}
			}
		}
		return super.getButtonByName(name);
	}

	/**
	 * Ignored so nothing can replace the BoxLayout; firstTimeLayout calls super.setLayout directly
	 * to install it.
	 */
	@Override
	public void setLayout(LayoutManager mgr) {
		// do nothing, no point setting another LayoutManager
	}

	@Override
	public Dimension getMinimumSize() {
		Dimension dim = super.getMinimumSize();
		// Height is always 44 whatever the buttons need; only the width comes from the superclass.
		dim.height = 44;
		return dim;
	}
	@Override
	public Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		dim.height = 44;
		return dim;
	}

	/**
	 * Runs once, before the first button is added. It leaves the children as [quick-help
	 * container,] glue, and every add method places its buttons relative to that.
	 */
	private void firstTimeLayout() {
		BoxLayout layout = new BoxLayout(this, BoxLayout.X_AXIS);
		super.setLayout(layout);
		beforeQuickHelp = 0;
		if(showQuickHelp) {
			quickHelpButton = ACMQuickHelpManager.getInstance().getQuickHelpButton();
			add(new ButtonContainer(quickHelpButton));
		}
		add(Box.createHorizontalGlue());
		firstTime = false;
	}
	
	/*
	 * need this to add the help button also on the left
	 */
	public void addHelpButton(AbstractButton abstractButton) {
		if(firstTime) {
			firstTimeLayout();
		}
		// Appended after the glue with a 32-pixel spacer, so the pair is always last. Later
		// end-appends use beforeQuickHelp to stay ahead of these two.
		add(Box.createRigidArea(new Dimension(32, 5)), getComponentCount());
		add(new ButtonContainer(abstractButton), getComponentCount());
		// if there's help button, count it also
		beforeQuickHelp = 2;
	}
	
	/**
	 * Overriding the original addButton method is not working
	 * the Box is not where it should be
	 */
	@SuppressWarnings("rawtypes")
	public void addButton(AbstractButton abstractButton, Object object, int index) {
		if(firstTime) {
			firstTimeLayout();
		}
		// 2 buttons at a time, just the same each Nth * 2 + 1
		int buttonIndex = index * 2 + 1;
		add(Box.createRigidArea(new Dimension(2, 5)), buttonIndex);
		// Inserted at the same index after the spacer, so the container ends up in front of its
		// spacer.
		add(new ButtonContainer(abstractButton), buttonIndex);
	}

	/**
	 * Overriding the original addButton method is not working
	 * the Box is not where it should be
	 */
	@SuppressWarnings("rawtypes")
	public void addButton(AbstractButton abstractButton, Object object) {
		if(firstTime) {
			firstTimeLayout();
		}
		// 2 buttons at a time, the first stays still - just the same
		add(Box.createRigidArea(new Dimension(2, 5)), getComponentCount()-beforeQuickHelp);
		add(new ButtonContainer(abstractButton), getComponentCount()-beforeQuickHelp);
	}

	/**
	 * Overriding the original addButton method is not working
	 * the Box is not where it should be
	 */
	public void addButton(AbstractButton abstractButton) {
		if(firstTime) {
			firstTimeLayout();
		}
		// 1 button at a time, so one Horizontal Box
		// to reverse the order we have to add to the end
		add(Box.createRigidArea(new Dimension(2, 5)), getComponentCount()-beforeQuickHelp); 
		add(new ButtonContainer(abstractButton), getComponentCount()-beforeQuickHelp);
	}

	/**
	 * Overriding the original addButton method is not working
	 * the Box is not where it should be
	 */
	public void addButton(AbstractButton abstractButton, int index) {
		if(firstTime) {
			firstTimeLayout();
		}
		// 2 buttons at a time, just the same each Nth * 2 + 1
		int buttonIndex = index * 2 + 1;
		add(Box.createRigidArea(new Dimension(2, 5)), buttonIndex);
		add(new ButtonContainer(abstractButton), buttonIndex);
	}

	/**
	 * Buttons sit in a ButtonContainer, so the wrapper is removed together with its spacer: the
	 * rigid area before it, or the one after it when the glue comes first.
	 */
	@Override
	public void removeButton(AbstractButton abstractButton) {
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof ButtonContainer && ((ButtonContainer) components[i]).getButton() == abstractButton) {
				remove(i);
				if (i > 0 && isSpacer(components[i - 1])) {
					remove(i - 1);
				} else if (i + 1 < components.length && isSpacer(components[i + 1])) {
					remove(i);
				}
				return;
			}
		}
		super.removeButton(abstractButton);
	}

	private boolean isSpacer(Component component) {
		return component instanceof Box.Filler && component.getMaximumSize().equals(component.getPreferredSize());
	}
	
	/**
	 * Wraps a button with an 8-pixel left inset. With savePlace false, a hidden button collapses
	 * to 0x0. Only the one-argument constructor is used here, so savePlace is always true.
	 */
	private class ButtonContainer extends JPanel{
		boolean savePlace = true;
		private AbstractButton button;
		
		public ButtonContainer(AbstractButton button) {
			this(button, true);
		}
		
		public ButtonContainer(AbstractButton button, boolean savePlace) {
			super(new BorderLayout());
			this.button = button;
			this.savePlace  = savePlace;
			// Not opaque, so the standard panel painting does not fill the background colour set
			// below.
			setOpaque(false);
			setBackground(new Color(237, 237, 237));
			add(button, BorderLayout.CENTER);
			setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
		}

		public Dimension getPreferredSize() {
			Dimension dim;
			if(savePlace || button.isVisible()) {
				dim = button.getPreferredSize();
				// Toggle buttons get 8 extra pixels of width on top of their own preferred size.
				if(button instanceof JToggleButton){
					// TODO: check why this is needed when using JIDE comp's
					dim.width += 8;
				}
			}
			else {
				dim = getEmptySize();
			}
			return dim;
		}

		public Dimension getMinimumSize() {
			Dimension dim;
			if(savePlace || button.isVisible()) {
				dim = button.getMinimumSize();
			}
			else {
				dim = getEmptySize();				
			}
			return dim;
		}

		public Dimension getMaximumSize() {
			Dimension dim;
			if(savePlace || button.isVisible()) {
				dim = button.getMaximumSize();
			}
			else {
				dim = getEmptySize();				
			}
			return dim;
		}
		
		private Dimension getEmptySize(){
			return new Dimension(0, 0);
		}

		public AbstractButton getButton(){
			return button;
		}
	}
	
	/**
	 * @return the uiClassID
	 */
	public String getUIClassID() {
		return uiClassID;
	}
	/**
	 * @return the isUnderTabs
	 */
	public boolean isUnderTabs() {
		return isUnderTabs;
	}
	/**
	 * @param isUnderTabs the isUnderTabs to set
	 */
	public void setUnderTabs(boolean isUnderTabs) {
		this.isUnderTabs = isUnderTabs;
	}

	/**
	 * @return the showQuickHelp
	 */
	public boolean isShowQuickHelp() {
		return showQuickHelp;
	}

	/**
	 * @param showQuickHelp the showQuickHelp to set
	 */
	public void setShowQuickHelp(boolean showQuickHelp) {
		this.showQuickHelp = showQuickHelp;
		// the button only exists once the first layout was done with quick help shown
		if(quickHelpButton != null) {
			quickHelpButton.setVisible(showQuickHelp);
		}
	}

}
