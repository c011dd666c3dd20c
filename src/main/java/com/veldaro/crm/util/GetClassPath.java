/*
 * Finds the file-system directory of the class path root and, when it contains WEB-INF, cuts it
 * just after that folder. getPath(Class) asks the class's loader for the resource "" and then "/",
 * strips a file: prefix, and on Windows drops the slash before the drive letter, so /C:/app/
 * becomes C:/app/. The no-argument versions do the same through the thread's context class loader.
 * The results are URL paths, so characters such as spaces stay percent-encoded.
 */
package com.veldaro.crm.util;

import java.net.URL;

public class GetClassPath {
	public static boolean isWindows() {
		String os = (String) System.getProperties().get("os.name");
		os = os.toUpperCase();

		return os.indexOf("WINDOWS") >= 0;
	}

	public static boolean isUnixLinux()
	{
		String os = (String) System.getProperties().get("os.name");
		os = os.toUpperCase();
		return os.indexOf("LINUX") >= 0 || os.indexOf("UNIX") >= 0;
	}

	public static String getPath(final Class eclass) {
		URL root = eclass.getClassLoader().getResource("");
		String path = root == null ? null : root.getPath();

		if (StringUtils.isEmpty(path)) {
			root = eclass.getClassLoader().getResource("/");
			path = root == null ? null : root.getPath();
		}

		if (StringUtils.isEmpty(path)) {
			return null;
		}
		// Cuts a leading "file:" scheme.
		if (path.startsWith("file:")) {
			int pos = path.indexOf(":");
			path = path.substring(pos + 1);
		}

		if (!StringUtils.isEmpty(path) && path.charAt(0) == '/' && isWindows()) {
			path = path.substring(1);
		}
		return path;
	}

	public static String getPath() {
		String path = Thread.currentThread().getContextClassLoader().getResource("").getPath();

		if (StringUtils.isEmpty(path))
			path = Thread.currentThread().getContextClassLoader().getResource("/").getPath();
		if (path.startsWith("file:")) {
			int pos = path.indexOf(":");
			path = path.substring(pos + 1);
		}
		if (!StringUtils.isEmpty(path) && path.charAt(0) == '/' && isWindows()) {
			path = path.substring(1);
		}
		return path;
	}

	public static String getWebPath(final Class eclass) {
		String path = getPath(eclass);
		if (path != null) {
			int pos = path.indexOf("WEB-INF");
			if (pos >= 0) {
				// pos + 8 keeps the seven letters of WEB-INF and the separator after it:
				// /app/WEB-INF/classes/ becomes /app/WEB-INF/.
				path = path.substring(0, pos + 8);
			}
		}

		// Callers get an empty string instead of null when no root was found.
		return path == null ? "" : path;
	}

	public static String getWebPath() {
		String path = getPath();
		int pos = path.indexOf("WEB-INF");
		if (pos >= 0) {
			path = path.substring(0, pos + 8);
		}
		return path;
	}
}
