/*
 * Builds the level combo box and apply button that the log4j content panes share; each subclass
 * places them in its own layout and registers a subclass of AbstractHandler on both. The handler
 * keeps apply enabled only while a real level is selected, and sends apply clicks to
 * handleApplyLevel.
 */
package com.hp.acm.swing.component;

import com.hp.acm.swing.utils.TextManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * 
 * Abstract content pane for the various panes that open upon clicking {@link JTree}'s nodes.
 * 
 */
public abstract class ACMLog4jAbstractContentPane extends JPanel {

	protected JComboBox levelsCB;
	protected JButton apply;

	/**
	 * constructor
	 */
	public ACMLog4jAbstractContentPane(){
		super();
		// no - effect value = must be first
		String[] levels = new String[]{null, "FATAL","ERROR","WARN","INFO","DEBUG"};
		levelsCB = new JComboBox(levels);
		apply = new JButton(TextManager.getInstance().getText("acm.ACMLog4jConfPanel.button.apply"));
	}
	
	/**
	 * AbstractHandler
	 *
	 */
	protected abstract class AbstractHandler implements ActionListener, ItemListener {

		@Override
		public void actionPerformed( ActionEvent e ) {
			Object source = e.getSource();		
			// Action events from any other source are ignored.
			if( source == apply ) {
				handleApplyLevel();
			}
		}

		/**
		 * handle apply level
		 */
		protected abstract void handleApplyLevel();

		@Override
		public void itemStateChanged( ItemEvent e ) {
			Object source = e.getSource();
			if( source == levelsCB ){
				if( levelsCB.getSelectedItem() == null ){
					apply.setEnabled(false);
				}
				else {
					apply.setEnabled(true);
				}
			}
		}

	}	
}
