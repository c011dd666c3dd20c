package com.veldaro.crm.util;

/**
 * The timer of an AbstractRefresh: holds the interval that is set again after each reload.
 */
public class TimerTool {
	private long interval = 0;

	/**
	 * Any value is stored as given. Zero and negatives are not rejected.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}
}
