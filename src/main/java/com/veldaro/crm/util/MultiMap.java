package com.veldaro.crm.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A map of maps: each first key holds a Map of second key to value.
 */
public class MultiMap extends HashMap {
	public MultiMap() {
		super();
	}

	public MultiMap(int initialCapacity) {
		super(initialCapacity);
	}

	/**
	 * Creates key1's inner HashMap on first use. A repeated key2 replaces its value.
	 */
	public void put(Object key1, Object key2, Object value) {
		Map inner = (Map) get(key1);
		if (inner == null) {
			inner = new HashMap();
			put(key1, inner);
		}
		inner.put(key2, value);
	}

	public Object get(Object key1, Object key2) {
		Map inner = (Map) get(key1);
		return inner == null ? null : inner.get(key2);
	}

	public boolean containsKey(Object key1, Object key2) {
		Map inner = (Map) get(key1);
		return inner != null && inner.containsKey(key2);
	}

	/**
	 * Adds every entry of map, joining the inner maps of a first key both hold.
	 */
	public void putAll(MultiMap map) {
		// This overload runs only for an argument typed as MultiMap. One typed as Map reaches
		// HashMap.putAll, which shares the inner maps instead of merging them.
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			Map inner = (Map) entry.getValue();
			for (Iterator in = inner.entrySet().iterator(); in.hasNext();) {
				Map.Entry e = (Map.Entry) in.next();
				put(entry.getKey(), e.getKey(), e.getValue());
			}
		}
	}
}
