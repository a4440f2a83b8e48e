/*
 * Static helpers for the shop screens. They build full image URLs from paths and codes, split
 * millisecond counts into countdown fields, and format discounts, prices and commissions. They
 * also pad numbers and product codes with zeros, read location codes from the location service,
 * and handle small view, toast, SMS, contact-export and status-bar tasks. No method keeps state
 * between calls, and the only static field is changeQuickRedirect. Every method first hands its
 * arguments to PatchProxy.proxy; when the result reports isSupported, it returns that result (void
 * methods just return) instead of running its own body. Most parsing helpers catch errors, log
 * them and fall back to 0, null, an empty string or the current time.
 */
package com.mivaro.mobile.smallshop.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.SmallShopApplication;
import com.mivaro.mobile.smallshop.base.SmallShopBaseActivity;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * All members are static, so callers use them as Utils.name(...) directly. The patch check at the
 * top of each method passes that method's argument types and return type, and its cast must agree
 * with that return type.
 */
public class Utils {
    /**
     * Passed to every PatchProxy.proxy call in this class. A method runs its own body only when
     * the proxy result does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Uri getUriFromDrawableRes(Context context, int id) {
        // Primitive arguments are boxed into the Object array and their types listed separately,
        // such as Integer.TYPE. The class given last is the return type, which the cast below
        // relies on. Each method passes its own integer.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(id)}, null, changeQuickRedirect, true, 12510, new Class[]{Context.class, Integer.TYPE}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        Resources resources = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(id) + '/' + resources.getResourceTypeName(id) + '/' + resources.getResourceEntryName(id));
    }

    public static String getImgUrl(String imgUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgUrl}, null, changeQuickRedirect, true, 12511, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (imgUrl != null) {
            if (!imgUrl.contains("http") && imgUrl.contains("//")) {
                return new StringBuffer().append("http:").append(imgUrl).toString();
            }
            if (imgUrl.contains("http") || imgUrl.contains("//") || !imgUrl.contains("/") || imgUrl.length() <= 3) {
                return imgUrl;
            }
            return SuningUrl.IMAGE_SUNING_CN + imgUrl.substring(imgUrl.indexOf("/"), imgUrl.length());
        }
        return null;
    }

    public static String getCMSImgUrl(String imgUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgUrl}, null, changeQuickRedirect, true, 12512, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only text that starts with "/" is rewritten. The slash at index 0 is dropped and the
        // rest appended to the image-host constant, so "/a/b.jpg" becomes host + "a/b.jpg". Null,
        // full URLs and every other form come back unchanged.
        if (imgUrl == null || imgUrl.indexOf("/") != 0) {
            return imgUrl;
        }
        return new StringBuffer().append(SuningUrl.IMAGE_SUNING_CN).append(imgUrl.substring(imgUrl.indexOf("/") + 1, imgUrl.length())).toString();
    }

    public static List<String> getCountDownTimeList(long timeStamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(timeStamp)}, null, changeQuickRedirect, true, 12513, new Class[]{Long.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // The list holds, in this order: seconds with tenths, minutes, hours and whole days. Zero
        // gives an empty list, so callers must check the size before reading by index.
        List<String> timeList = new ArrayList<>();
        if (timeStamp == 0) {
            return timeList;
        }
        // ms counts tenths of a second. Its remainder modulo 600 is the tenths within the current
        // minute, and dividing by 10 gives seconds with one decimal. For 3,723,450 ms: sec is
        // 3723, ms is 37234, and 37234 % 600 = 34, so mill is 3.4, shown as "03.4". Minutes are 62
        // % 60 = 2 ("02") and hours 1 ("01").
        int sec = (int) (timeStamp / 1000);
        int ms = (int) (timeStamp / 100);
        float mill = ms % 600.0f / 10.0f;
        StringBuilder sb = new StringBuilder();
        sb.append(mill < 10.0f ? "0" : "").append(mill);
        timeList.add(sb.toString());
        int min = sec / 60;
        int minues = min % 60;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(minues < 10 ? "0" : "").append(minues);
        timeList.add(sb2.toString());
        int hour = min / 60;
        int hours = hour % 24;
        StringBuilder sb3 = new StringBuilder();
        sb3.append(hours < 10 ? "0" : "").append(hours);
        timeList.add(sb3.toString());
        // Days are neither padded nor wrapped. For 50 hours, hours shows "02" and days shows "2".
        timeList.add("" + (hour / 24));
        return timeList;
    }

    public static List<String> getCountDownTimeNo(long timeStamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(timeStamp)}, null, changeQuickRedirect, true, 12514, new Class[]{Long.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Uses the same order and arithmetic as getCountDownTimeList but adds no leading zeros.
        // 3,723,450 ms gives "3.4", "2", "1", "0". Whole seconds still print a decimal, for
        // example "5.0", because mill is a float.
        List<String> timeList = new ArrayList<>();
        if (timeStamp == 0) {
            return timeList;
        }
        int sec = (int) (timeStamp / 1000);
        int ms = (int) (timeStamp / 100);
        float mill = ms % 600.0f / 10.0f;
        timeList.add("" + mill);
        int min = sec / 60;
        timeList.add("" + (min % 60));
        int hour = min / 60;
        timeList.add("" + (hour % 24));
        timeList.add("" + (hour / 24));
        return timeList;
    }

    public static long getDayTime23_59_59() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12515, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        Date date = new Date();
        SimpleDateFormat simdateFm = new SimpleDateFormat("yyyy-MM-dd");
        // Formats today's date in the device's default time zone and appends 23:59:59. Parsing
        // that back gives the last second of the local day in epoch milliseconds.
        String myDate = simdateFm.format(date) + " 23:59:59";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = sdf.parse(myDate);
        } catch (Exception e) {
            SuningLog.e("获取每天23点59分59秒的时间戳" + e.getMessage());
        }
        // If parsing failed, date still holds the new Date() from above, so the current instant is
        // returned instead of the end of the day.
        return date.getTime();
    }

    public static long getTime2Milliseconds(String valueTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{valueTime}, null, changeQuickRedirect, true, 12516, new Class[]{String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        Date date = new Date();
        // Null or empty input returns the current time. Text not in yyyy-MM-dd HH:mm:ss form also
        // returns the current time after logging, because date is replaced only on a successful
        // parse. A date without its time part is one such failure.
        if (TextUtils.isEmpty(valueTime)) {
            return date.getTime();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = sdf.parse(valueTime);
        } catch (Exception e) {
            SuningLog.e("获取毫秒指" + e.getMessage());
        }
        return date.getTime();
    }

    public static String getDiscount(float discountPrice) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(discountPrice)}, null, changeQuickRedirect, true, 12517, new Class[]{Float.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (discountPrice == 0.0f || ((double) discountPrice) > 9.9d) {
            return null;
        } else {
            try {
                // The "0.#" pattern keeps at most one decimal, and RoundingMode.UP rounds away
                // from zero. 7.25 becomes "7.3", and 8.0 becomes "8" with no ".0". The decimal
                // separator follows the default locale's symbols.
                DecimalFormat myformat = new DecimalFormat("0.#");
                myformat.setRoundingMode(RoundingMode.UP);
                double total = (double) discountPrice;
                return myformat.format(total);
            } catch (Exception e) {
                SuningLog.e("getDiscount" + e.getMessage());
                return null;
            }
        }
    }

    public static String getDiscount(String price) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 12518, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(price)) {
            return null;
        }
        try {
            // After parsing, it applies the same range check and rounding as the float overload.
            // Empty input gives null. Unparsable text such as "abc" is logged and also gives null.
            float discountPrice = Float.parseFloat(price);
            if (discountPrice != 0.0f && !(((double) discountPrice) > 9.9d)) {
                DecimalFormat myformat = new DecimalFormat("0.#");
                myformat.setRoundingMode(RoundingMode.UP);
                double total = (double) discountPrice;
                return myformat.format(total);
            }
            return null;
        } catch (Exception e) {
            SuningLog.e("getDiscount" + e.getMessage());
            return null;
        }
    }

    public static String getPresellDiscount(String price) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 12519, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(price)) {
            return null;
        }
        try {
            float discountPrice = Float.parseFloat(price);
            if (discountPrice != 0.0f && !(((double) discountPrice) > 9.9d)) {
                // Rounds half up to one decimal through BigDecimal. The value then goes back
                // through floatValue, so the text always shows a decimal. "7.25" gives "7.3" and
                // "8" gives "8.0", where getDiscount would give "8".
                return "" + new BigDecimal((double) discountPrice).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            return null;
        } catch (Exception e) {
            // Parse failures return null here without being logged.
            return null;
        }
    }

    public static String getSubTimeStr(long time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 12520, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (time >= 0) {
            // Pads 0 to 9 with one leading zero, so 5 gives "05". Values of 10 and above pass
            // through, so 123 stays "123". Any negative value shows as "00".
            return time < 10 ? "0" + time : time + "";
        } else {
            return "00";
        }
    }

    public static String buildMpImgURI(String fileId, String productCode, int width, int higth, int quality) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileId, productCode, new Integer(width), new Integer(higth), new Integer(quality)}, null, changeQuickRedirect, true, 12521, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(fileId) || TextUtils.isEmpty(productCode)) {
            return "";
        } else {
            StringBuffer buffer = new StringBuffer();
            // The environment setting picks the host. For "prd", a host number from 1 to 5 is
            // drawn at random on each call, so the same image can come back under different hosts.
            // Any other environment uses one fixed host.
            if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                buffer.append("http://image");
                buffer.append(new Random().nextInt(5) + 1);
                buffer.append(".imgcdn.example/");
            } else {
                buffer.append("http://uimgpre.imgstage.example/");
            }
            buffer.append("b2c/newcatentries/");
            // An 8-character product code is padded to 10 with "00", and a 9-character file id is
            // padded to 18 with nine zeros. Codes of other lengths are used as given.
            if (productCode.length() == 8) {
                buffer.append("00");
            }
            buffer.append(productCode);
            buffer.append("-");
            if (fileId.length() == 9) {
                buffer.append("000000000");
            }
            buffer.append(fileId);
            buffer.append("_");
            // With product code "12345678", file id "123456789", width 400, height 400 and quality
            // 90, the URL ends in b2c/newcatentries/0012345678-000000000123456789_400_400x90.jpg.
            buffer.append(width);
            buffer.append("_");
            buffer.append(higth);
            buffer.append("x");
            buffer.append(quality);
            buffer.append(".jpg");
            return buffer.toString();
        }
    }

    public static String buildMpImgURI(String fileId, String productCode, int width, int higth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileId, productCode, new Integer(width), new Integer(higth)}, null, changeQuickRedirect, true, 12522, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(fileId) || TextUtils.isEmpty(productCode)) {
            return "";
        } else {
            StringBuffer buffer = new StringBuffer();
            if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                buffer.append("http://image");
                buffer.append(new Random().nextInt(5) + 1);
                buffer.append(".imgcdn.example/");
            } else {
                buffer.append("http://uimgpre.imgstage.example/");
            }
            // Uses the uimg/mcmp/tm/ path, puts no dash between product code and file id, and has
            // no quality part. The same codes at 400 by 400 end in
            // 0012345678000000000123456789_400x400.jpg.
            buffer.append("uimg/mcmp/tm/");
            if (productCode.length() == 8) {
                buffer.append("00");
            }
            buffer.append(productCode);
            if (fileId.length() == 9) {
                buffer.append("000000000");
            }
            buffer.append(fileId);
            buffer.append("_");
            buffer.append(width);
            buffer.append("x");
            buffer.append(higth);
            buffer.append(".jpg");
            return buffer.toString();
        }
    }

    public static String buildMpImgURI(String fileId, String productCode, int width, int higth, int quality, String modifyDate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileId, productCode, new Integer(width), new Integer(higth), new Integer(quality), modifyDate}, null, changeQuickRedirect, true, 12523, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(fileId) || TextUtils.isEmpty(productCode)) {
            return "";
        } else {
            StringBuffer buffer = new StringBuffer();
            if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                buffer.append("http://image");
                buffer.append(new Random().nextInt(5) + 1);
                buffer.append(".imgcdn.example/");
            } else {
                buffer.append("http://uimgpre.imgstage.example/");
            }
            buffer.append("uimg/mcmp/tm/");
            if (productCode.length() == 8) {
                buffer.append("00");
            }
            buffer.append(productCode);
            if (fileId.length() == 9) {
                buffer.append("000000000");
            }
            buffer.append(fileId);
            // Uses the same path and padding as the four-argument form, but the suffix is height,
            // "x", then quality. Height 400 and quality 90 give _400x90.jpg.
            buffer.append("_");
            buffer.append(higth);
            buffer.append("x");
            buffer.append(quality);
            buffer.append(".jpg");
            // A non-empty modifyDate is appended as a ?ver= query, so a new value yields a
            // different URL string for the same image.
            if (!TextUtils.isEmpty(modifyDate)) {
                buffer.append("?ver=");
                buffer.append(modifyDate);
            }
            return buffer.toString();
        }
    }

    public static float parseFloat(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 12524, new Class[]{String.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        } else if (TextUtils.isEmpty(value)) {
            return 0.0f;
        } else {
            try {
                return Float.parseFloat(value);
            } catch (Exception e) {
                SuningLog.e("CommonUtil", e.getMessage());
                return 0.0f;
            }
        }
    }

    public static int getScreenWidth(SmallShopBaseActivity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 12525, new Class[]{SmallShopBaseActivity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int screenWidth = 720;
        // The device-info service comes from the activity when one is given, otherwise from the
        // application. Either way, the width is read against the application instance. 720 is
        // returned only when no service is found.
        DeviceInfoService deviceInfoService = activity != null ? (DeviceInfoService) activity.getService("device_info") : (DeviceInfoService) SmallShopApplication.getInstance().getService("device_info");
        return deviceInfoService != null ? deviceInfoService.getScreenWidth(SmallShopApplication.getInstance()) : screenWidth;
    }

    public static int getItemDecoration(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 12526, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // 8 pixels is used only when activity is null. Otherwise the dimension resource is
        // converted to pixels by getDimensionPixelOffset, which truncates to an int.
        int itemDecoration = 8;
        if (activity != null) {
            itemDecoration = activity.getResources().getDimensionPixelOffset(R.dimen.android_public_space_4dp);
        }
        return itemDecoration;
    }

    public static String getTowBitString(String prefix, int value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{prefix, new Integer(value)}, null, changeQuickRedirect, true, 12527, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer sb = new StringBuffer();
        // The "00" pattern pads to at least two digits and never cuts longer values. With prefix
        // "N", 7 gives "N07", 123 gives "N123" and -3 gives "N-03". A null prefix is appended as
        // the text "null".
        DecimalFormat myformat = new DecimalFormat("00");
        sb.append(prefix);
        if (!TextUtils.isEmpty(myformat.format((long) value))) {
            sb.append(myformat.format((long) value));
        } else {
            sb.append("00");
        }
        return sb.toString();
    }

    public static String getThreeBitString(String prefix, int value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{prefix, new Integer(value)}, null, changeQuickRedirect, true, 12528, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer sb = new StringBuffer();
        // Works like getTowBitString with a three-digit minimum, so 7 gives "007" and 1234 stays
        // "1234".
        DecimalFormat myformat = new DecimalFormat("000");
        sb.append(prefix);
        if (!TextUtils.isEmpty(myformat.format((long) value))) {
            sb.append(myformat.format((long) value));
        } else {
            sb.append("000");
        }
        return sb.toString();
    }

    public static String getTowBitStringMore(String prefix, int value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{prefix, new Integer(value)}, null, changeQuickRedirect, true, 12529, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer sb = new StringBuffer();
        // Uses a four-digit minimum, so 42 gives "0042" and 12345 stays "12345".
        DecimalFormat myformat = new DecimalFormat("0000");
        sb.append(prefix);
        if (!TextUtils.isEmpty(myformat.format((long) value))) {
            sb.append(myformat.format((long) value));
        } else {
            sb.append("0000");
        }
        return sb.toString();
    }

    public static List<String> getStrListByColon(String str, String colon) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, colon}, null, changeQuickRedirect, true, 12530, new Class[]{String.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<String> strList = new ArrayList<>();
        // The list is filled only when str contains the separator, so "abc" split on ":" gives an
        // empty list, not ["abc"]. split reads the separator as a regular expression and drops
        // trailing empty pieces. "a:b:" gives [a, b], while ":a" gives ["", a].
        if (str != null && !TextUtils.isEmpty(str) && str.contains(colon)) {
            strList.addAll(Arrays.asList(str.split(colon)));
        }
        return strList;
    }

    public static int parseInt(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 12531, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Null, empty, decimal ("1.5") or out-of-range text all make Integer.parseInt throw. Each
        // case is logged and mapped to 0.
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            SuningLog.e("CommonUtil", e.getMessage());
            return 0;
        }
    }

    public static int getScollYDistance(LinearLayoutManager layoutManager) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutManager}, null, changeQuickRedirect, true, 12532, new Class[]{LinearLayoutManager.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (layoutManager == null) {
            return 0;
        }
        // Estimates the scroll distance by treating every row as tall as the first visible one. At
        // position 3 with height 200 and top -50, the result is 3 × 200 + 50 = 650. The value is
        // exact only when all rows share one height.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView != null) {
            // Subtracting getTop adds the part of the first visible row already scrolled above the
            // top edge, since top is negative or zero there.
            return (position * firstVisiableChildView.getHeight()) - firstVisiableChildView.getTop();
        }
        return 0;
    }

    private static void updateNormalSearchBar(View view, int newProductSearchBarBackgroundColor, int percent) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(newProductSearchBarBackgroundColor), new Integer(percent)}, null, changeQuickRedirect, true, 12533, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Steps 2, 3, 4 and 5 set the given color with background alpha 0, 128, 191 and 255. Any
        // other step sets color 0 with alpha 0.
        if (percent == 2) {
            setSearchBarState(view, newProductSearchBarBackgroundColor, 0);
        } else if (percent == 3) {
            setSearchBarState(view, newProductSearchBarBackgroundColor, 128);
        } else if (percent == 4) {
            setSearchBarState(view, newProductSearchBarBackgroundColor, 191);
        } else if (percent == 5) {
            setSearchBarState(view, newProductSearchBarBackgroundColor, 255);
        } else {
            setSearchBarState(view, 0, 0);
        }
    }

    private static void setSearchBarState(View view, int color, int percent) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(color), new Integer(percent)}, null, changeQuickRedirect, true, 12534, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // setBackgroundColor must run first: it leaves the view with a color background, which
        // getBackground then returns for the alpha change. The third argument is a drawable alpha
        // from 0 to 255. A null view is ignored.
        if (view != null) {
            view.setBackgroundColor(color);
            view.getBackground().setAlpha(percent);
        }
    }

    public static int getCurrentColor(String colorString, int newProductSearchBarBackgroundColor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{colorString, new Integer(newProductSearchBarBackgroundColor)}, null, changeQuickRedirect, true, 12535, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and some color names. For
        // empty, null or unparsable text, the caller's fallback color is returned unchanged.
        if (!TextUtils.isEmpty(colorString)) {
            try {
                newProductSearchBarBackgroundColor = Color.parseColor(colorString);
            } catch (Exception e) {
                SuningLog.e("" + e);
            }
        }
        return newProductSearchBarBackgroundColor;
    }

    public static String getLoactionCityId(SmallShopBaseActivity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 12536, new Class[]{SmallShopBaseActivity.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (activity == null) {
            return "";
        } else {
            LocationService locationService = activity.getLocationService();
            return locationService != null ? locationService.getCityPDCode() : "025";
        }
    }

    public static String getLoactionCityId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12537, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Reads the application's location service, so there is no empty-string branch. Only the
        // fixed "025" code is used when no service exists.
        LocationService locationService = SmallShopApplication.getInstance().getLocationService();
        if (locationService != null) {
            return locationService.getCityPDCode();
        }
        return "025";
    }

    /**
     * Unlike the city lookups, this returns an empty string as its fallback when no location
     * service exists.
     */
    public static String getDistrictLesId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12538, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        LocationService locationService = SmallShopApplication.getInstance().getLocationService();
        if (locationService != null) {
            return locationService.getDistrictPDCode();
        }
        return "";
    }

    /**
     * Null handling matches getLoactionCityId(activity), but this returns the service's B2C city
     * code, with the same "025" fallback.
     */
    public static String getLoactionB2CCityId(SmallShopBaseActivity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 12539, new Class[]{SmallShopBaseActivity.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (activity == null) {
            return "";
        } else {
            LocationService locationService = activity.getLocationService();
            if (locationService != null) {
                return locationService.getCityB2CCode();
            }
            return "025";
        }
    }

    public static String getLoactionB2CCityId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12540, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        LocationService locationService = SmallShopApplication.getInstance().getLocationService();
        if (locationService != null) {
            return locationService.getCityB2CCode();
        }
        return "025";
    }

    public static String getDecimalData(double price) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(price)}, null, changeQuickRedirect, true, 12541, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // new BigDecimal(double) keeps the double's exact binary value, then rounds half up to one
        // decimal. toString keeps a trailing zero, so 2.25 gives "2.3" and 2 gives "2.0".
        return new BigDecimal(price).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String buildPgImgUrl(String imgUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgUrl}, null, changeQuickRedirect, true, 12542, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer buffer = new StringBuffer();
        if (TextUtils.isEmpty(imgUrl)) {
            return "";
        }
        // Only a protocol-relative address such as "//host/a.jpg" gains the "http:" prefix.
        // Anything containing "http", or lacking "//", is copied unchanged. Null or empty gives an
        // empty string.
        if (imgUrl.contains("http") || imgUrl.contains("https") || !imgUrl.contains("//")) {
            buffer.append(imgUrl);
        } else {
            buffer.append("http:");
            buffer.append(imgUrl);
        }
        return buffer.toString();
    }

    public static String productCode18(String productCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{productCode}, null, changeQuickRedirect, true, 12543, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Left-pads to 18 characters. The code is inserted into 18 zeros at index 18 minus its
        // length, and substring(0, 18) cuts off the zeros left after it, so "123456789" becomes
        // "000000000123456789". Codes longer than 18 give an empty string.
        int inputLen = productCode.length();
        if (inputLen > 18) {
            return "";
        }
        if (inputLen == 18) {
            return productCode;
        }
        StringBuilder sb = new StringBuilder("000000000000000000");
        sb.insert(18 - inputLen, productCode);
        return sb.substring(0, 18);
    }

    public static String productCode10(String productCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{productCode}, null, changeQuickRedirect, true, 12544, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Left-pads with zeros to 10 characters by the same insert-then-trim step as
        // productCode18, so "12345" becomes "0000012345"; anything longer gives "".
        int inputLen = productCode.length();
        if (inputLen > 10) {
            return "";
        }
        if (inputLen == 10) {
            return productCode;
        }
        StringBuilder sb = new StringBuilder("0000000000");
        sb.insert(10 - inputLen, productCode);
        return sb.substring(0, 10);
    }

    public static String getCommissionStr(String poitsPrice, String productPrice, String jifen_fanxian_bl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{poitsPrice, productPrice, jifen_fanxian_bl}, null, changeQuickRedirect, true, 12545, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        float basicCommission = 0.0f;
        // Commission is (points price ÷ product price) × ratio, computed in float. A product price
        // that is 0, empty or unparsable skips the division and yields "0.0".
        if (parseFloat(productPrice) != 0.0f) {
            basicCommission = (parseFloat(poitsPrice) / parseFloat(productPrice)) * parseFloat(jifen_fanxian_bl);
        }
        // ROUND_DOWN truncates to two decimals, and doubleValue drops trailing zeros. Inputs "50",
        // "200", "0.8" give 0.25 × 0.8 = 0.2 and the text "0.2". A result of 0.129 would give
        // "0.12".
        return "" + new BigDecimal((double) basicCommission).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static Bitmap loadBitmapFromView(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 12546, new Class[]{View.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (view == null) {
            return null;
        }
        // measure(0, 0) passes an unspecified spec of size 0, so the view reports the size it
        // wants with no limit. layout then applies that size to the view itself before it draws
        // into a new ARGB_8888 bitmap. A view that wants zero width or height makes createBitmap
        // throw.
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    public static boolean isPriceEmpty(String price) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 12547, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only null, empty and the exact text "0.00" count as empty. "0", "0.0" and " 0.00" are
        // treated as prices.
        return TextUtils.isEmpty(price) || TextUtils.equals("0.00", price);
    }

    public static void setBoldText(TextView view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 12548, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fake bold thickens the strokes on the TextView's own paint, so all of its text draws
        // bold without a typeface change. A null view throws NullPointerException.
        view.getPaint().setFakeBoldText(true);
    }

    public static void showToast(Context context, String msg) {
        if (PatchProxy.proxy(new Object[]{context, msg}, null, changeQuickRedirect, true, 12549, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception thrown while showing the message is logged and dropped, so it does not
        // reach the caller.
        try {
            SuningToast.showMessage(context, msg);
        } catch (Exception e) {
            SuningLog.e("PgSearchResultAdapter", "displayToast:" + e.toString());
        }
    }

    public static void showToast(Context context, int resId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, changeQuickRedirect, true, 12550, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Applies the same catch-and-log handling for a string resource id.
        try {
            SuningToast.showMessage(context, resId);
        } catch (Exception e) {
            SuningLog.e("PgSearchResultAdapter", "displayToast:" + e.toString());
        }
    }

    public static void sendMms(Context mContext, String phone_number, String smsContent) {
        if (PatchProxy.proxy(new Object[]{mContext, phone_number, smsContent}, null, changeQuickRedirect, true, 12551, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds an smsto: URI with the number and puts the text in the sms_body extra. The user
        // still sends the message from the app that opens.
        Uri uri = Uri.parse("smsto:" + phone_number);
        Intent intent = new Intent("android.intent.action.SENDTO", uri);
        intent.putExtra("sms_body", smsContent);
        // The intent is started only when resolveActivity finds an app to handle it. A device
        // without one silently does nothing instead of raising ActivityNotFoundException.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        }
    }

    public static String getContactList(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12552, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Reads every row of the phone data table with its display name and its data1 column. A
        // person with several numbers yields several entries, and duplicate rows are kept.
        String[] peoples = {"display_name", "data1"};
        Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, peoples, null, null, null);
        JsonObject phoneList = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        try {
            while (phones != null && phones.moveToNext()) {
                JsonObject detailPhone = new JsonObject();
                String name = phones.getString(phones.getColumnIndex("display_name"));
                String num = phones.getString(phones.getColumnIndex("data1"));
                // Names and numbers are trimmed, and rows missing either are skipped. Spaces
                // inside the text are removed from the number only.
                name = name == null ? "" : name.trim();
                num = num == null ? "" : num.trim();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(num)) {
                    String number = num.replaceAll(" ", "");
                    detailPhone.addProperty("name", name);
                    detailPhone.addProperty("pinyin", getPinYin(name));
                    detailPhone.addProperty("number", number);
                    jsonArray.add(detailPhone);
                }
            }
        } finally {
            // The cursor is closed in finally even if building an entry throws. A failure while
            // closing is only logged.
            if (phones != null) {
                try {
                    phones.close();
                } catch (Exception e) {
                    SuningLog.e("getContactList", e.toString());
                }
            }
        }
        // The array is stored as a string property, so readers must parse the inner JSON a second
        // time. The result looks like {"contactList":"[{\"name\":…}]"}. A null cursor gives the
        // string "[]".
        phoneList.addProperty("contactList", jsonArray.toString());
        return phoneList.toString();
    }

    private static String getPinYin(String word) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{word}, null, changeQuickRedirect, true, 12553, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        char[] w = word.toCharArray();
        HanyuPinyinOutputFormat f = new HanyuPinyinOutputFormat();
        f.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        f.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Characters above code 128 are looked up as Chinese and replaced by their first reading,
        // lowercase and without tones, so "王A" gives "wangA". All other characters are copied.
        // When the lookup throws, for example because no reading exists, that character is left
        // out.
        for (int i = 0; i < w.length; i++) {
            if (w[i] > 128) {
                try {
                    sb.append(PinyinHelper.toHanyuPinyinStringArray(w[i], f)[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                sb.append(w[i]);
            }
        }
        return sb.toString();
    }

    public static void setStatusBar(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 12554, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing below API 21, where Window.setStatusBarColor is unavailable. From 21 on, it
        // changes the window flags and system UI visibility and paints the status bar with the
        // white color resource.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(activity.getResources().getColor(R.color.white));
            window.getDecorView().setSystemUiVisibility(8192);
            // The first child of mContentView has fitsSystemWindows turned off, and insets are
            // requested again so that the changed setting is applied. A view group with no
            // children is skipped.
            ViewGroup mContentView = (ViewGroup) window.findViewById(16908290);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
                ViewCompat.requestApplyInsets(mChildView);
            }
        }
    }
}
