/*
 * Adapts one remote personalization item to SwingPersonalizationItem. The item is fetched once, by
 * key with the ITEM strategy and then by metadata; reads and writes go to it, and reads fall back
 * to the default while it is null.
 */
package com.hp.acm.swing.container;

import com.hp.acm.swing.utils.SwingPersonalizationItem;
import com.hp.personalization.api.PersonalizationFetchStrategy;
import com.hp.personalization.api.PersonalizationItem;

public class SwingPersonalizationImpl implements SwingPersonalizationItem {

    private PersonalizationItem innerItem;

    public SwingPersonalizationImpl(PersonalizationFactory personalizationFactory, String key, String metaData) {
        // Requires getPersonalizationFactory to return a factory; when it returns null, this
        // chained call throws NullPointerException.
        innerItem = personalizationFactory.getPersonalizationFactory().getPersonalization(key, PersonalizationFetchStrategy.ITEM).getItem(metaData);
    }

    public void setData(String key, Object value) {
        if (innerItem != null) {
            innerItem.setData(key, value);
        }
    }

    public <T> T getData(String key, T defaultValue) {
        if (innerItem != null) {
            // The cast is unchecked, so a stored value of another type only fails where the caller
            // uses it.
            return (T) innerItem.getData(key, defaultValue);
        }
        return defaultValue;
    }
}
