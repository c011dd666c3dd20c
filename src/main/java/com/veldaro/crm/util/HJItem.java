/*
 * Serializable named value exposing its name, value and string form.
 */
package com.veldaro.crm.util;

import java.io.Serializable;

public interface HJItem extends Serializable {
	public String name();

	public Object value();

	public String stringValue();
}
