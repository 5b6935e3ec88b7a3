package com.hp.acm.swing.component;

/**
 * Listener interface for {@link ACMMoveToolBar} component
 * This interface provides method for retrieving source/target 
 * component titles in order to show on proper tool tip
 *
 */
public interface ACMMoveToolTipListener
{
	/**
	 * @return {@link ACMMoveableComponent#getTitle()}
	 */
	public String getSourceName();
	
	/**
	 * @return {@link ACMMoveableComponent#getTitle()}
	 */
	public String getTargetName();

}
