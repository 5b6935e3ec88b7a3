/*
 * Text field UI that only adds the LookAndFeelUtils graphics setup before Basic's update.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;

public class ACMTextFieldUI extends BasicTextFieldUI {

  public static ComponentUI createUI(JComponent c) {
    return new ACMTextFieldUI();
  }

  public void update(Graphics g, JComponent c) {
    LookAndFeelUtils.initGraphics(g, c);
    super.update(g, c);
  }

}
