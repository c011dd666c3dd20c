/*
 * Loads global.properties from the class path on the first getString call and serves each later
 * key from that cached Properties. The lock makes that first load happen once.
 */
package com.veldaro.crm.util.web;

import com.veldaro.crm.util.ConfigHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings read from global.properties on the class path.
 */
public class Global {
	private static Properties props = null;

	public static synchronized String getString(String key) {
		if (props == null) {
			Properties p = new Properties();
			InputStream in = ConfigHelper.getResourceAsStream("global.properties");
			try {
				p.load(in);
				in.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			props = p;
		}
		return props.getProperty(key);
	}
}
