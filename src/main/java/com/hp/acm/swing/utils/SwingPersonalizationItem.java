/*
 * Typed key-value store: getData returns the stored value as T, or the given default.
 */
package com.hp.acm.swing.utils;

/**
 * Per-user data of one personalization item, kept by key: a value set under a key is read back
 * under the same key.
 */
public interface SwingPersonalizationItem {

    public void setData(String key, Object value);

    /**
     * @return the value kept under the key, or defaultValue when there is none
     */
    public <T> T getData(String key, T defaultValue);
}
