/*
 * Gives divider panels a white background and draws nothing at all: both paint and update are
 * empty, so no background or content is painted by this delegate.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.utils.IconFactory;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * Divider panel delegate that paints nothing.
 * 
 */
public class ACMContainerContainerDividerUI extends BasicPanelUI {
	static Icon icon = IconFactory.getInstance().getIcon("com/hp/acm/swing/images/empty.png");
	
	
    public static ComponentUI createUI(final JComponent b) {
        return new ACMContainerContainerDividerUI();
    }	
    
    @Override
    public void paint(final Graphics g, final JComponent c){
    }
    
    @Override
    public void update(final Graphics g, final JComponent c){
    }
	
	@Override
	protected void installDefaults(JPanel p) {
		// Replaces the basic defaults entirely, so only the background colour is set; no other
		// panel defaults are installed.
		p.setBackground(Color.white);
	}
}
