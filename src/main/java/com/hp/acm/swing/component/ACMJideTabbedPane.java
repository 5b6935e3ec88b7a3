package com.hp.acm.swing.component;

import com.jidesoft.swing.JideTabbedPane;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

/**
 * 
 * JIDE's tabbed pane, with a no-size header of a fixed gap at the beginning.
 * 
 */
public class ACMJideTabbedPane extends JideTabbedPane {

	// header is the no-name leading component in the pane
	private ACMHeader header;

	/**
	 * ctor, just init
	 */
	public ACMJideTabbedPane() {
		super();
		init();
	}

	/**
	 * ctor, by tabPlacement
	 * 
	 * @param tabPlacement
	 */
	public ACMJideTabbedPane(int tabPlacement) {
		super(tabPlacement);
		init();
	}

	/**
	 * ctor, by tabPlacement and tabLayoutPolicy
	 * 
	 * @param tabPlacement
	 * @param tabLayoutPolicy
	 */
	public ACMJideTabbedPane(int tabPlacement, int tabLayoutPolicy) {
		super(tabPlacement, tabLayoutPolicy);
		init();
	}

	/**
	 * create the header and add it to the pane
	 */
	private void init() {
		// One header per pane, created here and reused by every setter below.
		header = new ACMHeader();
		setTabLeadingComponent(header);
	}

	/**
	 * add the header to the pane
	 */
	private void reinstall() {
		// Called after each header change and always passes the same header instance.
		setTabLeadingComponent(header);
	}

	/**
	 * set the text of the header Label
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		header.setText(title);
		reinstall();
	}

	/**
	 * set a tool-tip
	 */
	@Override
	public void setToolTipText(String text) {
		// The tool-tip goes to the header label, not to the pane itself.
		header.setToolTipText(text);
		reinstall();
	}

	/**
	 * set an icon additional to the text in the header label
	 */
	public void setIcon(Icon icon) {
		header.setIcon(icon);
		reinstall();
	}

	//The header is actually a JLabel
	private class ACMHeader extends JLabel implements UIResource {

		public ACMHeader() {
			// A single space keeps the label at text height while no title is set.
			super(" ");
			setFont(UIManager.getFont("TitledPanel.titleFont"));
			setBorder(BorderFactory.createEmptyBorder(0, 16, 0, 10));
		}
	}

}
