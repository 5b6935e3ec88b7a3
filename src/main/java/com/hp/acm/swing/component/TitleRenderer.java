/*
 * Contract for a title component whose text and icon a titled panel reads and replaces.
 */
package com.hp.acm.swing.component;

import java.awt.Component;

import javax.swing.Icon;

public interface TitleRenderer 
{
	public Component getTitleComponent();

	void setTitle(String title);
	
	void setIcon(Icon icon);

	String getTitle();
	
	Icon getIcon();
}
