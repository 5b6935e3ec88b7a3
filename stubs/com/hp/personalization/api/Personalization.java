// Stand-in for the personalization server's personalization of one key: its items by name.
package com.hp.personalization.api;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Personalization implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, PersonalizationItem> items = new HashMap<String, PersonalizationItem>();

	/**
	 * @return the item of that name, a new empty one the first time
	 */
	public synchronized PersonalizationItem getItem(String name) {
		PersonalizationItem item = items.get(name);
		if (item == null) {
			item = new PersonalizationItem();
			items.put(name, item);
		}
		return item;
	}

	private synchronized void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}
}
