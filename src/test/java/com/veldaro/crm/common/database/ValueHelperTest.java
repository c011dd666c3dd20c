/*
 * Checks ValueHelper's conversions of text, dates and other objects into SQL value types, and what
 * each conversion does with blank or unusable input.
 */
package com.veldaro.crm.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.junit.Test;

public class ValueHelperTest {
    @Test
    public void datesComeFromTextOrDates() {
        assertEquals(Timestamp.valueOf("2007-01-01 12:12:08"),
                ValueHelper.getTimestampValue("2007-01-01 12:12:08", "yyyy-MM-dd HH:mm:ss"));
        assertEquals(java.sql.Date.valueOf("2007-01-01"),
                ValueHelper.getDateValue("2007-01-01", TableDefine.DATE_FORMAT));
        assertNull(ValueHelper.getDateValue("", TableDefine.DATE_FORMAT));
        // A java.util.Date becomes a Timestamp with the same millisecond time, and the pattern,
        // empty here, is not needed.
        assertEquals(5L, ValueHelper.getTimestampValue(new java.util.Date(5L), "").getTime());
    }

    @Test
    public void emptyValuesGiveNullOrFail() {
        // Blank text gives null for BigDecimal, but an IllegalArgumentException for int, as below.
        assertNull(ValueHelper.getBigDecimalValue(" "));
        assertEquals(new BigDecimal("1.5"), ValueHelper.getBigDecimalValue("1.5"));
        try {
            ValueHelper.getIntValue("");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("null to int Error", e.getMessage());
        }
        try {
            // An object that is neither text nor a date is refused with its own message.
            ValueHelper.getDateValue(new Object(), TableDefine.DATE_FORMAT);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("dataType to date Error", e.getMessage());
        }
    }
}
