/*
 * Text pane UI that runs the LookAndFeelUtils setup before each update and repaints an enclosing
 * scroll pane whenever the pane's enabled state changes.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Container;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextPaneUI;

public class ACMTextPaneUI extends BasicTextPaneUI {

  public static ComponentUI createUI(JComponent c) {
    return new ACMTextPaneUI();
  }

  public void update(Graphics g, JComponent c) {
    LookAndFeelUtils.initGraphics(g, c);
    super.update(g, c);
  }

  protected void propertyChange(PropertyChangeEvent evt) {
    super.propertyChange(evt);
    // Only enabled is watched and the background is left as is; a viewport parent is stepped over
    // to reach the scroll pane.
    if (evt.getPropertyName().equals("enabled")) {
      JTextPane textPane = (JTextPane) evt.getSource();
      Container parent = textPane.getParent();

      if (parent instanceof JViewport)
        parent = parent.getParent();

      if (parent instanceof JScrollPane) {
        JScrollPane scrollPane = (JScrollPane) parent;
        scrollPane.repaint();
      }
    }
  }

}
