/*
 * Static helpers for dates kept either as strings in the dash-and-colon layouts named by the
 * pattern constants, or as java.util.Date values. parseDate splits a string by fixed character
 * positions into an int array of two, three or six fields. The add, age, difference and month-end
 * methods feed that array into a GregorianCalendar and turn the result back into text through
 * getDateByYYMMDD or getDateByYYMMDDTT. checkDate validates a string against a format chosen only
 * by the format's length: checkLen first checks length and separators, then each field's range is
 * checked, and the result is one of the message constants or null. No state is shared; each call
 * builds its own SimpleDateFormat or Calendar, and these use the JVM's default time zone and
 * locale.
 */
package com.veldaro.crm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** *//**
 * <p>
 * Title: 通用日期时间处理类
 * </p>
 * <p>
 * Description: 通用日期处理方法，包括国内习惯日期处理，和格式转换等方法
 * </p>
 *
 */
public final class DateUtils {
    /**
     * The class holds only static members, so the private constructor keeps it from being
     * instantiated.
     */
    private DateUtils() {
    }

    /** *//**
     * 日期格式[2000-01-01]
     */
    public final static String YYYYMMDD = "yyyy-MM-dd";

    /** *//**
     * 日期格式[2000-01-1]
     */
    public final static String YYYYMMD = "yyyy-MM-d";

    /** *//**
     * 格式[2000-1-01]
     */
    public final static String YYYYMDD = "yyyy-M-dd";

    /** *//**
     * 格式[2000-1-1]
     */
    public final static String YYYYMD = "yyyy-M-d";

    /** *//**
     * 时间格式[01:05:20]
     */
    public final static String TT = "HH:mm:ss";

    /** *//**
     * 时间格式为[2000-01-01 01:05:20]
     */
    public final static String YYYYMMDDTT = "yyyy-MM-dd HH:mm:ss";

    /** *//**
     * 日期文本框长度不合法
     */
    public final static String DATE_LEN = "日期长度不合法";

    /** *//**
     * 年必须是数字
     */
    public final static String YEAR_NUM_ERROR = "年必须数字";

    /** *//**
     * 月必须是数字
     */
    public final static String MONTH_NUM_ERROR = "月必须数字";

    /** *//**
     * 日必须是数字
     */
    public final static String DAY_NUM_ERROR = "日必须数字";

    /** *//**
     * 小时必须是数字
     */
    public final static String HOUR_NUM_ERROR = "小时必须数字";

    /** *//**
     * 分必须是数字
     */
    public final static String MINUTE_NUM_ERROR = "分必须数字";

    /** *//**
     * 秒必须是数字
     */
    public final static String SECOND_NUM_ERROR = "秒必须数字";

    /** *//**
     * 合法格式是[2000]
     */
    public final static String YY_FORMAT = "合法格式是[2000]";

    /** *//**
     * 合法格式是[2000-01]
     */
    public final static String YYMM_FORMAT = "合法格式是[2000-01]";

    /** *//**
     * 合法格式是[2000-01-01]
     */
    public final static String YYMMDD_FORMAT = "合法格式是[2000-01-01]";

    /** *//**
     * 合法格式是[2000-01-01 01:05:20]
     */
    public final static String YYMMDDTT_FORMAT = "合法格式是[2000-01-01 01:05:20]";

    /** *//**
     * 合法格式是[ 01:05:20]
     */
    public final static String TT_FORMAT = "合法格式是[01:05:20]";

    /** *//**
     * 年最小值
     */
    public final static int MIN_YEAR = 1900;

    /** *//**
     * 年最大值
     */
    public final static int MAX_YEAR = 2050;

    /** *//**
     * 年长度
     */
    public final static int YEAR_LEN = 4;

    /** *//**
     * 年不能小于1900，不能大于2050
     */
    public final static String YEAR_RANGE = "年不能小于1900，不能大于2050";

    /** *//**
     * 月最小值
     */
    public final static int MIN_MONTH = 1;

    /** *//**
     * 月最大值
     */
    public final static int MAX_MONTH = 12;

    /** *//**
     * 月长度
     */
    public final static int MONTH_LEN = 2;

    /** *//**
     * 月不能小于1，不能大于12
     */
    public final static String MONTH_RANGE = "月不能小于1，不能大于12";

    /** *//**
     * 天最小值
     */
    public final static int MIN_DAY = 1;

    /** *//**
     * 天最大值
     */
    public final static int MAX_DAY = 31;

    /** *//**
     * 天长度
     */
    public final static int DAY_LEN = 2;

    /** *//**
     * 天不能小于1，不能大于31
     */
    public final static String DAY_RANGE1 = "天不能小于1，不能大于31";

    /** *//**
     * 天不能小于1，不能大于30
     */
    public final static String DAY_RANGE2 = "天不能小于1，不能大于30";

    /** *//**
     * 天不能小于1，不能大于29
     */
    public final static String DAY_RANGE3 = "天不能小于1，不能大于29";

    /** *//**
     * 天不能小于1，不能大于28
     */
    public final static String DAY_RANGE4 = "天不能小于1，不能大于28";

    /** *//**
     * 时最小值
     */
    public final static int MIN_HOUR = 0;

    /** *//**
     * 时最大值
     */
    public final static int MAX_HOUR = 23;

    /** *//**
     * 时长度
     */
    public final static int HOUR_LEN = 2;

    /** *//**
     * 小时不能小于0，不能大于59
     */
    public final static String HOUR_RANGE = "小时不能小于0，不能大于59";

    /** *//**
     * 分最小值
     */
    public final static int MIN_MINUTE = 0;

    /** *//**
     * 分最大值
     */
    public final static int MAX_MINUTE = 59;

    /** *//**
     * 分长度
     */
    public final static int MINUTE_LEN = 2;

    /** *//**
     * 分不能小于0，不能大于59
     */
    public final static String MINUTE_RANGE = "分不能小于0，不能大于59";

    /** *//**
     * 秒最小值
     */
    public final static int MIN_SECOND = 0;

    /** *//**
     * 秒最大值
     */
    public final static int MAX_SECOND = 59;

    /** *//**
     * 秒长度
     */
    public final static int SECOND_LEN = 2;

    /** *//**
     * 秒不能小于0，不能大于59
     */
    public final static String SECOND_RANGE = "秒不能小于0，不能大于59";

    /** *//**
     * YY格式的日期长度
     */
    public final static int YY_LEN = 4;

    /** *//**
     * YYMM格式的日期长度
     */
    public final static int YYMM_LEN = 7;

    /** *//**
     * YYMMDD格式的日期长度
     */
    public final static int YYMMDD_LEN = 10;

    /** *//**
     * YYMMDDTT格式的日期长度
     */
    public final static int YYMMDDTT_LEN = 19;

    /** *//**
     * TT格式的日期长度
     */
    public final static int TT_LEN = 8;

    /**
     * <p>
     * 把格式是[yyyy-M-d]转换成[yyyy-MM-dd]
     * </p>
     *
     * @param date 日期
     * @return 转换后的日期
     */
    public static String getDate(String date) {
        // Empty input gives null rather than an empty string, so callers must check for null
        // before calling length().
        if (StringUtils.isEmpty(date)) {
            return null;
        }

        // Strings of ten characters or more, including full date-time strings, are taken as
        // already padded and returned untouched.
        if (date.length() >= YYMMDD_LEN) {
            return date;
        }

        StringBuffer sb = new StringBuffer();

        // Eight characters means both month and day have one digit. For example, "2001-1-1" is
        // rebuilt as "2001-" + "0" + "1-" + "0" + "1" = "2001-01-01".
        if (date.length() == 8) { //[2001-1-1]
            sb.append(date.substring(0, 5));
            sb.append('0');
            sb.append(date.substring(5, 7));
            sb.append('0');
            sb.append(date.substring(7));

            return sb.toString();
        }

        // With nine characters, the last dash at index 6 means only the month is short. For
        // example, "2001-1-10" becomes "2001-" + "0" + "1-10" = "2001-01-10".
        if ((date.length() == 9) && (date.lastIndexOf("-") == 6)) { //[2001-1-10]
            sb.append(date.substring(0, 5));
            sb.append('0');
            sb.append(date.substring(5));

            return sb.toString();
        }

        // With nine characters, the last dash at index 7 means only the day is short. For example,
        // "2001-01-1" becomes "2001-01-" + "0" + "1".
        if ((date.length() == 9) && (date.lastIndexOf("-") == 7)) { //[2001-01-1]
            sb.append(date.substring(0, 8));
            sb.append('0');
            sb.append(date.substring(8));

            return sb.toString();
        }

        // Any other short string, such as the year-month "2001-01", passes through unchanged.
        return date;
    }

    /**
     * <p>
     * 把日期格式转换成Long型日期，日期不能小于10
     * </p>
     *
     * @param date 日期
     * @return long
     */
    public static long getLong(String date) {
        // An empty string gives 0, which is also what an unsupported length gives, so the two
        // cases look alike to a caller.
        if (StringUtils.isEmpty(date)) {
            return 0;
        }

        // The separators are dropped and the digits are read as one number: "2001-02-03" becomes
        // 20010203. Non-digit content throws NumberFormatException.
        if (date.length() == YYMMDD_LEN) {
            return Long.parseLong(new StringBuffer(
                        date.substring(0, 4)).append(date.substring(5, 7)).append(date.substring(
                        8, 10)).toString());
        } else if (date.length() == YYMMDDTT_LEN) {
            // A 19-character date-time keeps six digit groups: "2001-02-03 04:05:06" becomes
            // 20010203040506, which fits in a long.
            return Long.parseLong(new StringBuffer(
                        date.substring(0, 4)).append(date.substring(5, 7)).append(date.substring(
                        8, 10)).append(date.substring(11, 13)).append(date.substring(14, 16))
                                                                            .append(date.substring(
                        17)).toString());
        }

        return 0;
    }

    /**
     * <p>
     * 解析日期格式
     * </p>
     *
     * @param date 日期
     * @return int[]
     */
    public static int[] parseDate(String date) {
        // Unlike getDate, empty input is an error here, not a null result.
        if (StringUtils.isEmpty(date)) {
            throw new RuntimeException("解析日期空指针错误");
        }

        // Trimming first means surrounding spaces do not change which length branch is taken.
        date = date.trim();

        int[] result = null;

        // Callers tell the layouts apart by the array length (2, 3 or 6). A year-month such as
        // "2001-02" gives [2001, 2].
        if (date.length() == YYMM_LEN) {
            result = new int[2];
            result[0] = Integer.parseInt(date.substring(0, 4));
            result[1] = Integer.parseInt(date.substring(5));
        } else if (date.length() == YYMMDD_LEN) { //[2001-01-01]
            result = new int[3];
            result[0] = Integer.parseInt(date.substring(0, 4));
            result[1] = Integer.parseInt(date.substring(5, 7));
            result[2] = Integer.parseInt(date.substring(8));
        } else if (date.length() == 13) {
            result = new int[6];
            result[0] = Integer.parseInt(date.substring(0, 4));
            result[1] = Integer.parseInt(date.substring(5, 7));
            result[2] = Integer.parseInt(date.substring(8, 10));
            result[3] = Integer.parseInt(date.substring(11));
            result[4] = 0;
            result[5] = 0;
        } else if (date.length() == 16) {
            result = new int[6];
            result[0] = Integer.parseInt(date.substring(0, 4));
            result[1] = Integer.parseInt(date.substring(5, 7));
            result[2] = Integer.parseInt(date.substring(8, 10));
            result[3] = Integer.parseInt(date.substring(11, 13));
            result[4] = Integer.parseInt(date.substring(14));
            result[5] = 0;
        } else if (date.length() == YYMMDDTT_LEN) { // [2001-01-01 12:20:22]
            result = new int[6];
            result[0] = Integer.parseInt(date.substring(0, 4));
            result[1] = Integer.parseInt(date.substring(5, 7));
            result[2] = Integer.parseInt(date.substring(8, 10));
            result[3] = Integer.parseInt(date.substring(11, 13));
            result[4] = Integer.parseInt(date.substring(14, 16));
            result[5] = Integer.parseInt(date.substring(17));
        } else {
            // Lengths other than 7, 10, 13, 16 and 19 are rejected, so strings that getDate has
            // not padded, such as "2001-1-1", fail here.
            throw new IllegalArgumentException("no parse Date string");
        }

        return result;
    }

    /**
     * <p>
     * 计算date加上days天之后的日期
     * </p>
     *
     * @param date 日期
     * @param days 往前或往后的天数
     * @return String
     */
    public static String addDays(Date date, int days) {
        // Adding by Calendar.DATE rolls over month and year ends, so 2001-01-31 plus 1 becomes
        // 2001-02-01. The result always carries the time of day.
        GregorianCalendar gCal = new GregorianCalendar();
        gCal.setTime(date);
        gCal.add(Calendar.DATE, days);

        return getDateByYYMMDDTT(gCal.getTime());
    }

    /**
     * <p>
     * 计算date加上days天之后的日期
     * </p>
     *
     * @param date 日期
     * @param days 往前或往后的天数
     * @return String
     */
    public static String addDays(String date, int days) {
        // Calendar months are zero-based, which is why every constructor below passes result[1] -
        // 1.
        int[] result = parseDate(date);

        GregorianCalendar gCal = null;

        if (result.length == 3) {
            gCal = new GregorianCalendar(result[0], result[1] - 1, result[2]);
        } else if (result.length == 6) {
            gCal = new GregorianCalendar(result[0], result[1] - 1, result[2], result[3], result[4],
                    result[5]);
        } else if (result.length == 2) {
            // A year-month string is treated as the first day of that month.
            gCal = new GregorianCalendar(result[0], result[1] - 1, 1);
        }

        if (gCal == null) {
            throw new RuntimeException("not avail date Format");
        }

        gCal.add(Calendar.DATE, days);

        // The output layout follows the input. Two- and three-field input returns only the date,
        // so "2001-02" plus 3 gives "2001-02-04". Six-field input returns the full date-time.
        if (result.length <= 3) {
            return getDateByYYMMDD(gCal.getTime());
        } else {
            return getDateByYYMMDDTT(gCal.getTime());
        }
    }

    /**
     * <p>
     * 计算date加上months个月之后的日期
     * </p>
     *
     * @param date 日期
     * @param months 往前或往后的月份
     * @return String
     */
    public static String addMonths(Date date, int months) {
        // Calendar.add on MONTH keeps the day but clamps it to the target month's length:
        // 2001-01-31 plus 1 month gives 2001-02-28. The time of day is not in the output.
        GregorianCalendar gCal = new GregorianCalendar();
        gCal.setTime(date);
        gCal.add(Calendar.MONTH, months);

        return getDateByYYMMDD(gCal.getTime());
    }

    /**
     * <p>
     * 计算date加上months个月之后的日期
     * </p>
     *
     * @param date 日期
     * @param months 往前或往后的月份
     * @return String
     */
    public static String addMonths(String date, int months) {
        int[] result = parseDate(date);

        GregorianCalendar gCal = null;

        // For three- or six-field input, only year, month and day go into the calendar, so any
        // time part is dropped. The result is always yyyy-MM-dd.
        if (result.length >= 3) {
            gCal = new GregorianCalendar(result[0], result[1] - 1, result[2]);
        } else if (result.length == 6) {
            gCal = new GregorianCalendar(result[0], result[1] - 1, result[2], result[3], result[4],
                    result[5]);
        } else if (result.length == 2) {
            // A year-month string starts from day 1, so "2001-01" plus 2 gives "2001-03-01".
            gCal = new GregorianCalendar(result[0], result[1] - 1, 1);
        }

        if (gCal == null) {
            throw new RuntimeException("not avail date Format");
        }

        gCal.add(Calendar.MONTH, months);

        return getDateByYYMMDD(gCal.getTime());
    }

    /**
     * <p>
     * 计算date加上hours个小时之后的日期
     * </p>
     *
     * @param date 日期
     * @param hours 小时数
     * @return String
     */
    public static String addHours(Date date, int hours) {
        GregorianCalendar gCal = new GregorianCalendar();
        gCal.setTime(date);
        gCal.add(Calendar.HOUR_OF_DAY, hours);

        return getDateByYYMMDDTT(gCal.getTime());
    }

    /**
     * <p>
     * 计算date加上所指小时数之后的日期
     * </p>
     *
     * @param date 日期
     * @param hours 小时数
     * @return String
     */
    public static String addHours(String date, int hours) {
        // All six fields are read, so the input must be 13, 16 or 19 characters long; shorter
        // layouts yield a shorter array and the index read throws. For example, "2001-02-03 22"
        // plus 3 gives "2001-02-04 01:00:00".
        int[] result = parseDate(date);

        GregorianCalendar gCal = new GregorianCalendar(result[0], result[1] - 1, result[2],
                result[3], result[4], result[5]);
        gCal.add(Calendar.HOUR_OF_DAY, hours);

        return getDateByYYMMDDTT(gCal.getTime());
    }

    /**
     * <p>
     * 计算date加上minutes分钟之后的日期
     * </p>
     *
     * @param date 日期
     * @param minutes 分钟数
     * @return String
     */
    public static String addMinutes(Date date, int minutes) {
        GregorianCalendar gCal = new GregorianCalendar();
        gCal.setTime(date);
        gCal.add(Calendar.MINUTE, minutes);

        return getDateByYYMMDDTT(gCal.getTime());
    }

    /**
     * <p>
     * 计算date加上所指分钟数之后的日期
     * </p>
     *
     * @param date 日期
     * @param minutes 分钟数
     * @return String
     */
    public static String addMinutes(String date, int minutes) {
        // Like addHours, this needs a string with a time part. "2001-02-03 23:50" plus 15 gives
        // "2001-02-04 00:05:00".
        int[] result = parseDate(date);

        GregorianCalendar gCal = new GregorianCalendar(result[0], result[1] - 1, result[2],
                result[3], result[4], result[5]);
        gCal.add(Calendar.MINUTE, minutes);

        return getDateByYYMMDDTT(gCal.getTime());
    }

    /**
     * <p>
     * 计算两个日期隔多少天（date1-date2）
     * </p>
     *
     * @param date1 日期1
     * @param date2 日期2
     * @return int
     */
    public static int dateSub(String date1, String date2) {
        // Both strings must have the same length before parsing. Only the first three parsed
        // fields are used, so any time part is ignored.
        if (date1.length() != date2.length()) {
            throw new RuntimeException("两个日期类型不一致");
        }

        int[] result1 = parseDate(date1);
        int[] result2 = parseDate(date2);

        // Calendar.getInstance carries the current clock time, and set(y, m, d) changes only the
        // date fields. Both Date values therefore share one clock time, and their difference is a
        // whole number of days apart from daylight-saving shifts. For example, "2001-03-01" minus
        // "2001-02-27" gives 2.
        Calendar cal = Calendar.getInstance();

        cal.set(result1[0], result1[1] - 1, result1[2]);

        Date d1 = cal.getTime();

        cal.set(result2[0], result2[1] - 1, result2[2]);

        Date d2 = cal.getTime();

        long daterange = d1.getTime() - d2.getTime();

        // 86400000 is the number of milliseconds in a day. The quotient is rounded, so an hour
        // gained or lost to daylight saving does not change the count. A negative result means
        // date1 is before date2.
        return (int) Math.round(daterange / 86400000d);
    }

    /**
     * <p>
     * 计算两个日期隔多少天（date1-date2）
     * </p>
     *
     * @param date1 日期1
     * @param date2 日期2
     * @return int
     */
    public static int dateSub(Date date1, Date date2) {
        // The raw millisecond difference is divided with integer division, which truncates toward
        // zero: 36 hours gives 1 and minus 36 hours gives -1. The time of day counts here, unlike
        // in the String overload.
        long daterange = date1.getTime() - date2.getTime();

        return (int) (daterange / 86400000);
    }

    /**
     * <p>
     * 根据当前日期和出生日期计算年龄
     * </p>
     *
     * @param currDate 当前日期
     * @param birthday 出生日期
     * @return int
     */
    public static int getAge(String currDate, String birthday) {
        // Both strings need at least three fields. Worked example: current 2010-05-03 and birthday
        // 2000-05-04 give 10 at first; the months are equal and day 3 is before day 4, so the age
        // is 9.
        int[] curr = parseDate(currDate);
        int[] birth = parseDate(birthday);

        // Whole calendar years, one less while this year's birthday is still to come.
        int age = curr[0] - birth[0];
        if (curr[1] < birth[1] || (curr[1] == birth[1] && curr[2] < birth[2]))
            age--;
        return age;
    }

    /**
     * <p>
     * 检查年是不是合法的
     * </p>
     *
     * @param date 日期
     * @return String
     */
    private static String checkYear(String date) {
        // Every check method returns null for a valid value and a message constant otherwise. The
        // year must lie in 1900–2050 inclusive, and any text Integer.parseInt rejects gives
        // YEAR_NUM_ERROR.
        try {
            if ((Integer.parseInt(date) < MIN_YEAR) || (Integer.parseInt(date) > MAX_YEAR)) {
                return DateUtils.YEAR_RANGE;
            }
        } catch (NumberFormatException e) {
            return DateUtils.YEAR_NUM_ERROR;
        }

        return null;
    }

    /**
     * <p>
     * 检查月是不是合法的
     * </p>
     *
     * @param date 日期
     * @return String
     */
    private static String checkMonth(String date) {
        // The month must lie in 1–12 inclusive. The leading zero in "02" is accepted by
        // Integer.parseInt.
        try {
            if ((Integer.parseInt(date) < MIN_MONTH) || (Integer.parseInt(date) > MAX_MONTH)) {
                return DateUtils.MONTH_RANGE;
            }
        } catch (NumberFormatException e) {
            return DateUtils.MONTH_NUM_ERROR;
        }

        return null;
    }

    /**
     * <p>
     * 检查天是不是合法的
     * </p>
     *
     * @param year 年
     * @param month 月
     * @param day 日
     * @return String
     */
    private static String checkDay(String year, String month, String day) {
        // The checks run from general to specific: 1–31 first, then the 30-day months, then a
        // 29-day cap for February, then the leap-year rule. For example, 1900-02-29 passes the
        // first three checks, but 1900 is divisible by 100 and not by 400, so DAY_RANGE4 is
        // returned; 2000-02-29 passes every check.
        try {
            int d = Integer.parseInt(day);

            if ((d < MIN_DAY) || (d > MAX_DAY)) {
                return DateUtils.DAY_RANGE1;
            }

            int m = Integer.parseInt(month);

            if (((m == 4) || (m == 6) || (m == 9) || (m == 11)) && (d > 30)) {
                return DateUtils.DAY_RANGE2;
            }

            if ((m == 2) && (d > 29)) {
                return DateUtils.DAY_RANGE3;
            }

            int y = Integer.parseInt(year);

            if ((m == 2) && !((((y % 4) == 0) && ((y % 100) != 0)) || ((y % 400) == 0)) &&
                    (d > 28)) {
                return DateUtils.DAY_RANGE4;
            }
        } catch (NumberFormatException e) {
            return DateUtils.DAY_NUM_ERROR;
        }

        return null;
    }

    /**
     * <p>
     * 检查小时是不是合法的
     * </p>
     *
     * @param date 日期
     * @return String
     */
    private static String checkHour(String date) {
        // The accepted hour range is MIN_HOUR to MAX_HOUR, 0–23 inclusive.
        try {
            if ((Integer.parseInt(date) < MIN_HOUR) || (Integer.parseInt(date) > MAX_HOUR)) {
                return DateUtils.HOUR_RANGE;
            }
        } catch (NumberFormatException e) {
            return DateUtils.HOUR_NUM_ERROR;
        }

        return null;
    }

    /**
     * <p>
     * 检查分是不是合法的
     * </p>
     *
     * @param date 日期
     * @return String
     */
    private static String checkMinute(String date) {
        try {
            if ((Integer.parseInt(date) < MIN_MINUTE) || (Integer.parseInt(date) > MAX_MINUTE)) {
                return DateUtils.MINUTE_RANGE;
            }
        } catch (NumberFormatException e) {
            return DateUtils.MINUTE_NUM_ERROR;
        }

        return null;
    }

    /**
     * <p>
     * 检查秒是不是合法的
     * </p>
     *
     * @param date 日期
     * @return String
     */
    private static String checkSecond(String date) {
        try {
            if ((Integer.parseInt(date) < MIN_SECOND) || (Integer.parseInt(date) > MAX_SECOND)) {
                return DateUtils.SECOND_RANGE;
            }
        } catch (NumberFormatException e) {
            return DateUtils.SECOND_NUM_ERROR;
        }

        return null;
    }

    /**
     * <p>
     * 检查日期长度及格式
     * </p>
     *
     * @param date 日期
     * @param format 格式
     * @return String
     */
    private static String checkLen(String date, String format) {
        // Only format.length() picks the branch; the pattern letters are never read. YYYYMMDD (10
        // characters) selects the date check, YYYYMMDDTT (19) the date-time check and TT (8) the
        // time check.
        switch (format.length()) {
        case YY_LEN:
            if (date.length() != YY_LEN) {
                return YY_FORMAT;
            }

            break;

        case YYMM_LEN:
            if (date.length() != YYMM_LEN) {
                return YYMM_FORMAT;
            }

            if (date.charAt(4) != '-') {
                return YYMM_FORMAT;
            }

            break;

        case YYMMDD_LEN:
            if (date.length() != YYMMDD_LEN) {
                return YYMMDD_FORMAT;
            }

            if ((date.charAt(4) != '-') || (date.charAt(7) != '-')) {
                return YYMMDD_FORMAT;
            }

            break;

        case YYMMDDTT_LEN:
            if (date.length() != YYMMDDTT_LEN) {
                return YYMMDDTT_FORMAT;
            }

            // Only the separator positions are checked, as in "2000-01-01 01:05:20". Digits are
            // checked afterwards by checkDate's field checks.
            if ((date.charAt(4) != '-') || (date.charAt(7) != '-') || (date.charAt(10) != ' ') ||
                    (date.charAt(13) != ':') || (date.charAt(16) != ':')) {
                return YYMMDDTT_FORMAT;
            }

            break;

        case TT_LEN:
            if (date.length() != TT_LEN) {
                return TT_FORMAT;
            }

            if ((date.charAt(2) != ':') || (date.charAt(5) != ':')) {
                return TT_FORMAT;
            }

            break;

        // A format of any other length is reported as DATE_LEN, whatever the date is.
        default:
            return DATE_LEN;
        }

        return null;
    }

    /**
     * <p>
     * 检查日期的合法性
     * </p>
     *
     * @param date 日期
     * @param format 格式
     * @return String
     */
    public static String checkDate(String date, String format) {
        // An empty date counts as valid and returns null, so a required field needs its own
        // emptiness check.
        if (StringUtils.isEmpty(date)) {
            return null;
        }

        // checkLen must succeed first, because the field checks below take fixed substrings that
        // assume the verified length and separators; without it, substring could throw instead of
        // returning a message.
        String err = checkLen(date, format);

        if (err != null) {
            return err;
        }

        // Checking stops at the first failing field, so only one message is ever returned. Year
        // and month come before the day because checkDay reuses them.
        switch (format.length()) {
        case YY_LEN:
            err = checkYear(date);

            if (err != null) {
                return err;
            }

            break;

        case YYMM_LEN:
            err = checkYear(date.substring(0, 4));

            if (err != null) {
                return err;
            }

            err = checkMonth(date.substring(5));

            if (err != null) {
                return err;
            }

            break;

        case YYMMDD_LEN:
            err = checkYear(date.substring(0, 4));

            if (err != null) {
                return err;
            }

            err = checkMonth(date.substring(5, 7));

            if (err != null) {
                return err;
            }

            // checkDay gets the raw year and month strings again, because it needs them for the
            // 30-day and leap-year rules.
            err = checkDay(date.substring(0, 4), date.substring(5, 7), date.substring(8));

            if (err != null) {
                return err;
            }

            break;

        case YYMMDDTT_LEN:
            err = checkYear(date.substring(0, 4));

            if (err != null) {
                return err;
            }

            err = checkMonth(date.substring(5, 7));

            if (err != null) {
                return err;
            }

            err = checkDay(date.substring(0, 4), date.substring(5, 7), date.substring(8, 10));

            if (err != null) {
                return err;
            }

            err = checkHour(date.substring(11, 13));

            if (err != null) {
                return err;
            }

            err = checkMinute(date.substring(14, 16));

            if (err != null) {
                return err;
            }

            err = checkSecond(date.substring(17));

            if (err != null) {
                return err;
            }

            break;

        // For TT the string is "HH:mm:ss", so the hour, minute and second sit at 0–1, 3–4 and 6–7.
        case TT_LEN:
            err = checkHour(date.substring(0, 2));

            if (err != null) {
                return err;
            }

            err = checkMinute(date.substring(3, 5));

            if (err != null) {
                return err;
            }

            err = checkSecond(date.substring(6));

            if (err != null) {
                return err;
            }

            break;
        }

        return null;
    }

    /**
     * <p>
     * 判断两个日期的大小
     * </p>
     *
     * @param date1 日期1
     * @param date2 日期2
     * @param format 例如：YYMMDD
     * @return -1为异常|0为date1=date2|1为date1>date2|2为date1<date2
     */
    public static int compareDate(String date1, String date2, String format) {
        // -1 means both "empty input" and "format length not handled"; it is never a real
        // comparison result.
        if (StringUtils.isEmpty(date1) || StringUtils.isEmpty(date2)) {
            return -1;
        }

        String s1;
        String s2;

        switch (format.length()) {
        case YY_LEN:
            // Only the first four characters are compared, so longer date strings can be compared
            // by year alone.
            s1 = date1.substring(0, 4);
            s2 = date2.substring(0, 4);

            if (Integer.parseInt(s1) == Integer.parseInt(s2)) {
                return 0;
            }

            if (Integer.parseInt(s1) > Integer.parseInt(s2)) {
                return 1;
            }

            if (Integer.parseInt(s1) < Integer.parseInt(s2)) {
                return 2;
            }

            break;

        case YYMM_LEN:
            s1 = date1.substring(0, 7);
            s2 = date2.substring(0, 7);
            // Replacing each dash with 0 gives fixed-width digit strings whose numeric order is
            // chronological: "2001-02" becomes 2001002, which is less than 2001011 from "2001-11".
            s1 = s1.replaceAll("-", "0");
            s2 = s2.replaceAll("-", "0");

            if (Integer.parseInt(s1) == Integer.parseInt(s2)) {
                return 0;
            }

            if (Integer.parseInt(s1) > Integer.parseInt(s2)) {
                return 1;
            }

            if (Integer.parseInt(s1) < Integer.parseInt(s2)) {
                return 2;
            }

            break;

        case TT_LEN:
            // "01:05:20" becomes "01005020", which parses as 1005020. The equal field widths keep
            // the numeric order the same as the time order.
            s1 = date1.replace(':', '0');
            s2 = date2.replace(':', '0');

            if (Integer.parseInt(s1) == Integer.parseInt(s2)) {
                return 0;
            }

            if (Integer.parseInt(s1) > Integer.parseInt(s2)) {
                return 1;
            }

            if (Integer.parseInt(s1) < Integer.parseInt(s2)) {
                return 2;
            }

            break;

        case YYMMDD_LEN:
            s1 = date1.substring(0, 10);
            s2 = date2.substring(0, 10);
            // "2001-02-03" becomes 2001002003. The value stays within int range for years up to
            // 2146.
            s1 = s1.replaceAll("-", "0");
            s2 = s2.replaceAll("-", "0");

            if (Integer.parseInt(s1) == Integer.parseInt(s2)) {
                return 0;
            }

            if (Integer.parseInt(s1) > Integer.parseInt(s2)) {
                return 1;
            }

            if (Integer.parseInt(s1) < Integer.parseInt(s2)) {
                return 2;
            }

            break;

        case YYMMDDTT_LEN:
            // The whole 19-character strings are used. "2001-02-03 04:05:06" becomes the 19-digit
            // 2001002003004005006, which is why this branch parses as long.
            s1 = date1.replaceAll("-", "0");
            s2 = date2.replaceAll("-", "0");
            s1 = s1.replace(' ', '0');
            s2 = s2.replace(' ', '0');
            s1 = s1.replaceAll(":", "0");
            s2 = s2.replaceAll(":", "0");

            if (Long.parseLong(s1) == Long.parseLong(s2)) {
                return 0;
            }

            if (Long.parseLong(s1) > Long.parseLong(s2)) {
                return 1;
            }

            if (Long.parseLong(s1) < Long.parseLong(s2)) {
                return 2;
            }

            break;
        }

        // Reached only for unhandled format lengths, because each handled branch returns from one
        // of its three exhaustive comparisons.
        return -1;
    }

    /**
     * <p>
     * 根据格式YYMMDD把日期转换成字符串
     * </p>
     *
     * @param date 日期
     * @return String 格式：yyyy-MM-dd
     */
    public static String getDateByYYMMDD(java.sql.Date date) {
        // The cast selects the java.util.Date overload; without it the call would resolve back to
        // this method and recurse.
        return getDateByYYMMDD((Date) date);
    }

    /**
     * <p>
     * 根据格式YYMMDD把日期转换成字符串
     * </p>
     *
     * @param date 日期
     * @return String 格式：yyyy-MM-dd
     */
    public static String getDateByYYMMDD(Date date) {
        // Null gives an empty string rather than null, so the result can be shown directly.
        if (date == null) {
            return "";
        }

        // A fresh formatter per call means no SimpleDateFormat instance, which is not thread-safe,
        // is shared between threads.
        SimpleDateFormat dateFormatYYMMDD = new SimpleDateFormat(YYYYMMDD);

        return dateFormatYYMMDD.format(date);
    }

    /**
     * <p>
     * 根据格式YYMMDDTT把日期转换成字符串
     * </p>
     *
     * @param date 日期
     * @return String 格式：yyyy-MM-dd HH:mm:ss
     */
    public static String getDateByYYMMDDTT(java.sql.Date date) {
        // As in getDateByYYMMDD, the cast avoids calling this overload recursively.
        return getDateByYYMMDDTT((Date) date);
    }

    /**
     * <p>
     * 根据格式YYMMDDTT把日期转换成字符串
     * </p>
     *
     * @param date 日期
     * @return String 格式：yyyy-MM-dd HH:mm:ss
     */
    public static String getDateByYYMMDDTT(Date date) {
        // Null gives an empty string; the add methods pass Calendar results here, which are never
        // null.
        if (date == null) {
            return "";
        }

        SimpleDateFormat dateFormatYYMMDDTT = new SimpleDateFormat(YYYYMMDDTT);

        return dateFormatYYMMDDTT.format(date);
    }

    /**
     * <p>
     * 返回系统当前日期（格式：yyyy-MM-dd）
     * </p>
     *
     * @return String
     */
    public static String getDateByNowYYMMDD() {
        return getDateByYYMMDD(new Date());
    }

    /**
     * <p>
     * 返回系统当前日期和时间（格式：yyyy-MM-dd HH:mm:ss）
     * </p>
     *
     * @return String
     */
    public static String getDateByNowYYMMDDTT() {
        return getDateByYYMMDDTT(new Date());
    }

    /**
     * <p>
     * 返回系统当前时间（格式：HH:mm:ss）
     * </p>
     *
     * @return String
     */
    public static String getDateByNowTT() {
        // The current time is formatted as "HH:mm:ss" only, so the date is not part of the result.
        SimpleDateFormat dateFormatTT = new SimpleDateFormat(TT);

        return dateFormatTT.format(new Date());
    }

    /**
     * <p>
     * 把日期转格式化成Date
     * </p>
     *
     * @param date 日期
     * @return Date
     */
    public static Date toDate(String date) {
        try {
            if (StringUtils.isEmpty(date)) {
                return null;
            }

            // Short forms are padded first, so "2001-1-1" becomes "2001-01-01" before the time is
            // appended.
            date = getDate(date);

            // Every accepted layout is extended to the full "yyyy-MM-dd HH:mm:ss" form, so one
            // pattern can parse them all: "2001-01-01 12" becomes "2001-01-01 12:00:00".
            if (date.length() <= YYMMDD_LEN) { //格式[yyyy-MM-dd]
                date = new StringBuffer(date).append(" 00:00:00").toString();
            } else if (date.length() == 13) { //格式[yyyy-MM-dd HH]
                date = new StringBuffer(date).append(":00:00").toString();
            } else if (date.length() == 16) { //格式[yyyy-MM-dd HH:mm]
                date = new StringBuffer(date).append(":00").toString();
            }

            // SimpleDateFormat is lenient by default, so out-of-range fields roll over:
            // "2001-02-30" parses as 2 March 2001 rather than failing.
            SimpleDateFormat dateFormatYYMMDDTT = new SimpleDateFormat(YYYYMMDDTT);

            return dateFormatYYMMDDTT.parse(date);
        } catch (ParseException e) {
            // A parse failure returns null, the same as empty input; getIntervalBySeconds relies
            // on this null to reject bad input.
            return null;
        }
    }

    /**
     * <p>
     * 一小时内，获取固定间隔秒数生成的日期
     * </p>
     *
     * @param startTime 起始时间（毫秒数）
     * @param interval 间隔时间
     * @return long[]
     */
    public static long[] getIntervalBySecond(String startTime, int interval) {
        // The interval is clamped to 1–3600 seconds, so the array below always has between 1 and
        // 3600 entries.
        if (interval < 1) {
            interval = 1;
        }

        if (interval >= 3600) {
            interval = 3600;
        }

        // startTime must be epoch milliseconds as a decimal string; anything else throws
        // NumberFormatException.
        Date date = new Date(Long.parseLong(startTime));
        // The round trip through text and parseDate yields the hour fields in the default time
        // zone.
        int[] dateStr = DateUtils.parseDate(getDateByYYMMDDTT(date));

        // Minutes and seconds are set to zero, so the series is anchored at the top of the hour
        // that contains startTime.
        GregorianCalendar gc = new GregorianCalendar(dateStr[0], dateStr[1] - 1, dateStr[2],
                dateStr[3], 0, 0);

        // The count uses integer division: an interval of 1200 gives 3 entries, and an interval of
        // 7 gives 514, the last at 3598 seconds.
        long[] result = new long[3600 / interval];

        for (int i = 0; i < result.length; i++) {
            // The calendar is advanced before each value is stored, so the first entry is one
            // interval after the hour. With 1200 the entries are :20, :40 and the next hour's :00.
            gc.add(Calendar.SECOND, interval);
            result[i] = gc.getTime().getTime();
        }

        return result;
    }

    /**
     * <p>
     * 一小时内，获取固定间隔秒数生成的日期
     * </p>
     *
     * @throws IllegalArgumentException 日期格式是[2006-01-01]或[2006-01-01 12:01:01]或[2006-01-01
     *         12]或[2006-01-01 12:01]
     * @param startTime 起始时间
     * @param interval 间隔时间
     * @return String
     */
    public static String[] getIntervalBySeconds(String startTime, int interval) {
        // Any layout toDate accepts works, including date-only input, which starts the series at
        // midnight.
        Date date = toDate(startTime);

        if (date == null) {
            throw new IllegalArgumentException(
                "日期格式是[2006-01-01]或[2006-01-01 12:01:01]或[2006-01-01 12]或[2006-01-01 12:01]");
        }

        if (interval < 1) {
            interval = 1;
        }

        if (interval >= 3600) {
            interval = 3600;
        }

        // Same hour truncation and clamping as getIntervalBySecond, but the results are formatted
        // as "yyyy-MM-dd HH:mm:ss" strings.
        int[] dateStr = DateUtils.parseDate(getDateByYYMMDDTT(date));

        GregorianCalendar gc = new GregorianCalendar(dateStr[0], dateStr[1] - 1, dateStr[2],
                dateStr[3], 0, 0);

        String[] result = new String[3600 / interval];

        for (int i = 0; i < result.length; i++) {
            gc.add(Calendar.SECOND, interval);
            result[i] = DateUtils.getDateByYYMMDDTT(gc.getTime());
        }

        return result;
    }

    /**
     * <p>
     * 取得日期的月的最后一天
     * </p>
     *
     * @param date 日期
     * @return int
     */
    public static int getMonthLastDay(Date date) {
        // getActualMaximum takes the month's real length into account, giving 28 or 29 for
        // February depending on the year.
        GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();
        gc.setTime(date);

        return gc.getActualMaximum(Calendar.DATE);
    }

    /**
     * <p>
     * 取得日期的月的最后一天
     * </p>
     *
     * @param date 日期
     * @return int
     */
    public static int getMonthLastDay(String date) {
        int[] result = parseDate(date);

        GregorianCalendar gCal = null;

        // Only year, month and day are used. A year-month string is read as day 1, so "2000-02"
        // gives 29.
        if (result.length >= 3) {
            gCal = new GregorianCalendar(result[0], result[1] - 1, result[2]);
        } else if (result.length == 2) {
            gCal = new GregorianCalendar(result[0], result[1] - 1, 1);
        }

        if (gCal == null) {
            throw new RuntimeException("not avail date Format");
        }

        return gCal.getActualMaximum(Calendar.DATE);
    }

    /**
     * <p>
     * 获取日期的月份
     * </p>
     *
     * @param date 日期
     * @return int
     */
    public static int getMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Calendar.MONTH is zero-based, so adding one gives 1–12.
        return cal.get(Calendar.MONTH) + 1;
    }

    /**
     * <p>
     * 获取日期的年份
     * </p>
     *
     * @param date 日期
     * @return int
     */
    public static int getYear(Date date) {
        // The year is read in the default time zone, so a Date near midnight on 31 December can
        // report either year depending on the zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return cal.get(Calendar.YEAR);
    }

    /**
     * <p>
     * 把字符串类型的日期 转化成长整形类型
     * </p>
     *
     * @param date
     * @param format
     * @throws ParseException
     * @return
     */
    public static long getDate(String date, String format) throws ParseException {
        // Year-only strings (4 characters) and strings of 5 to 7 characters throw before any
        // parsing takes place.
        if (date.length() == YY_LEN) {
            throw new IllegalArgumentException();
        }

        if ((date.length() > YY_LEN) && (date.length() <= YYMM_LEN)) {
            throw new IllegalArgumentException();
        }

        // Date-only text gets " 00:00:00" appended, so format must include a time part matching
        // that suffix, such as YYYYMMDDTT. The result is epoch milliseconds in the default zone.
        if (date.trim().length() <= YYMMDD_LEN) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);

            return dateFormat.parse(new StringBuffer(date).append(" 00:00:00")
                                                                          .toString()).getTime();
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);

            return dateFormat.parse(date).getTime();
        }
    }

    /**
     * <p>
     * 根据字符串型时间转换成长整形
     * </p>
     *
     * @param time
     * @param format
     * @throws ParseException
     * @return
     */
    public static long getTime(String time, String format) throws ParseException {
        // The text is parsed with the given format whatever its length. With a time-only pattern
        // such as TT, SimpleDateFormat fills in 1970-01-01, so the result is the offset from that
        // day in the default zone.
        if (time.length() <= TT_LEN) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);

            return dateFormat.parse(time).getTime();
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);

            return dateFormat.parse(time).getTime();
        }
    }

    /**
     * <p>
     * 把日期按显示格式转化成字符串类型
     * </p>
     *
     * @param date
     * @param format
     * @return
     */
    public static String getDate(Date date, String format) {
        // format may be any SimpleDateFormat pattern; with TT a Date formats as, for example,
        // "01:05:20".
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);

        return dateFormat.format(date);
    }

    /** *//**
     * 测试
     *
     * @param args String[]
     */
    public static void main(String[] args) {
        try {
            // An interval of 20 * 60 = 1200 seconds yields three timestamps in the hour containing
            // the given epoch value.
            long[] date = getIntervalBySecond(Long.toString(1158489667750L),20 * 60);
            
            for (int i = 0; i < date.length; i++) {
                System.out.println(new Date(date[i]).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
