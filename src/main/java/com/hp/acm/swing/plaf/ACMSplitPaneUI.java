/*
 * Split pane UI that installs ACMSplitPaneDivider, reads the drag-indicator colour and ties the
 * divider size to one-touch expansion. installDefaults applies the expandable size at install
 * time. SplitPaneHandler then switches between "SplitPane.dividerSizeExpandable" and
 * "SplitPane.dividerSize" when the one-touch property changes. During drags without continuous
 * layout, finishedPaintingChildren draws a band where the divider will land.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class ACMSplitPaneUI extends BasicSplitPaneUI {
    
    private Color dividerDraggingColor;
    private PropertyChangeListener handler;
    
    public static ComponentUI createUI(JComponent x) {
        return new ACMSplitPaneUI();
    }

    protected void installDefaults() {
        super.installDefaults();
        dividerDraggingColor = UIManager.getColor("SplitPaneDivider.draggingColor");
        // installProperty leaves a divider size set by the client untouched. The listeners are not
        // installed yet, so the divider takes the size here.
        if (splitPane.isOneTouchExpandable()) {
            LookAndFeel.installProperty(splitPane, "dividerSize", UIManager.get("SplitPane.dividerSizeExpandable"));
            divider.setDividerSize(splitPane.getDividerSize());
            // dividerSize is the cached value that finishedPaintingChildren uses for the drag
            // band.
            dividerSize = divider.getDividerSize();
        }
    }
    
    protected void installListeners() { 
        super.installListeners();
        handler = new SplitPaneHandler();
        splitPane.addPropertyChangeListener(handler);
    }

    protected void uninstallListeners() {
        super.uninstallListeners();
        splitPane.removePropertyChangeListener(handler);
        // Dropping the handler lets a later install create its own.
        handler = null;        
    }

    public BasicSplitPaneDivider createDefaultDivider() {
        return new ACMSplitPaneDivider(this);       
    }
    
    
    public void update(Graphics g, JComponent c) {
        // The Graphics is set up before the base update paints the pane.
        LookAndFeelUtils.initGraphics(g, c);
        super.update(g, c);
    }
    
    public void finishedPaintingChildren(JSplitPane jc, Graphics g) {
        // Draws only while a drag is under way (last location not -1), without continuous layout
        // and without the heavyweight drag divider.
        if (jc == splitPane && getLastDragLocation() != -1 &&
                !isContinuousLayout() && !draggingHW) {      
            Dimension size = splitPane.getSize();
            g.setColor(dividerDraggingColor);

            // The band is half the divider thickness and starts a quarter in; dividerSize 9 gives
            // an offset of 2 and a band 4 pixels thick.
            int pos = (getLastDragLocation() + (((dividerSize - 1) / 4)));
            if (getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
                g.fillRect(pos, 0, ((dividerSize - 1) / 2),
                        size.height - 1);
            } else {
                g.fillRect(0, pos, size.width - 1,
                        ((dividerSize - 1) / 2));
            }
        }
    }

    
    
    private class SplitPaneHandler implements PropertyChangeListener {
        
        
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();

            // installProperty leaves a divider size set by the client alone, so only sizes the UI
            // supplied switch with the flag.
            if (propertyName == JSplitPane.ONE_TOUCH_EXPANDABLE_PROPERTY) {
                if (splitPane.isOneTouchExpandable()) {
                    LookAndFeel.installProperty(splitPane, "dividerSize",
                                                UIManager.get("SplitPane.dividerSizeExpandable"));
                } else {
                    LookAndFeel.installProperty(splitPane, "dividerSize", 
                                                UIManager.get("SplitPane.dividerSize"));
                }
            }
        }

        
    }
}
