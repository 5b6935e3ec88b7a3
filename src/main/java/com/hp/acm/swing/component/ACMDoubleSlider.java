/*
 * Double slider whose look comes from the UI delegate that UIManager maps to the
 * ACMIlvDoubleSliderUI class ID; both constructors call updateUI again after the superclass is set
 * up.
 */
package com.hp.acm.swing.component;

import ilog.views.chart.swing.IlvDoubleSlider;

import javax.swing.UIManager;
import javax.swing.plaf.SliderUI;

public class ACMDoubleSlider extends IlvDoubleSlider {

  public ACMDoubleSlider() {
    super();
    updateUI();
  }

  public ACMDoubleSlider(int minimum, int maximum, int lowerValue,
      int upperValue, int orientation) {
    super(minimum, maximum, lowerValue, upperValue, orientation);
    updateUI();
  }

  @Override
  public void updateUI() {
    setUI((SliderUI) UIManager.getUI(this));
  }

  @Override
  public String getUIClassID() {
    return "ACMIlvDoubleSliderUI";
  }

}
