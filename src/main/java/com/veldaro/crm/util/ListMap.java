package com.veldaro.crm.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps a List under each name; get(name) gives that list.
 */
public class ListMap extends HashMap {
	public ListMap(int initialCapacity) {
		super(initialCapacity);
	}

	/**
	 * The list is created on first use of a name. Items keep insertion order, and duplicates are
	 * kept.
	 */
	public void putList(String name, HJItemMap item) {
		List list = (List) get(name);
		if (list == null) {
			list = new ArrayList();
			put(name, list);
		}
		list.add(item);
	}
}
