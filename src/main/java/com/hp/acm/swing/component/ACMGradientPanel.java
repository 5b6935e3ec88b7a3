/*
 * Panel that holds an optional background Paint and repaints itself when that Paint changes.
 */
package com.hp.acm.swing.component;

import java.awt.LayoutManager;
import java.awt.Paint;

import javax.swing.JPanel;

public class ACMGradientPanel extends JPanel {
  public ACMGradientPanel(LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
  }

  public ACMGradientPanel(LayoutManager layout) {
    super(layout);
  }

  public ACMGradientPanel(boolean isDoubleBuffered) {
    super(isDoubleBuffered);
  }

  public ACMGradientPanel() {
    super();
  }

  private Paint backgroundPaint;

  public Paint getBackgroundPaint() {
    return backgroundPaint;
  }

  public void setBackgroundPaint(Paint backgroundPaint) {
    // Repaints only on a real change: null to null or two equal paints skip it, while null to a
    // value or a value to null repaints.
    Paint oldPaint = this.backgroundPaint;
    this.backgroundPaint = backgroundPaint;
    if (oldPaint != null ? !oldPaint.equals(backgroundPaint)
        : backgroundPaint != null && !backgroundPaint.equals(oldPaint)) {
      repaint();
    }
  }

}
