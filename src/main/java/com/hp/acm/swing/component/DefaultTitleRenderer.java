/*
 * A gradient label that is its own title component, styled from the TitledPanel UIManager keys;
 * its title is the label text.
 */
package com.hp.acm.swing.component;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Paint;

import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

public class DefaultTitleRenderer extends ACMGradientLabel implements TitleRenderer, UIResource
{
	public DefaultTitleRenderer()
	{
		super();
		
		setFont(UIManager.getFont("TitledPanel.titleFont"));
		setForeground(UIManager.getColor("TitledPanel.titleForeground"));
		setBorder(UIManager.getBorder("TitledPanel.titleBorder"));
		setPreferredSize(new Dimension(45, 17));
		setBackgroundPaint((Paint) UIManager.get("TitledPanel.titleBackgroundPaint"));
	}
	
	/**
	 * Returns itself, so the panel adds this label directly.
	 */
	public Component getTitleComponent()
	{
		return this;
	}
	
	public void setTitle(String title)
	{
		setText(title);
	}
	
	public String getTitle()
	{
		return getText();
	}
}
