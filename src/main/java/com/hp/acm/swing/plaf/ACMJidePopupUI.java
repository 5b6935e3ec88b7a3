package com.hp.acm.swing.plaf;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.plaf.basic.BasicJidePopupUI;
import com.jidesoft.popup.JidePopup;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class ACMJidePopupUI extends BasicJidePopupUI
{
	public ACMJidePopupUI()
	{
		super();
	}
	
	public ACMJidePopupUI(JidePopup f)
	{
		super(f);
	}
	
	public static ComponentUI createUI(JComponent b)
	{
		// The cast requires the component to be a JidePopup.
		return(new ACMJidePopupUI((JidePopup)b));
	}
	
	@Override
	protected void installDefaults()
	{
		super.installDefaults();
		// Every install overwrites the popup's background with the shared default background
		// color, including one set earlier by the application.
		this._popup.setBackground(UIDefaultsLookup.getColor("Common.defaultBackgroundColor"));		
	}
}
