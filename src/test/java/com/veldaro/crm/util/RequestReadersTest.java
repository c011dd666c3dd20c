/*
 * Checks lookup helpers on Spring mock servlet requests and on plain maps. Names match ignoring
 * case, a missing number reads as 0, and a missing string reads as null.
 */
package com.veldaro.crm.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class RequestReadersTest {
	@Test
	public void httpValuesAreFoundIgnoringCase() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("UserName", " bob ");
		request.addParameter("ids", new String[] {"1", "2"});
		request.addParameter("empty", "");
		request.setAttribute("Empty", "7");
		// The stored value " bob " comes back trimmed, and the name matches despite the different
		// case.
		assertEquals("bob", GetHttpValue.getParameter(request, "username"));
		assertArrayEquals(new int[] {1, 2}, GetHttpValue.getIntParameterValues(request, "IDS"));
		// Gives 7 from the attribute Empty rather than from the empty parameter, so attributes are
		// searched as well and are also matched ignoring case.
		assertEquals(7, GetHttpValue.getIntValue(request, "empty"));
		assertEquals(0, GetHttpValue.getIntParameter(request, "missing"));
		assertNull(GetHttpValue.getParameter(request, "missing"));
		assertTrue(GetHttpValue.existParameter(request, "EMPTY"));
	}

	@Test
	public void mapValuesAreFoundIgnoringCase() {
		Map map = new HashMap();
		map.put("Name", "x");
		map.put("n", "12");
		assertEquals("x", GetMapValue.getValue(map, "NAME"));
		assertTrue(GetMapValue.containsKey(map, "name"));
		assertFalse(GetMapValue.existParameter(map, "other"));
		assertEquals(12, GetMapValue.getIntValue(map, "n"));
		// Unlike getValue, getIntValue does not match N to the key n here, so it returns 0.
		assertEquals(0, GetMapValue.getIntValue(map, "N"));
	}

	@Test
	public void httpToMapLetsAttributesOverrideParameters() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("a", "param");
		request.addParameter("b", "only");
		request.setAttribute("a", "attr");
		request.getSession().setAttribute("MyUserInfo", "user");
		// The attribute a replaces the parameter a in the map, and the session attribute stored
		// under MyUserInfo is copied in too.
		Map map = GetMapValue.httpToMap(request);
		assertEquals("attr", map.get("a"));
		assertEquals("only", map.get("b"));
		assertEquals("user", map.get("MyUserInfo"));
	}
}
