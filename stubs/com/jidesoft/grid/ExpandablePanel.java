// Stand-in for JIDE's com.jidesoft.grid.ExpandablePanel: the panel a PropertyTable cell is rendered in; its only child, if any, is the actual renderer.
package com.jidesoft.grid;

import javax.swing.JPanel;

public class ExpandablePanel extends JPanel {
    public ExpandablePanel() {
        super(null);
    }
}
