/*
 * Converts between epoch milliseconds and text, and answers time-window questions for chat
 * messages. Each formatting or parsing method builds its own SimpleDateFormat per call, so no
 * formatter is shared between threads, and unreadable text becomes 0 (or the current time in
 * parseIsoTimeOrNow) instead of an exception. The freshness checks, same-day checks and the
 * relative formatter all measure against getServerTime, which combines the system clock with
 * ChatConfig.lastLoadTime. Every method except the last three first offers the call to PatchProxy
 * with changeQuickRedirect and returns the patch's result when it reports isSupported.
 */
package com.mivaro.mobile.yunxin.common.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DataUtils {
    /**
     * Handed to every PatchProxy.proxy call in this class; it is public and static so it can be
     * assigned from outside the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1 and Saturday
     * as 7, so Sunday's label comes first.
     */
    private static final String[] weekDayNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六",};

    public static long getCurrentTimeMillis() {
        // When PatchProxy reports the call as supported, its result replaces the body below; the
        // same guard opens most methods in this class.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15646, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        return System.currentTimeMillis();
    }

    public static String formatDateTime(long millisecond) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(millisecond)}, null, changeQuickRedirect, true, 15648, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Uses the default time zone and locale, e.g. 0 in a UTC zone gives 1970-01-01 00:00:00.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(millisecond));
    }

    public static long parseTimeWithPattern(String time, String pattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{time, pattern}, null, changeQuickRedirect, true, 15649, new Class[]{String.class, String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        // A malformed pattern makes this constructor throw IllegalArgumentException, which the
        // catch below does not cover; only text that fails to parse becomes 0.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            // 0 is the value the other methods here treat as no timestamp.
            return 0;
        }
    }

    public static long parseIsoTime(String time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 15650, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        // ZZ reads an offset written like +0800, so such a string is taken as eight hours ahead of
        // UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static long parseIsoTimeOrNow(String time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 15651, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        if (TextUtils.isEmpty(time)) {
            // Empty input still gives 0, as in parseIsoTime; only unreadable text falls back to
            // now.
            return 0L;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
        try {
            return format.parse(time).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    public static boolean isTimeExpired(Context context, long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Long(time)}, null, changeQuickRedirect, true, 15652, new Class[]{Context.class, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Five minutes is the default window passed on.
        return isTimeExpiredAfter(context, time, 5);
    }

    public static boolean isTimeExpiredAfter(Context context, long time, int minutes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Long(time), new Integer(minutes)}, null, changeQuickRedirect, true, 15653, new Class[]{Context.class, Long.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // A zero time means no timestamp was recorded, so it is never treated as expired.
        if (0 == time) {
            return false;
        }
        // The context is only checked for null; nothing else reads it here.
        if (null == context) {
            return false;
        }

        long serverTime = getServerTime();
        // In the "prd" environment the window is fixed at one day (86,400,000 ms) and minutes is
        // ignored; elsewhere it is minutes long, e.g. 5 gives 300,000 ms. The int product
        // overflows once minutes passes about 35,791.
        if ("prd".equals(SuningUrl.ENVIRONMENT))
            return (serverTime - time) >= (24 * 60 * 60 * 1000);
        else
            return (serverTime - time) >= minutes * 60 * 1000;
    }

    public static long getCappedInterval(long interval) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(interval)}, null, changeQuickRedirect, true, 15654, new Class[]{Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        // In "prd" every caller gets 5000 ms whatever it passed; in any other environment the
        // interval comes back unchanged.
        if ("prd".equals(SuningUrl.ENVIRONMENT))
            return 5000L;
        return interval;
    }

    public static String formatSmartTime(long millisecond) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(millisecond)}, null, changeQuickRedirect, true, 15655, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Without showTime, yesterday and two-days-ago show only their label, and older times only
        // the date.
        return formatSmartTimeDetail(millisecond, false);
    }

    public static String formatSmartTimeDetail(long millisecond, boolean showTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(millisecond), new Byte(showTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15656, new Class[]{Long.TYPE, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // 0 means no timestamp and is shown as an empty string.
        if (millisecond == 0)
            return "";
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat timeFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String result;
        Calendar serverDate = Calendar.getInstance();
        serverDate.setTimeInMillis(getServerTime()); // 服务器当前日期
        Calendar detail = Calendar.getInstance();
        detail.setTimeInMillis(millisecond);
        // Buckets compare calendar fields in the device zone: the same day gives HH:mm, one day
        // earlier the yesterday label, two days earlier the weekday name, anything else in the
        // year the full date. The day-of-year offsets are only compared within one year, so any
        // time from another year takes the outer else; e.g. server day 100 and message day 98 give
        // the weekday name.
        if (detail.get(Calendar.YEAR) == serverDate.get(Calendar.YEAR)) {
            if (detail.get(Calendar.DAY_OF_YEAR) == serverDate.get(Calendar.DAY_OF_YEAR)) {
                result = timeFormat.format(new Date(millisecond));
            } else if (detail.get(Calendar.DAY_OF_YEAR) + 1 == serverDate.get(Calendar.DAY_OF_YEAR)) {
                result = "昨天";
                if (showTime) {
                    result += " " + timeFormat.format(new Date(millisecond));
                }
            } else if (detail.get(Calendar.DAY_OF_YEAR) + 2 == serverDate.get(Calendar.DAY_OF_YEAR)) {
                int dayOfWeek = detail.get(Calendar.DAY_OF_WEEK);
                // A Gregorian Calendar always reports 1 to 7, so this only keeps the array index
                // in range.
                if (dayOfWeek < 1 || dayOfWeek > 7)
                    return "";
                result = weekDayNames[dayOfWeek - 1];
                if (showTime) {
                    result += " " + timeFormat.format(new Date(millisecond));
                }
            } else {
                if (showTime) {
                    result = timeFormat2.format(new Date(millisecond));
                } else {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    result = dateFormat.format(new Date(millisecond));
                }
            }
        } else {
            // A different year always shows the full date, with the clock time only when showTime
            // is set.
            if (showTime) {
                result = timeFormat2.format(new Date(millisecond));
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                result = dateFormat.format(new Date(millisecond));
            }
        }

        return result;
    }

    public static String formatMillis(long millis) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(millis)}, null, changeQuickRedirect, true, 15657, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        // The long is boxed to a Number, which DateFormat formats as epoch milliseconds; SSS adds
        // a three-digit millisecond field after a space.
        return dateFormat.format(millis);
    }

    public static String formatMillisVariant(long millis) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(millis)}, null, changeQuickRedirect, true, 15658, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        // Same pattern as formatMillis, so the output of either one can be read back by
        // parseWithMillis.
        return dateFormat.format(millis);
    }

    public static long parseWithMillis(String dateString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateString}, null, changeQuickRedirect, true, 15659, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        if (TextUtils.isEmpty(dateString)) {
            return 0;
        }
        // Expects the space-separated millisecond field written by formatMillis; text without it
        // fails to parse and returns 0.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        try {
            return dateFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long parseTimeToLong(String timeString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{timeString}, null, changeQuickRedirect, true, 15661, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        if (TextUtils.isEmpty(timeString)) {
            return 0;
        }
        try {
            // Reads a decimal epoch value, e.g. "1500" gives 1500; a non-numeric or out-of-range
            // string is logged and becomes 0.
            long longTime = Long.parseLong(timeString);
            return longTime;
        } catch (Exception e) {
            SuningLog.e("DataUtils", "fun#parseTimeToLong " + e);
            return 0;
        }
    }

    public static long getServerTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15664, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        // The device clock minus ChatConfig.lastLoadTime; every server-relative check in this
        // class moves whenever that field changes.
        return System.currentTimeMillis() - ChatConfig.lastLoadTime;
    }

    public static boolean isSameDay(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 15665, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        try {
            // Time resolves year, month and monthDay in the default zone, so the comparison
            // follows local midnight.
            Time targetTime = new Time();
            targetTime.set(time);
            int targetYear = targetTime.year;
            int targetMonth = targetTime.month;
            int targetDay = targetTime.monthDay;
            Time t = new Time();
            t.set(getServerTime());
            if (targetYear == t.year && targetMonth == t.month && targetDay == t.monthDay) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isRecent(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 15666, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        long serverTime = getServerTime();
        // Recent means no more than 30 minutes (1,800,000 ms) before server time; a time in the
        // future also counts as recent.
        if (serverTime > time + 30 * 60 * 1000)
            return false;
        return true;
    }

    public static boolean isInTimeRange(int startHour, int startMinute, int endHour,
                                        int endMinute) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(startHour), new Integer(startMinute), new Integer(endHour), new Integer(endMinute)}, null, changeQuickRedirect, true, 15667, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        try {
            // The bounds take today's date and seconds from the device clock, while the compared
            // moment comes from getServerTime; only hour and minute are overwritten, e.g. (9, 0,
            // 18, 30) spans 09:00 to 18:30 at the current second.
            long now = System.currentTimeMillis();
            long serverTime = getServerTime();
            Time t = new Time();
            t.set(serverTime);
            Time t1 = new Time();
            t1.set(now);
            t1.hour = startHour;
            t1.minute = startMinute;
            Time t2 = new Time();
            t2.set(now);
            t2.hour = endHour;
            t2.minute = endMinute;
            boolean result;
            // Both ends are inclusive: a moment equal to either bound counts as inside.
            if (t.before(t1)) {
                result = false;
            } else if (t.after(t2)) {
                result = false;
            } else {
                result = true;
            }
            SuningLog.i("DataUtils", "result=" + result);
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isInDay(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 15668, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Zero means no timestamp, so it is never inside any day.
        if (time == 0)
            return false;
        try {
            long serverTime = getServerTime();
            Time t = new Time();
            t.set(serverTime);
            Time t1 = new Time();
            t1.set(time);
            // The window runs from 00:00 to 23:59 of the given time's day, keeping that time's
            // seconds on both ends, so the result is true when server now falls within it.
            t1.hour = 0;
            t1.minute = 0;
            Time t2 = new Time();
            t2.set(time);
            t2.hour = 23;
            t2.minute = 59;
            boolean result;
            if (t.before(t1)) {
                result = false;
            } else if (t.after(t2)) {
                result = false;
            } else {
                result = true;
            }
            SuningLog.i("DataUtils", "result=" + result);
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Timed out when lastTime is at least two minutes (120,000 ms) after userTime, e.g. 200,000
     * and 60,000 differ by 140,000, so true; a zero userTime never times out.
     */
    public static boolean isTimeout(long lastTime, long userTime) {
        if (0 == userTime)
            return false;
        if (lastTime - userTime >= 2 * 60 * 1000)
            return true;
        else
            return false;
    }

    /** A time written by formatDateTime ("yyyy-MM-dd HH:mm:ss"); 0 when it cannot be read. */
    public static long parseDateTime(String time) {
        // Empty input is answered here, before any formatter is built.
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        return parseTimeWithPattern(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** Whether a message's time shows: the first one, or 5 minutes or more after the one before. */
    public static boolean isTimeExpired(long time, long preTime) {
        // Overloads the Context version above but needs no environment; e.g. time 400,000 and
        // preTime 100,000 are exactly 300,000 apart, so the time shows.
        return preTime <= 0 || time - preTime >= 5 * 60 * 1000;
    }
}
