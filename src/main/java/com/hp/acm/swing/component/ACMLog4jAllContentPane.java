/*
 * Shows the shared level box and apply button for the root node and, on apply, sets the chosen
 * level on every logger found under each FileAppender child of that root. updateContent must be
 * given the root before apply is pressed, because the handler walks treeRoot.
 */
package com.hp.acm.swing.component;

import com.hp.acm.swing.utils.TextManager;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 
 * Content pane for when you click the very root - the log pane
 * 
 */
public class ACMLog4jAllContentPane extends ACMLog4jAbstractContentPane {

	private DefaultMutableTreeNode treeRoot;

	/**
	 * constructor
	 */
	public ACMLog4jAllContentPane() {

		super();

		FormLayout layout = new FormLayout("left:pref, 5dlu, left:pref, 130dlu, pref",
				"1dlu,p,1dlu");

		PanelBuilder builder = new PanelBuilder(layout, this);
		builder.setDefaultDialogBorder();
		CellConstraints cc = new CellConstraints();

		builder.addLabel(TextManager.getInstance().getText("acm.ACMLog4jConfPanel.label.logLevel") +":", 
				cc.xy(1, 2));
		builder.add(levelsCB, cc.xy(3, 2));
		builder.add(apply, cc.xy(5, 2));

		// Starts disabled because the box starts on its null entry; the item listener enables it
		// once a level is chosen.
		apply.setEnabled(false);

		addListeners();
	}

	/**
	 * update content of content pane
	 * @param node
	 */
	public void updateContent(DefaultMutableTreeNode node){
		treeRoot = node;
		// Going back to the null entry means a freshly shown root has no level chosen, and the
		// item listener turns apply off if a level had been chosen before.
		levelsCB.setSelectedItem(null);	
	}

	/**
	 * add Handler as listener
	 */
	private void addListeners() {
		Handler handler = new Handler();
		apply.addActionListener(handler);
		levelsCB.addItemListener(handler);
	}

	/**
	 * Handler
	 *
	 */
	private class Handler extends AbstractHandler {

		@Override
		protected void handleApplyLevel() {
			String level = (String)levelsCB.getSelectedItem();
			// Only two tree levels are walked: the root's children are treated as appender nodes,
			// and only the direct children of FileAppender nodes are checked for Logger objects.
			for( int i = 0 ; i < treeRoot.getChildCount() ; i++ ){
				DefaultMutableTreeNode appenderNode = (DefaultMutableTreeNode)treeRoot.getChildAt(i);
				Object appender = appenderNode.getUserObject();
				if( appender instanceof FileAppender )	{
					for( int j = 0 ; j < appenderNode.getChildCount() ; j++ ){
						DefaultMutableTreeNode loggerNode = (DefaultMutableTreeNode)appenderNode.getChildAt(j);
						Object childValue = loggerNode.getUserObject();
						if( childValue != null && childValue instanceof Logger ){
							Logger logger = (Logger)childValue;
							// Level.toLevel turns a name such as "WARN" into the matching log4j
							// level.
							logger.setLevel(Level.toLevel(level));
						}
					}
				}
			}	
		}
	}	
}
