/*
 * Supplies the base JIDE popup menu UI; createUI returns a new instance for each component.
 */
package com.hp.acm.swing.plaf;

import com.jidesoft.plaf.basic.BasicJidePopupMenuUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class ACMJidePopupMenuUI extends BasicJidePopupMenuUI 
{	
	public static ComponentUI createUI(JComponent c) 
	{		
		return(new ACMJidePopupMenuUI());
	}	
}
