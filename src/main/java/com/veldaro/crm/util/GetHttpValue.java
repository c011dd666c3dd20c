/*
 * Reads request parameters, request attributes and session attributes by name without regard to
 * case, by walking the name enumeration and comparing each name with the one asked for. The typed
 * getters build on getParameter, getAttribute or getValue and parse the string. They return 0, 0.0
 * or false when StringUtils.isEmpty judges the value empty, and text that does not parse makes the
 * parse method throw NumberFormatException. The array getters return null when no parameter
 * matches and otherwise parse every value without trimming.
 */
package com.veldaro.crm.util;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public final class GetHttpValue {
	/**
	 * When several names differ only in case, the first one the enumeration yields wins; the value
	 * is trimmed, so " 42 " comes back as "42" and a value of only spaces as an empty string.
	 */
	public static String getParameter(final HttpServletRequest httprequest,
									  final String name) {
		Enumeration en = httprequest.getParameterNames();
		while (en.hasMoreElements()) {
			String parameterName = (String) en.nextElement();
			if (StringUtils.equalsIgnoreCase(name, parameterName))
				return httprequest.getParameter(parameterName).trim();
		}
		return null;
	}

	public static byte getByteParameter(final HttpServletRequest httprequest,
										final String name) {
		String temp = getParameter(httprequest, name);
		// Because getParameter trims, " 7 " parses as 7, while "200" is outside the byte range of
		// -128 to 127 and throws.
		return (!StringUtils.isEmpty(temp)) ? Byte.parseByte(temp) : 0;
	}

	public static short getShortParameter(final HttpServletRequest httprequest,
										  final String name) {
		String temp = getParameter(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Short.parseShort(temp) : 0;
	}

	public static int getIntParameter(final HttpServletRequest httprequest,
									  final String name) {
		String temp = getParameter(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Integer.parseInt(temp) : 0;
	}

	public static long getLongParameter(final HttpServletRequest httprequest,
										final String name) {
		String temp = getParameter(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Long.parseLong(temp) : 0L;
	}

	public static float getFloatParameter(final HttpServletRequest httprequest,
										  final String name) {
		String temp = getParameter(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Float.parseFloat(temp) : 0.0F;
	}

	public static double getDoubleParameter(final HttpServletRequest httprequest,
			final String name) {
		String temp = getParameter(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Double.parseDouble(temp) : 0.0d;
	}

	public static boolean getBooleanParameter(final HttpServletRequest httprequest,
			final String name) {
		String temp = getParameter(httprequest, name);
		// Boolean.valueOf is true only for "true" in any case, so "yes" or "1" give false.
		return (!StringUtils.isEmpty(temp)) ? Boolean.valueOf(temp).booleanValue() : false;
	}

	/**
	 * Values come back as the container supplies them, untrimmed and in full, unlike getParameter.
	 */
	public static String[] getParameterValues(final HttpServletRequest httprequest,
										  final String name) {
		Enumeration en = httprequest.getParameterNames();
		while (en.hasMoreElements()) {
			String parameterName = (String) en.nextElement();
			if (StringUtils.equalsIgnoreCase(name, parameterName))
				return httprequest.getParameterValues(parameterName);
		}
		return null;
	}
	public static int[] getIntParameterValues(final HttpServletRequest httprequest,
			final String name) {
		String[] temp = getParameterValues(httprequest, name);
		if(temp==null)return null;
		int[] result =new int[temp.length];
		for(int i=0;i<result.length;i++){
			// Integer.parseInt does not trim, so a value of " 5" here throws although
			// getIntParameter would read it as 5.
			result[i] = Integer.parseInt(temp[i]);
		}
		return result;
	}
	public static byte[] getByteParameterValues(final HttpServletRequest httprequest,
			final String name) {
		String[] temp = getParameterValues(httprequest, name);
		if(temp==null)return null;
		byte[] result =new byte[temp.length];
		for(int i=0;i<result.length;i++){
			result[i] = Byte.parseByte(temp[i]);
		}
		return result;
	}
	public static short[] getShortParameterValues(final HttpServletRequest httprequest,
			final String name) {
		String[] temp = getParameterValues(httprequest, name);
		if(temp==null)return null;
		short[] result =new short[temp.length];
		for(int i=0;i<result.length;i++){
			result[i] = Short.parseShort(temp[i]);
		}
		return result;
	}
	public static long[] getLongParameterValues(final HttpServletRequest httprequest,
			final String name) {
		String[] temp = getParameterValues(httprequest, name);
		if(temp==null)return null;
		long[] result =new long[temp.length];
		for(int i=0;i<result.length;i++){
			result[i] = Long.parseLong(temp[i]);
		}
		return result;
	}
	public static float[] getFloatParameterValues(final HttpServletRequest httprequest,
			final String name) {
		String[] temp = getParameterValues(httprequest, name);
		if(temp==null)return null;
		float[] result =new float[temp.length];
		for(int i=0;i<result.length;i++){
			result[i] = Float.parseFloat(temp[i]);
		}
		return result;
	}
	public static double[] getDoubleParameterValues(final HttpServletRequest httprequest,
			final String name) {
		String[] temp = getParameterValues(httprequest, name);
		if(temp==null)return null;
		double[] result =new double[temp.length];
		for(int i=0;i<result.length;i++){
			result[i] = Double.parseDouble(temp[i]);
		}
		return result;
	}

	/**
	 * The matching attribute is cast to String, so a non-String attribute with that name throws
	 * ClassCastException; getObjectAttribute returns it uncast.
	 */
	public static String getAttribute(final HttpServletRequest httprequest, final String name) {
		Enumeration en = httprequest.getAttributeNames();
		while (en.hasMoreElements()) {
			String parameterName = (String) en.nextElement();
			if (StringUtils.equalsIgnoreCase(name, parameterName))
				return (String) httprequest.getAttribute(parameterName);
		}
		return null;
	}

	public static byte getByteAttribute(final HttpServletRequest httprequest, final String name) {
		String temp = getAttribute(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Byte.parseByte(temp) : 0;
	}

	public static short getShortAttribute(final HttpServletRequest httprequest, final String name) {
		String temp = getAttribute(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Short.parseShort(temp) : 0;
	}

	public static int getIntAttribute(final HttpServletRequest httprequest, final String name) {
		String temp = getAttribute(httprequest, name);
		// Attribute text is not trimmed, so " 5" throws here.
		return (!StringUtils.isEmpty(temp)) ? Integer.parseInt(temp) : 0;
	}

	public static long getLongAttribute(final HttpServletRequest httprequest, final String name) {
		String temp = getAttribute(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Long.parseLong(temp) : 0;
	}

	public static float getFloatAttribute(final HttpServletRequest httprequest,
										  final String name) {
		String temp = getAttribute(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Float.parseFloat(temp) : 0.0F;
	}

	public static double getDoubleAttribute(final HttpServletRequest httprequest,
			final String name) {
		String temp = getAttribute(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Double.parseDouble(temp) : 0.0d;
	}

	public static boolean getBooleanAttribute(final HttpServletRequest httprequest,
			final String name) {
		String temp = getAttribute(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Boolean.valueOf(temp).booleanValue() : false;
	}

	public static Object getObjectAttribute(final HttpServletRequest httprequest, final String name) {
		Enumeration en = httprequest.getAttributeNames();
		while (en.hasMoreElements()) {
			String parameterName = (String) en.nextElement();
			if (StringUtils.equalsIgnoreCase(name, parameterName))
				return httprequest.getAttribute(parameterName);
		}
		return null;
	}

	/**
	 * getSession() creates a session when the request has none.
	 */
	public static Object getSessionAttribute(final HttpServletRequest httprequest, final String name) {
		HttpSession session = httprequest.getSession();
		Enumeration en = session.getAttributeNames();
		while (en.hasMoreElements()) {
			String parameterName = (String) en.nextElement();
			if (StringUtils.equalsIgnoreCase(name, parameterName))
				return session.getAttribute(parameterName);
		}
		return null;
	}

	/**
	 * Falls back to the attribute when the parameter is missing or empty: with parameter id="" and
	 * attribute id="9" the result is "9".
	 */
	public static String getValue(final HttpServletRequest httprequest, final String name) {
		String temp = getParameter(httprequest, name);
		if (StringUtils.isEmpty(temp)) {
			temp = getAttribute(httprequest, name);
		}

		return temp;
	}

	public static byte getByteValue(final HttpServletRequest httprequest, final String name) {
		String temp = getValue(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Byte.parseByte(temp) : 0;
	}

	public static short getShortValue(final HttpServletRequest httprequest, final String name) {
		String temp = getValue(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Short.parseShort(temp) : 0;
	}

	public static int getIntValue(final HttpServletRequest httprequest, final String name) {
		String temp = getValue(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Integer.parseInt(temp) : 0;
	}

	public static long getLongValue(final HttpServletRequest httprequest, final String name) {
		String temp = getValue(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Long.parseLong(temp) : 0;
	}

	public static float getFloatValue(final HttpServletRequest httprequest, final String name) {
		String temp = getValue(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Float.parseFloat(temp) : 0.0F;
	}

	public static double getDoubleValue(final HttpServletRequest httprequest, final String name) {
		String temp = getValue(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Double.parseDouble(temp) : 0.0d;
	}

	public static boolean getBooleanValue(final HttpServletRequest httprequest,
			final String name) {
		String temp =getValue(httprequest, name);
		return (!StringUtils.isEmpty(temp)) ? Boolean.valueOf(temp).booleanValue() : false;
	}

	/**
	 * True when any parameter or attribute name matches, even if its value is empty.
	 */
	public static boolean existParameter(final HttpServletRequest httprequest, final String name) {
		Enumeration en = httprequest.getParameterNames();
		while (en.hasMoreElements()) {
			String parameterName = (String) en.nextElement();
			if (StringUtils.equalsIgnoreCase(name, parameterName))
				return true;
		}
		en = httprequest.getAttributeNames();
		while (en.hasMoreElements()) {
			String attributeName = (String) en.nextElement();
			if (StringUtils.equalsIgnoreCase(name, attributeName))
				return true;
		}
		return false;
	}
}
