package com.veldaro.crm.util;

/**
 * Something that reloads itself when its source has changed.
 */
public interface Refresh {
	/**
	 * Declares no checked exceptions, so implementations must report failures unchecked.
	 */
	public void refresh();
}
