/*
 * Installs a JIDE popup UI whose background falls back to a shared default color when the
 * application has not set one.
 */
package com.hp.acm.swing.plaf;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.plaf.basic.BasicJidePopupUI;
import com.jidesoft.popup.JidePopup;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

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
		return(new ACMJidePopupUI((JidePopup)b));
	}
	
	@Override
	protected void installDefaults()
	{
		// Read before super.installDefaults, which may install its own background; isBackgroundSet
		// separates a color set on the popup from none.
		Color background = this._popup.isBackgroundSet() ? this._popup.getBackground() : null;
		super.installDefaults();
		// A missing or look-and-feel background becomes the shared default background color; one
		// set by the application is kept.
		if (background == null || background instanceof UIResource) {
			background = UIDefaultsLookup.getColor("Common.defaultBackgroundColor");
		}
		this._popup.setBackground(background);		
	}
}
