// Stand-in for ILOG's ilog.views.chart.swing.IlvDoubleSlider: a slider with a lower and an upper value (the model's value and value + extent).
package ilog.views.chart.swing;

import javax.swing.JSlider;

public class IlvDoubleSlider extends JSlider {
    public IlvDoubleSlider() {
        this(0, 100, 0, 100, HORIZONTAL);
    }

    public IlvDoubleSlider(int minimum, int maximum, int lowerValue, int upperValue, int orientation) {
        super(orientation, minimum, maximum, lowerValue);
        setExtent(upperValue - lowerValue);
    }

    public int getLowerValue() {
        return getValue();
    }

    /**
     * Sets the lower value, kept between the minimum and the upper value.
     */
    public void setLowerValue(int lowerValue) {
        int upperValue = getUpperValue();
        lowerValue = Math.max(getMinimum(), Math.min(lowerValue, upperValue));
        getModel().setRangeProperties(lowerValue, upperValue - lowerValue, getMinimum(), getMaximum(), getValueIsAdjusting());
    }

    public int getUpperValue() {
        return getValue() + getExtent();
    }

    /**
     * Sets the upper value, kept between the lower value and the maximum.
     */
    public void setUpperValue(int upperValue) {
        upperValue = Math.min(getMaximum(), Math.max(upperValue, getLowerValue()));
        setExtent(upperValue - getLowerValue());
    }

    @Override
    public void updateUI() {
        setUI(new IlvDoubleSliderUI(this));
    }
}
