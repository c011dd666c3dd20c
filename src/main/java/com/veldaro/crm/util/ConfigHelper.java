/*
 * Opens a classpath resource in three tries: the context class loader with any leading slash
 * removed, then a class-relative lookup on a JDK class with the name as given, then that class's
 * own loader. It throws a RuntimeException rather than returning null.
 */
package com.veldaro.crm.util;

import java.io.InputStream;

public class ConfigHelper {
	public static InputStream getResourceAsStream(String resource) {
		String stripped = resource.startsWith("/") ? resource.substring(1)
				: resource;

		InputStream stream = null;
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		if (classLoader != null) {
			stream = classLoader.getResourceAsStream(stripped);
		}

		if (stream == null) {
			stream = org.omg.CORBA.Environment.class.getResourceAsStream(resource);
		}

		// A class from the bootstrap class path has no class loader of its own.
		if (stream == null && org.omg.CORBA.Environment.class.getClassLoader() != null) {
			stream = org.omg.CORBA.Environment.class.getClassLoader()
					.getResourceAsStream(stripped);
		}

		if (stream == null) {
			throw new RuntimeException(resource + " not found");
		}

		return stream;
	}
}
