/*
 * Serializable collection of HJItem entries read by position or name.
 */
package com.veldaro.crm.util;

import java.io.Serializable;

public interface HJItemMap extends Serializable {
	public int length();

	public HJItem item(int i);

	public HJItem item(String name);
}
