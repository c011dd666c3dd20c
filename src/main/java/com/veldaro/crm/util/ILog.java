/*
 * Exposes one Logger named SYSTEM, obtained from the package's LogFactory, as an interface
 * constant.
 */
package com.veldaro.crm.util;

import org.apache.log4j.Logger;

public interface ILog {
	public static Logger sysLogger = LogFactory.getInstance()
			.getLog("SYSTEM");
}
