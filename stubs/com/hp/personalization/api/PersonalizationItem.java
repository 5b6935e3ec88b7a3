// Stand-in for the personalization server's com.hp.personalization.api.PersonalizationItem: one named item of a user's personalization data.
package com.hp.personalization.api;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Values by key. They are kept as given and must be serializable to be persisted.
 */
public class PersonalizationItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, Object> data = new HashMap<String, Object>();

	public synchronized void setData(String key, Object value) {
		data.put(key, value);
	}

	/**
	 * @return the value kept under the key, or defaultValue when there is none
	 */
	public synchronized Object getData(String key, Object defaultValue) {
		return data.containsKey(key) ? data.get(key) : defaultValue;
	}

	private synchronized void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}
}
