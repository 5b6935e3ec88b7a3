/*
 * Root pane whose glass pane is a WaitGlassPane bound to this pane.
 */
package com.hp.acm.swing.container;

import com.hp.acm.swing.executor.WaitGlassPane;

import java.awt.Component;

import javax.swing.JRootPane;

public class ACMRootPane extends JRootPane
{

	@Override
	protected Component createGlassPane()
	{
		return new WaitGlassPane(this);
	}
	
	
}
