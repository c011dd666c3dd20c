/*
 * Checked exception with an optional message and no behaviour beyond Exception.
 */
package com.veldaro.crm.util;

public class HJXMLException extends Exception {

	public static final long serialVersionUID =-750320200603100100L;

	public HJXMLException() {
	}

	public HJXMLException(String message) {
		super(message);
	}
}
