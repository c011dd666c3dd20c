/*
 * Reads values from a Map keyed by String, the shape httpToMap builds from a request. getValue,
 * getObjectValue, containsKey and existParameter match keys ignoring case by walking the key set.
 * The typed getters instead call get with the exact key, so a key that differs only in case yields
 * 0, 0.0 or false. Values are cast to String, so a non-String value under the key throws
 * ClassCastException.
 */
package com.veldaro.crm.util;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public final class GetMapValue {
	public static String getValue(final Map request, final String myKey) {
		Iterator it = request.keySet().iterator();
		while (it.hasNext()) {
			// Every key is cast to String, so a map holding any other key type throws
			// ClassCastException during the walk.
			String key = (String) it.next();
			if (StringUtils.equalsIgnoreCase(key, myKey))
				return (String) request.get(key);
		}
		return null;
	}

	public static byte getByteValue(final Map request, final String myKey) {
		String temp = (String) request.get(myKey);
		return !StringUtils.isEmpty(temp) ? Byte.parseByte(temp) : 0;
	}

	public static short getShortValue(final Map request, final String myKey) {
		String temp = (String) request.get(myKey);
		return !StringUtils.isEmpty(temp) ? Short.parseShort(temp) : 0;
	}

	public static int getIntValue(final Map request, final String myKey) {
		String temp = (String) request.get(myKey);
		return !StringUtils.isEmpty(temp) ? Integer.parseInt(temp) : 0;
	}

	public static long getLongValue(final Map request, final String myKey) {
		String temp = (String) request.get(myKey);
		return !StringUtils.isEmpty(temp) ? Long.parseLong(temp) : 0;
	}

	public static float getFloatValue(final Map request, final String myKey) {
		String temp = (String) request.get(myKey);
		return !StringUtils.isEmpty(temp) ? Float.parseFloat(temp) : 0.0F;
	}

	public static double getDoubleValue(final Map request, final String myKey) {
		String temp = (String) request.get(myKey);
		return !StringUtils.isEmpty(temp) ? Double.parseDouble(temp) : 0.0d;
	}

	public static boolean getBooleanValue(final Map request, final String myKey) {
		String temp = (String) request.get(myKey);
		return !StringUtils.isEmpty(temp) ? Boolean.valueOf(temp).booleanValue() : false;
	}

    public static Object getObjectValue(final Map request, final String myKey) {
        Iterator it = request.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (StringUtils.equalsIgnoreCase(key, myKey))
                return request.get(key);
        }
        return null;
    }

	public static boolean containsKey(final Map request, final String myKey) {
		Iterator it = request.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			if (StringUtils.equalsIgnoreCase(key, myKey))
				return true;
		}
		return false;
	}

	/**
	 * Parameters go in first as their first value, untrimmed; attributes are put afterwards, so an
	 * attribute replaces a parameter of the same exact name. The session's MyUserInfo is copied in
	 * last, and getSession() creates a session if none exists.
	 */
	public static HashMap httpToMap(HttpServletRequest httprequest) {
		HashMap map = new HashMap();
		Enumeration en = httprequest.getParameterNames();
		while (en.hasMoreElements()) {
			String parameterName = (String) en.nextElement();
			map.put(parameterName, httprequest.getParameter(parameterName));
		}

		en = httprequest.getAttributeNames();
		while (en.hasMoreElements()) {
			String parameterName = (String) en.nextElement();
			map.put(parameterName, httprequest.getAttribute(parameterName));
		}

		if (httprequest.getSession().getAttribute("MyUserInfo") != null) {
			map.put("MyUserInfo", httprequest.getSession().getAttribute("MyUserInfo"));
		}

		return map;
	}

	/**
	 * Same match as containsKey, with the arguments to equalsIgnoreCase in the other order.
	 */
	public static boolean existParameter(final Map request, final String name) {
		Iterator it = request.keySet().iterator();
		while (it.hasNext()) {
			String parameterName = (String) it.next();
			if (StringUtils.equalsIgnoreCase(name, parameterName))
				return true;
		}
		return false;
	}
}
