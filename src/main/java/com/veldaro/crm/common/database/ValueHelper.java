/*
 * Converts an Object into primitive, numeric, text, byte-array and JDBC date or time values,
 * mostly by parsing String.valueOf(value) with the matching wrapper parser.
 */
package com.veldaro.crm.common.database;

import com.veldaro.crm.util.DateUtils;
import com.veldaro.crm.util.StringUtils;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;

public final class ValueHelper {

    /**
     * Rejects only null; any text that is not a byte in the range -128 to 127, including an empty
     * string, throws NumberFormatException.
     */
    public static byte getByteValue(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("null to byte Error");
        } else {
            return Byte.parseByte(String.valueOf(value));
        }
    }

    /**
     * Null and empty text, as StringUtils.isEmpty judges it, raise IllegalArgumentException; other
     * non-numeric or out-of-range text raises NumberFormatException from Integer.parseInt.
     */
    public static int getIntValue(Object value) {
        if ((value == null) || (StringUtils.isEmpty(String.valueOf(value)))) {
            throw new IllegalArgumentException("null to int Error");
        } else {
            return Integer.parseInt(String.valueOf(value));
        }
    }

    /**
     * Same rules as getIntValue, within the short range.
     */
    public static short getShortValue(Object value) {
        if ((value == null) || (StringUtils.isEmpty(String.valueOf(value)))) {
            throw new IllegalArgumentException("null to short Error");
        } else {
            return Short.parseShort(String.valueOf(value));
        }
    }

    public static long getLongValue(Object value) {
        if ((value == null) || (StringUtils.isEmpty(String.valueOf(value)))) {
            throw new IllegalArgumentException("null to long Error");
        } else {
            return Long.parseLong(String.valueOf(value));
        }
    }

    /**
     * Null and whitespace-only strings both give null instead of failing; other text goes to the
     * BigDecimal constructor, so 12.50 keeps a scale of 2.
     */
    public static BigDecimal getBigDecimalValue(Object value) {
        if (value == null) {
            return null;
        } else if ((value instanceof String) && (((String) value).trim().length() == 0)){
            return null;
        }
        return new BigDecimal(String.valueOf(value));
    }

    /**
     * Only null is rejected; an empty string reaches parseFloat and throws NumberFormatException.
     */
    public static float getFloatValue(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("null to float Error");
        } else {
            return Float.parseFloat(String.valueOf(value));
        }
    }

    public static double getDoubleValue(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("null to double Error");
        } else {
            return Double.parseDouble(String.valueOf(value));
        }
    }

    public static String getStringValue(Object value) {
        if (value == null) {
            return null;
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Null gives false; parseBoolean is true only for the text true in any case, so 1 or yes give
     * false.
     */
    public static boolean getBooleanValue(Object value) {
        if (value == null) {
            return false;
        } else {
            return Boolean.parseBoolean(String.valueOf(value));
        }
    }

    /**
     * Strings are encoded with the platform default charset and byte arrays are returned as they
     * are; null or any other type gives an empty array.
     */
    public static byte[] getByteArrayValue(Object value) {
        if (value == null) {
            return new byte[0];
        } else if (value instanceof  String) {
            return ((String)value).getBytes();
        } else if (value instanceof  byte[]) {
            return (byte[])value;
        }
        return new byte[0];
    }


    /**
     * Returns epoch milliseconds. An empty string or the text 0 gives 0 as a no-date marker, and a
     * Date, including the java.sql subclasses, gives its own time. Any other type, or a string
     * that fails to parse, raises IllegalArgumentException.
     */
    private static long getDate(Object value, String format) {
        if (value == null) {
            throw new IllegalArgumentException("null to date Error");
        } else {
            try {
                if (value instanceof String) {
                    String v = (String) value;
                    if (StringUtils.isEmpty(v)) {
                        return 0L;
                    } else if ("0".equals(value)) {
                        return 0L;
                    } else {
                        return DateUtils.getDate(v, format);
                    }
                } else if (value instanceof Date) {
                    return ((Date) value).getTime();
                } else {
                    throw new IllegalArgumentException("dataType to date Error");
                }
            } catch (java.text.ParseException e) {
                e.printStackTrace();
                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    /**
     * Same as getDate, but parses through DateUtils.getTime, and a ParseException is rethrown
     * without printing a stack trace.
     */
    private static long getTime(Object value, String format) {
        if (value == null) {
            throw new IllegalArgumentException("null to time Error");
        } else {
            try {
                if (value instanceof String) {
                    String v = (String) value;
                    if (StringUtils.isEmpty(v)) {
                        return 0L;
                    } else if ("0".equals(value)) {
                        return 0L;
                    } else {
                        return DateUtils.getTime(String.valueOf(value), format);
                    }
                } else if (value instanceof Date) {
                    return ((Date) value).getTime();
                } else {
                    throw new IllegalArgumentException("dataType to time Error");
                }
            } catch (java.text.ParseException e) {

                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    public static java.sql.Date getDateValue(Object value, String format) {
        if (value==null)
            return null;
        // A result of 0 becomes null, so a Date at exactly the epoch also comes back as null.
        long date = getDate(value, format);
        if (date ==0) {
            return null;
        }

        return new java.sql.Date(date);
    }

    public static Time getTimeValue(Object value, String format) {
        if (value==null)
            return null;
        // No zero check here, so an empty string or 0 yields new Time(0), not null.
        return new Time(getTime(value, format));
    }

    public static Timestamp getTimestampValue(Object value, String format) {
        if (value==null)
            return null;
        // Uses getDate rather than getTime, and maps 0 to null in the same way as getDateValue.
        long date = getDate(value, format);
        if (date ==0) {
            return null;
        }
        return new Timestamp(date );
    }


    /**
     * Prints a Timestamp parsed from a date-time string with the same pattern as STAMPTIME_FORMAT.
     */
    public static void main(String[] arg) {
        System.out.println(getTimestampValue("2007-01-01 12:12:08",
                                             "yyyy-MM-dd HH:mm:ss"));
    }

}
