package com.hp.acm.swing.component;

import javax.swing.JTabbedPane;

/**
 * JTabbedPane with 'link-bar' style tabs. This UI created mainly as a left-tabbed pane.
 * 
 */
public class ACMLinkBarTabbedPane extends JTabbedPane {
	/** A key labels the UIClass to use for rendering components.*/
	private static final String uiClassID = "ACMLinkBarTabbedPaneUI" ;

	/**
	 * constructor
	 */
	public ACMLinkBarTabbedPane(){
		super();
	}
	
	/**
	 * constructor
	 */
	public ACMLinkBarTabbedPane(int tabPlacement){
		super(tabPlacement);
	}
	
	/**
	 * constructor
	 */
	public ACMLinkBarTabbedPane(int tabPlacement, int tabLayoutPolicy){
		super(tabPlacement, tabLayoutPolicy);
	}

	/**
	 * @see javax.swing.JTabbedPane#getUIClassID()
	 */
	public String getUIClassID() {
		// UIManager resolves the delegate registered under this key instead of the standard tabbed
		// pane UI.
		return uiClassID;
	}
}
