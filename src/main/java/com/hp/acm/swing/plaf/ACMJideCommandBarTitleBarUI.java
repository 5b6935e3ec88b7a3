/*
 * Gives a JIDE command bar title bar the base title bar behavior; createUI accepts only a
 * CommandBarTitleBar, since it casts the component.
 */
package com.hp.acm.swing.plaf;

import com.jidesoft.action.CommandBarTitleBar;
import com.jidesoft.plaf.basic.BasicCommandBarTitleBarUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class ACMJideCommandBarTitleBarUI extends BasicCommandBarTitleBarUI
{
	public ACMJideCommandBarTitleBarUI(CommandBarTitleBar commandBarTitleBar)
	{
		super(commandBarTitleBar);
	}
	
	public static ComponentUI createUI(JComponent c) 
	{
		return new ACMJideCommandBarTitleBarUI((CommandBarTitleBar)c);
	}
}
