package com.veldaro.crm.util;

import org.apache.log4j.Logger;

/**
 * Gives the log4j logger of a name, as ILog asks for the "SYSTEM" logger.
 */
public class LogFactory {
	private static LogFactory instance = new LogFactory();

	public static LogFactory getInstance() {
		return instance;
	}

	/**
	 * log4j returns the same Logger object for the same name on every call.
	 */
	public Logger getLog(String name) {
		return Logger.getLogger(name);
	}
}
