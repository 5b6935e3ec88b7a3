/*
 * Wraps the Outlook-style tabbed pane with a look-and-feel line border and a popup menu whose menu
 * items without an icon get a placeholder icon.
 */
package com.hp.acm.swing.component;

import com.jidesoft.pane.OutlookTabbedPane;

import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

/**
 * Represents a {@link OutlookTabbedPane} wrapper with ACM default values set.
 * 
 *
 */
public class ACMOutlookTabbedPane extends OutlookTabbedPane
{

	public ACMOutlookTabbedPane()
	{
		setBorder(UIManager.getBorder("Common.defaultLineBorder"));
	}

	/* (non-Javadoc)
	 * @see com.jidesoft.pane.OutlookTabbedPane#createPopupMenu()
	 */
	@Override
	protected JPopupMenu createPopupMenu()
	{
		JPopupMenu popupMenu = super.createPopupMenu();
		for (Component component: popupMenu.getComponents())
		{
			if (component instanceof JMenuItem)
			{
				JMenuItem mi = (JMenuItem)component;
				// Items that already have an icon keep it, and non-menu-item children fail the
				// instanceof check and are left as they are.
				if (mi.getIcon() == null)
				{
					mi.setIcon(UIManager.getIcon("Common.empty.icon"));
				}
			}
		}
		
		return popupMenu;
	}
	
}
