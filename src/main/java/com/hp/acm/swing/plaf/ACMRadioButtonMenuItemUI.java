/*
 * Paints radio-button menu items with a look-and-feel selection background when highlighted and
 * otherwise leaves painting to BasicRadioButtonMenuItemUI. update passes the Graphics to
 * LookAndFeelUtils.initGraphics before any base painting runs.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRadioButtonMenuItemUI;

public class ACMRadioButtonMenuItemUI
        extends  BasicRadioButtonMenuItemUI
{
    public static ComponentUI createUI(JComponent b) 
    {
        return new ACMRadioButtonMenuItemUI();
    }

    public void update (Graphics g, JComponent c)
    {
        LookAndFeelUtils.initGraphics(g,c);
        super.update(g,c);
    }

    protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor)
    {
        ButtonModel model = menuItem.getModel();
        
        // Armed items, and JMenu items that are selected, get their background from the
        // MenuItem.selection. keys; all other items keep the base background in bgColor.
        if (model.isArmed() ||
                ((menuItem instanceof JMenu) && model.isSelected()))
        {
            LookAndFeelUtils.paintBackgound(g,menuItem,"MenuItem.selection.");
        }
        else
        {   
            super.paintBackground(g,menuItem,bgColor);    
        }
    }

    protected void paintText(Graphics g, JMenuItem menuItem, 
                             Rectangle textRect, String text)
    {
        // When isJava15 reports true, the text box is moved right by defaultTextIconGap pixels
        // before the base class draws the text.
        if (LookAndFeelUtils.isJava15())
        {
            textRect.x += defaultTextIconGap;
        }
        super.paintText(g,menuItem,textRect,text);
    }
}
