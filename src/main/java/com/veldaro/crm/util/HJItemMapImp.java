/*
 * Keeps HJItem entries in insertion order in an array that grows by five slots when full. Lookups
 * by name ignore case and return the earliest match. Positions outside 0 to length() - 1 give null
 * rather than an exception.
 */
package com.veldaro.crm.util;

public class HJItemMapImp implements HJItemMap {

	public static final long serialVersionUID =-750320200608120001L;

	private HJItem[] items;
	private int size = 0;

	public HJItemMapImp(int initialCapacity) {
		if (initialCapacity <= 0) {
			throw new IllegalArgumentException("Argument less than 1");
		}
		items = new HJItem[initialCapacity];
	}

	public int length() {
		return size;
	}

	public HJItem item(int i) {
		if (i < 0 || i >= length()) {
			return null;
		}
		return items[i];
	}

	public HJItem item(String name) {
		for (int i = 0; i < length(); i++) {
			if (name.equalsIgnoreCase(items[i].name())) {
				return items[i];
			}
		}

		return null;
	}

	public void add(String name, Object value) {
		// Full array: with capacity 2 and two items, the third add grows it to 7 slots.
		if (size == items.length) {
			HJItem[] temp = new HJItem[items.length];
			System.arraycopy(items, 0, temp, 0, items.length);
			items = new HJItem[temp.length + 5];
			System.arraycopy(temp, 0, items, 0, temp.length);
		}
		HJItemImp item = new HJItemImp();
		item.name = name;
		item.value = value;
		items[size++] = item;
	}

	/**
	 * Adds only when no stored name matches ignoring case; add itself accepts duplicates, which
	 * item(String) then hides behind the earliest.
	 */
	public void uniqueAdd(String name,Object value){
		boolean unique = true;
		for(int i = 0; i<length();i++){
			if(items[i].name().equalsIgnoreCase(name)){
				unique = false;
				break;
			}
		}
		if(unique){
			add(name,value);
		}
	}

	class HJItemImp implements HJItem {
		public static final long serialVersionUID =-750320200608120002L;
		String name;
		Object value;

		public String name() {
			return name;
		}

		public Object value() {
			return value;
		}

		/**
		 * toString on the value, so a null value throws NullPointerException.
		 */
		public String stringValue() {
			return value.toString();
		}
	}


}
