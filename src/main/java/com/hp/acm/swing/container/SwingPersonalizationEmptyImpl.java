/*
 * A no-op personalization item: writes are discarded and every read returns the caller's default
 * value.
 */
package com.hp.acm.swing.container;

import com.hp.acm.swing.utils.SwingPersonalizationItem;

public class SwingPersonalizationEmptyImpl implements SwingPersonalizationItem {

    public SwingPersonalizationEmptyImpl() {
    }

    public void setData(String key, Object value) {
    }

    public <T> T getData(String key, T defaultValue) {
        return defaultValue;
    }
}
