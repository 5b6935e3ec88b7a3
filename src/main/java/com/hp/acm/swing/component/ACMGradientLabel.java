/*
 * Label that only stores an optional background Paint; nothing in this class paints with it, and
 * setting it triggers no repaint.
 */
package com.hp.acm.swing.component;

import java.awt.Paint;

import javax.swing.Icon;
import javax.swing.JLabel;

public class ACMGradientLabel extends JLabel {
  private Paint backgroundPaint;

  public ACMGradientLabel(String text, Icon icon, int horizontalAlignment) {
    super(text, icon, horizontalAlignment);
  }

  public ACMGradientLabel(String text, int horizontalAlignment) {
    super(text, horizontalAlignment);
  }

  public ACMGradientLabel(String text) {
    super(text);
  }

  public ACMGradientLabel(Icon image, int horizontalAlignment) {
    super(image, horizontalAlignment);
  }

  public ACMGradientLabel(Icon image) {
    super(image);
  }

  public ACMGradientLabel() {
    super();
  }

  /**
   * Null until setBackgroundPaint is called.
   */
  public Paint getBackgroundPaint() {
    return backgroundPaint;
  }

  public void setBackgroundPaint(Paint backgroundPaint) {
    this.backgroundPaint = backgroundPaint;
  }
}
