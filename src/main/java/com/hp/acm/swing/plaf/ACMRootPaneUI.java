/*
 * Keeps BasicRootPaneUI behaviour unchanged and hands one shared instance to every root pane from
 * createUI.
 */
package com.hp.acm.swing.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.RootPaneUI;
import javax.swing.plaf.basic.BasicRootPaneUI;

public class ACMRootPaneUI
        extends BasicRootPaneUI
{
    private static RootPaneUI rootPaneUI = new ACMRootPaneUI();

    public static ComponentUI createUI(JComponent c) 
    {
        return rootPaneUI;
    }
}
