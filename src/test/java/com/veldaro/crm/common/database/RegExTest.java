/*
 * Checks RegEx.findWhereFieldName, which gives two HJItemMaps for a where clause: the first for
 * each compared column, the second for the ?name? parameters. Also checks isUpdate.
 */
package com.veldaro.crm.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veldaro.crm.util.HJItemMap;

import org.junit.Test;

public class RegExTest {
    @Test
    public void whereFieldsAndTheirParametersAreFound() {
        HJItemMap[] items = RegEx.findWhereFieldName("id=?id? and name like ?n? and status >= 1 and (x<>?x?) and y!=?y?");
        assertEquals(5, items[0].length());
        assertEquals("id", items[0].item(0).name());
        // A column compared with a ?param? gets value 1, and a column compared with a literal,
        // like status, gets 0. This holds for <> and != as well as =.
        assertEquals("1", items[0].item(0).stringValue());
        assertEquals("name", items[0].item(1).name());
        assertEquals("0", items[0].item("status").stringValue());
        assertEquals("x", items[0].item(3).name());
        assertEquals("1", items[0].item(3).stringValue());
        assertEquals("y", items[0].item(4).name());
        // The second map holds the four parameters in clause order: id, n, x, y.
        assertEquals(4, items[1].length());
        assertEquals("n", items[1].item(1).name());
    }

    @Test
    public void noFieldGivesNullAndNoParameterNoSecondMap() {
        // A clause with no comparison gives null, and a clause with only literals gives a null
        // second map.
        assertNull(RegEx.findWhereFieldName("1"));
        assertNull(RegEx.findWhereFieldName("status = 1")[1]);
        assertTrue(RegEx.isUpdate("UPDATE t set a=1"));
        assertFalse(RegEx.isUpdate(""));
    }
}
