/*
 * Text area UI that runs the LookAndFeelUtils setup before each update and keeps a look-and-feel
 * background in step with the enabled and editable states. installUI picks the first background,
 * and propertyChange, after repainting any enclosing scroll pane, picks again whenever either
 * property changes.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.JTextComponent;

public class ACMTextAreaUI extends BasicTextAreaUI {

  public static ComponentUI createUI(JComponent c) {
    return new ACMTextAreaUI();
  }

  public void update(Graphics g, JComponent c) {
    LookAndFeelUtils.initGraphics(g, c);
    super.update(g, c);
  }

  public void installUI(JComponent c) {
    super.installUI(c);
    updateBackground((JTextComponent) c);
  }

  protected void propertyChange(PropertyChangeEvent evt) {
    super.propertyChange(evt);
    if ((evt.getPropertyName().equals("enabled")) || (evt.getPropertyName().equals("editable"))) {
      JTextArea textArea = (JTextArea) evt.getSource();
      Container parent = textArea.getParent();

      // The area may sit directly in a scroll pane or inside its viewport; either way the whole
      // scroll pane is repainted.
      if (parent instanceof JViewport)
        parent = parent.getParent();

      if (parent instanceof JScrollPane) {
        JScrollPane scrollPane = (JScrollPane) parent;
        scrollPane.repaint();
      }

      updateBackground((JTextComponent) evt.getSource());
    }
  }

  private void updateBackground(JTextComponent c) {
    Color background = c.getBackground();

    // Only a UIResource background is replaced, so a color set by the application is kept. The
    // order is disabledBackground, then inactiveBackground for a non-editable area, then
    // background, all under Basic's TextArea prefix.
    if (background instanceof UIResource) {
      Color newColor = null;
      String prefix = getPropertyPrefix();
      if (!c.isEnabled()) {
        newColor = UIManager.getColor(prefix + ".disabledBackground");
      }
      if (newColor == null && !c.isEditable()) {
        newColor = UIManager.getColor(prefix + ".inactiveBackground");
      }
      if (newColor == null) {
        newColor = UIManager.getColor(prefix + ".background");
      }
      if (newColor != null && newColor != background) {
        c.setBackground(newColor);
      }
    }
  }
}
