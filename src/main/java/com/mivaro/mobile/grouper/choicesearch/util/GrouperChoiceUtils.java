/*
 * Static, stateless helpers that turn raw server strings into display text and text spans, build
 * image URLs, read location codes, fade a search bar as a list scrolls, and wrap a few Android
 * actions: toasts, SMS, contact export, capturing a view as a bitmap and saving it. Most methods
 * stand alone. The sales and customer count methods reuse parseInt and getDecimalData. The
 * search-bar path runs updateSearchBar, then updateSearchBarState, then updateNormalSearchBar,
 * then setSearchBarState. getContactList calls getPinYin for each contact. Most parsers fall back
 * to zero, an empty value, null or the current time on bad input, but getFormatPriceStr(Context,
 * String), showDiffSize and showDiffYuanSize let number-format exceptions reach the caller.
 */
package com.mivaro.mobile.grouper.choicesearch.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.manager.BoosterManager;
import com.mivaro.mobile.ebuy.snsdk.meteor.manager.GlideManager;
import com.mivaro.mobile.ebuy.snsdk.meteor.manager.ImageLoaderManager;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.popularize.utils.ShareImageUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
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
 * 通用工具类
 *
 */
public class GrouperChoiceUtils {

    /**
     * 获取图片URL
     *
     * @param imageUrl
     * @return
     */
    public static String getImgUrl(String imageUrl) {
        if (imageUrl != null) {
            // A protocol-relative address such as "//host/a.jpg" gets "http:" put in front. The
            // "http" check also matches "https", so absolute URLs of either scheme skip this
            // branch and are returned unchanged by the last branch.
            if (!imageUrl.contains("http") && imageUrl.contains("//")) {
                return new StringBuffer().append("http:").append(imageUrl).toString();
            } else if (!imageUrl.contains("http") && !imageUrl.contains("//") && imageUrl.contains("/") && imageUrl.length() > 3) {
                return SuningUrl.IMAGE_SUNING_CN + imageUrl.substring(imageUrl.indexOf("/"), imageUrl.length());
            } else {
                return imageUrl;
            }
        }
        return null;
    }

    /**
     * 运营干预图片处理
     * @param imageUrl
     * @return
     */
    public static String getCMSImgUrl(String imageUrl) {
        // Only a path that starts with "/" is rewritten. Unlike getImgUrl, the leading slash is
        // dropped before the host constant is added, so "/a.jpg" becomes the host followed by
        // "a.jpg". Null and every other value come back unchanged.
        if (imageUrl != null && imageUrl.indexOf("/") == 0) {
            return new StringBuffer().append(SuningUrl.IMAGE_SUNING_CN).append(imageUrl.substring(imageUrl.indexOf("/") + 1, imageUrl.length())).toString();
        } else {
            return imageUrl;
        }
    }

    /**
     * @description 获取格式化 带大小的price
     * @param context
     * @param priceStr
     * @param firstSize
     * @param secondSize
     * @return
     */
    public static SpannableString getFormatPriceStr(Context context, String priceStr, int firstSize, int secondSize) {
        if (TextUtils.isEmpty(priceStr)) {
            return new SpannableString("");
        }
        // A null context still lets the price be formatted through the application's string
        // resource, but the size spans below are skipped, because they need the caller's context
        // for sp conversion.
        Context appContext = context;
        if (appContext == null) {
            appContext = SuningApplication.getInstance();
        }
        float priceNum = 0;
        // Text that is not a number is logged and formatted as 0, so "abc" shows as a zero price
        // rather than throwing.
        try {
            priceNum = Float.parseFloat(priceStr);
        } catch (Exception e) {
            SuningLog.e("Utils", e.getMessage());
        }
        // "0.##" drops trailing zeros, so "12.50" gives "12.5" and "12.00" gives "12".
        DecimalFormat format = new DecimalFormat("0.##");
        String price = format.format(priceNum);
        String priceStrTemp = String.format(appContext.getString(R.string.home_price), price);
        // Spans are added only when the formatted resource text contains the yuan sign. Otherwise
        // the caller's original string is returned with no formatting at all.
        if (priceStrTemp.contains("\u00a5")) {
            int len = priceStrTemp.length();
            // 未传入context时不设置字号
            if (len > 0 && context != null) {
                SpannableString spannableStr = new SpannableString(priceStrTemp);
                // Character 0 gets firstSize and everything after it gets secondSize, both in sp.
                // This assumes the currency sign is the first character of the resource text.
                spannableStr.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(context, firstSize)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStr.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(context, secondSize)), 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableStr;
            }
            return new SpannableString(priceStrTemp);
        } else {
            return new SpannableString(priceStr);
        }
    }

    /**
     *
     * @param context
     * @param priceStr
     * @return
     */
    public static String getFormatPriceStr(Context context, String priceStr) {
        if (TextUtils.isEmpty(priceStr)) {
            return "";
        }
        // Unlike the overload above, a non-numeric string here throws NumberFormatException to the
        // caller.
        float priceNum = Float.parseFloat(priceStr);
        // "0.00" always shows two decimals, so "5" gives "5.00" and "3.456" gives "3.46"
        // (DecimalFormat's default HALF_EVEN rounding).
        DecimalFormat format = new DecimalFormat("0.00");
        priceStr = format.format(priceNum);
        return context.getString(R.string.home_global_yuan) + priceStr;
    }

    /**
     * @description设置文字大小
     * @param context
     * @param str
     * @param xiaoScale
     * @param dianScale
     * @return
     */
    public static SpannableString showDiffSize(Context context, String str, float xiaoScale, float dianScale) {
        if (str == null || str.trim().isEmpty()) {
            return new SpannableString("");
        }
        // A non-numeric string throws NumberFormatException here, since only null and blank input
        // are screened above.
        BigDecimal bd = new BigDecimal(str);
        // Extra decimals are cut, not rounded: "12.999" becomes 12.99. Going through doubleValue
        // then drops trailing zeros, so "12.50" shows as 12.5 and "12" as 12.0.
        bd = bd.setScale(2, BigDecimal.ROUND_DOWN);
        String price = context.getString(R.string.home_global_yuan) + bd.doubleValue();
        SpannableString spannable = new SpannableString(price);
        float yuanSize = xiaoScale;
        float dotSize = dianScale;

        int len = price.length();
        // The currency prefix at index 0 is scaled by xiaoScale. When a dot is present, the dot
        // and the decimals after it are scaled by dianScale.
        int index = price.indexOf(".");
        if (index > 0) {
            spannable.setSpan(new RelativeSizeSpan(yuanSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(dotSize), index, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new RelativeSizeSpan(yuanSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * @param context
     * @param str
     * @param xiaoScale
     * @param dianScale
     * @param needdian  是否保留两位小数点
     * @return
     */
    public static SpannableString showDiffYuanSize(Context context, String str, float xiaoScale, float dianScale, boolean needdian) {
        if (str == null || str.trim().isEmpty()) {
            return new SpannableString("");
        }
        DecimalFormat format;
        // needdian forces exactly two decimals ("0.00"). Otherwise up to two decimals are shown
        // with trailing zeros dropped ("0.##"), so 8.50 gives "8.5" or "8.50".
        if (needdian) {
            format = new DecimalFormat("0.00");

        } else {
            format = new DecimalFormat("0.##");
        }
        // A non-numeric string throws NumberFormatException here.
        float priceNum = Float.parseFloat(str);
        String price = format.format(priceNum);

        price = context.getString(R.string.home_global_yuan) + price;
        SpannableString spannable = new SpannableString(price);
        float yuanSize = xiaoScale;
        float dotSize = dianScale;

        int len = price.length();
        int index = price.indexOf(".");
        if (index > 0) {
            spannable.setSpan(new RelativeSizeSpan(dotSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(dotSize), index, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new RelativeSizeSpan(yuanSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * @param delMil @description 获取返回值List.0:秒(带一位小数),1:分,2:时,3:天
     * @return
     */
    public static List<String> getCountDownTimeList(long delMil) {
        List<String> timeList = new ArrayList<String>();
        // Exactly zero gives an empty list, so callers must check the size before reading the four
        // entries.
        if (delMil == 0) {
            return timeList;
        }
        // Whole seconds. The int cast limits the input to about 24.8 days of milliseconds before
        // overflow.
        int del = (int) (delMil / 1000);
        // Tenths of a second within the current minute, 0 to 599. For example, 125300 ms gives
        // 1253 % 600 = 53, which is 5.3 seconds and shows as "05.3".
        float miSecDel = (int) (delMil / 100) % 600.0F;
        float miSec = miSecDel / 10;
        timeList.add((miSec < 10 ? 0 + "" : "") + miSec);

        // Going by the arithmetic, entry 1 holds minutes within the hour (total minutes % 60),
        // entry 2 holds hours within the day (total hours % 24) and entry 3 holds whole days.
        // Entries 1 and 2 are zero-padded to two digits.
        int min = del / 60;
        int sec = min % 60;
        timeList.add((sec < 10 ? 0 + "" : "") + sec);

        int hour = min / 60;
        int minute = hour % 24;
        timeList.add((minute < 10 ? 0 + "" : "") + minute);
        int day = hour / 24;
        timeList.add(day + "");
        return timeList;
    }

    /**
     * 返回值,0:秒(带一位小数),1:分,2:时,3:天
     */
    public static List<String> getCountDownTimeNo(long delMil) {
        // Same arithmetic as getCountDownTimeList, but with no zero padding, so 5.3 seconds stays
        // "5.3" and 7 minutes stays "7".
        List<String> timeList = new ArrayList<String>();
        if (delMil == 0) {
            return timeList;
        }
        int del = (int) (delMil / 1000);


        float miSecDel = (int) (delMil / 100) % 600.0F;
        float miSec = miSecDel / 10;
        timeList.add(miSec + "");


        int min = del / 60;
        int sec = min % 60;
        timeList.add(sec + "");

        int hour = min / 60;
        int minute = hour % 24;
        timeList.add(minute + "");

        int day = hour / 24;
        timeList.add(day + "");
        return timeList;
    }


    /**
     * 获取当天23：59：59的毫秒值
     *
     * @return
     */
    public static long getDayTime23_59_59() {
        Date currentDate = new Date();
        long millis = 0L;
        // Builds today's date in the default time zone with " 23:59:59" appended, then parses it
        // back. If parsing fails, the method returns the current time instead.
        String dateStrUrl = new SimpleDateFormat("yyyy-MM-dd").format(currentDate) + " 23:59:59";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            currentDate = simpleDateFormat.parse(dateStrUrl);
        } catch (Exception e) {
            SuningLog.e("获取每天23点59分59秒的时间戳" + e.getMessage());
        }
        millis = currentDate.getTime();
        return millis;
    }

    /**
     * 时间转化成毫秒值
     *
     * @param time 格式 yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static long getTime2Milliseconds(String time) {
        Date currentDate = new Date();
        long millis = 0L;
        // Empty input returns the current time in milliseconds.
        if (TextUtils.isEmpty(time)) {
            millis = currentDate.getTime();
            return millis;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The string is parsed in the default time zone. Unparseable text is logged, and the
            // current time set above is returned.
            currentDate = simpleDateFormat.parse(time);
        } catch (Exception e) {
            SuningLog.e("获取毫秒指" + e.getMessage());
        }
        millis = currentDate.getTime();
        return millis;
    }

    /**
     * 得到具体的减数
     *
     * @param startTime
     * @return
     */
    public static String getDiscount(float startTime) {
        // Zero and values above 9.9 return null. Negative values are formatted.
        if (startTime == 0 || startTime > 9.9) {
            return null;
        }
        try {
            // One decimal, always rounded up and away from zero, with trailing zeros dropped. For
            // example, 8.51 gives "8.6" and 8.0 gives "8".
            DecimalFormat format = new DecimalFormat("0.#");
            format.setRoundingMode(RoundingMode.UP);
            return format.format(startTime);
        } catch (Exception e) {
            SuningLog.e("getDiscount" + e.getMessage());
        }
        return null;
    }

    /**
     * 得到具体的减数
     *
     * @param originStr
     * @return
     */
    public static String getDiscount(String originStr) {
        if (TextUtils.isEmpty(originStr)) {
            return null;
        }
        try {
            // Non-numeric text throws here. The catch below logs it and the method returns null.
            float startTime = Float.parseFloat(originStr);
            if (startTime == 0 || startTime > 9.9) {
                return null;
            }
            DecimalFormat format = new DecimalFormat("0.#");
            format.setRoundingMode(RoundingMode.UP);
            return format.format(startTime);
        } catch (Exception e) {
            SuningLog.e("getDiscount" + e.getMessage());
        }
        return null;
    }

    /**
     * 获取预售折扣
     *
     * @param originStr
     * @return
     */
    public static String getPresellDiscount(String originStr) {
        if (TextUtils.isEmpty(originStr)) {
            return null;
        }
        try {
            float startTime = Float.parseFloat(originStr);
            if (startTime == 0 || startTime > 9.9) {
                return null;
            }
            // The float is converted to its exact binary value, rounded HALF_UP to one decimal,
            // then printed as a float. For example, "8.25" gives "8.3" and "8" gives "8.0". Any
            // parse error returns null.
            BigDecimal bigDecimal = new BigDecimal(startTime);
            return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "";
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @param timr 0，是00；＞0的,补足为2位数
     */
    public static String getSubTimeStr(long timr) {
        // Negative values give "00" and 0 to 9 get a leading zero, so 5 gives "05". Larger values
        // are printed as they are, so 123 stays "123".
        String str = "00";
        if (timr < 0) {
            return str;
        } else if (timr < 10) {
            str = "0" + timr;
        } else {
            str = timr + "";
        }
        return str;
    }

    public static String buildMpImgURI(String productCode, String categoryId, int imgType, int width, int height) {
        // Both codes are required, and an empty string is returned if either is missing.
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(categoryId)) {
            return "";
        }
        StringBuffer buff = new StringBuffer();
        // When the environment constant equals "prd", a numbered host from 1 to 5 is picked at
        // random on each call, so the same product can get different URLs between calls. Any other
        // environment uses the fixed test host.
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            buff.append("http://image").append((new Random().nextInt(5) + 1)).append(".cdn.example/");
        } else {
            buff.append("http://uimgpre.cdn-test.example/");
        }
        buff.append("b2c/newcatentries/");
        // Only an 8-character category id gets "00" in front, and only a 9-character product code
        // gets nine zeros in front. Other lengths are used as they are, so the path segments reach
        // 10 and 18 characters only for those input lengths.
        if (categoryId.length() == 8) {
            buff.append("00");
        }
        buff.append(categoryId).append("-");
        if (productCode.length() == 9) {
            buff.append("000000000");
        }
        // The finished path reads category-product_type_WxH.jpg. For example, category "12345678",
        // product "123456789", type 1 and size 400x400 end in
        // "0012345678-000000000123456789_1_400x400.jpg".
        buff.append(productCode).append("_").append(imgType).append("_").append(width).append("x").append(height).append(".jpg");
        return buff.toString();
    }

    public static String buildMpImgURI(String productCode, String categoryId, int width, int height) {
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(categoryId)) {
            return "";
        }
        StringBuffer buff = new StringBuffer();
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            buff.append("http://image").append((new Random().nextInt(5) + 1)).append(".cdn.example/");
        } else {
            buff.append("http://uimgpre.cdn-test.example/");
        }
        // This variant uses a different path prefix and joins category and product with no
        // separator or image type, ending in product_WxH.jpg.
        buff.append("uimg/mcmp/tm/");
        if (categoryId.length() == 8) {
            buff.append("00");
        }
        buff.append(categoryId);
        if (productCode.length() == 9) {
            buff.append("000000000");
        }
        buff.append(productCode).append("_").append(width).append("x").append(height).append(".jpg");
        return buff.toString();
    }

    public static String buildMpImgURI(String productCode, String categoryId, int imgType, int width, int height, String version) {
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(categoryId)) {
            return "";
        }
        StringBuffer buff = new StringBuffer();
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            buff.append("http://image").append((new Random().nextInt(5) + 1)).append(".cdn.example/");
        } else {
            buff.append("http://uimgpre.cdn-test.example/");
        }
        buff.append("uimg/mcmp/tm/");
        if (categoryId.length() == 8) {
            buff.append("00");
        }
        buff.append(categoryId);
        if (productCode.length() == 9) {
            buff.append("000000000");
        }
        buff.append(productCode).append("_").append(width).append("x").append(height).append(".jpg");
        // The version, when present, is added as a "ver" query parameter, which gives a different
        // URL for each image version.
        if (!TextUtils.isEmpty(version)) {
            buff.append("?ver=").append(version);
        }
        return buff.toString();
    }

    public static float parseFloat(String str) {
        // Null, empty and non-numeric input all give 0.0f. Only a parse failure is logged.
        if (TextUtils.isEmpty(str)) {
            return 0.0f;
        }
        float result = 0.0f;
        try {
            result = Float.parseFloat(str);
        } catch (Exception e) {
            SuningLog.e("CommonUtil", e.getMessage());
        }
        return result;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(SuningActivity suningActivity) {
        // 720 is returned when no device-info service can be found. The activity's service is used
        // when an activity is given, and the application's otherwise.
        int screenWidth = 720;
        DeviceInfoService deviceInfoService = null;
        if (suningActivity != null) {
            deviceInfoService = (DeviceInfoService) suningActivity.getService("device_info");
        } else {
            deviceInfoService = (DeviceInfoService) SuningApplication.getInstance().getService("device_info");
        }
        if (deviceInfoService != null) {
            screenWidth = deviceInfoService.getScreenWidth(SuningApplication.getInstance());
        }
        return screenWidth;
    }

    /**
     * 4dp转为像素值
     */
    public static int getItemDecoration(Activity activity) {

        // Returns the 4dp dimension resource converted to whole pixels. With no activity it falls
        // back to 8.
        if (activity != null) {
            return activity.getResources().getDimensionPixelOffset(R.dimen.android_public_space_4dp);
        }
        return 8;
    }

    /**
     * 获取补足前缀的字符串
     */
    public static String getTowBitString(String ahead, int value) {
        StringBuffer timeBuffer = new StringBuffer();
        // The "00" pattern pads to at least two digits and never truncates: 7 gives "07", 123
        // gives "123" and -3 gives "-03". The ahead prefix is written first.
        DecimalFormat decimalFormat = new DecimalFormat("00");
        timeBuffer.append(ahead);
        if (!TextUtils.isEmpty(decimalFormat.format((long) value))) {
            timeBuffer.append(decimalFormat.format(value));
        } else {
            timeBuffer.append("00");
        }
        return timeBuffer.toString();
    }

    /**
     * 获取补足前缀的字符串，不足前缀是000
     */
    public static String getThreeBitString(String ahead, int value) {
        StringBuffer timeBuffer = new StringBuffer();
        // Pads to at least three digits after the prefix, so 7 gives "007" and 1234 stays "1234".
        DecimalFormat decimalFormat = new DecimalFormat("000");
        timeBuffer.append(ahead);
        if (!TextUtils.isEmpty(decimalFormat.format((long) value))) {
            timeBuffer.append(decimalFormat.format(value));
        } else {
            timeBuffer.append("000");
        }
        return timeBuffer.toString();
    }

    public static String getTowBitStringMore(String ahead, int value) {
        StringBuffer timeBuffer = new StringBuffer();
        // Pads to at least four digits after the prefix, so 42 gives "0042".
        DecimalFormat decimalFormat = new DecimalFormat("0000");
        timeBuffer.append(ahead);
        if (!TextUtils.isEmpty(decimalFormat.format((long) value))) {
            timeBuffer.append(decimalFormat.format(value));
        } else {
            timeBuffer.append("0000");
        }
        return timeBuffer.toString();
    }

    /**
     * 以某个字符 分割字符串，返回list
     *
     * @param bgSet
     * @param type
     * @return
     */
    public static List<String> getStrListByColon(String bgSet, String type) {
        List<String> list = new ArrayList<String>();
        // An empty list comes back when the text is empty or does not contain the separator. A
        // string with no separator therefore gives an empty list, not a single item.
        if (bgSet == null || TextUtils.isEmpty(bgSet) || !bgSet.contains(type)) {
            return list;
        }
        // String.split reads type as a regular expression, so separators such as "." or "|" must
        // be escaped by the caller. Trailing empty pieces are dropped, so "a:b:" split on ":"
        // gives [a, b].
        list.addAll(Arrays.asList(bgSet.split(type)));
        return list;
    }

    public static int parseInt(String str) {
        int result = 0;
        try {
            // Null, empty or non-integer text such as "12.5" is logged and gives 0.
            result = Integer.parseInt(str);
        } catch (Exception e) {
            SuningLog.e("CommonUtil", e.getMessage());
        }
        return result;
    }

    public static int getScollYDistance(LinearLayoutManager linearLayoutManager) {
        if (linearLayoutManager == null) {
            return 0;
        }
        // Estimates how far the list has scrolled by treating every item above as the same height
        // as the first visible one. For example, position 3 with height 100 and top -40 gives 3 *
        // 100 + 40 = 340 px.
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    public static void updateSearchBar(RecyclerView recyclerView, View searchBar,
                                       String bgColor) {
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                int scollYDistance = getScollYDistance(llm);
                // Distances in pixels choose states 1 to 5: 0 resets, and each further 74 px step
                // raises the state up to 5 at 296 px or more. Distances from 1 to 73 match no
                // branch, so the bar keeps whatever state it already had.
                if (scollYDistance == 0) {
                    updateSearchBarState(searchBar, bgColor, 1);
                } else if (scollYDistance >= 74 && scollYDistance < 148) {
                    updateSearchBarState(searchBar, bgColor, 2);
                } else if (scollYDistance >= 148 && scollYDistance < 222) {
                    updateSearchBarState(searchBar, bgColor, 3);
                } else if (scollYDistance >= 222 && scollYDistance < 296) {
                    updateSearchBarState(searchBar, bgColor, 4);
                } else if (scollYDistance >= 296) {
                    updateSearchBarState(searchBar, bgColor, 5);
                }
            }
        }
    }

    private static void updateNormalSearchBar(View searchBar, int color, int state) {
        // States 2 to 5 map to alpha 0, 128, 191 and 255 on the chosen color. Any other state,
        // including 1, sets color 0 with alpha 0, which makes the bar fully transparent.
        if (state == 2) {
            setSearchBarState(searchBar, color, 0);
        } else if (state == 3) {
            setSearchBarState(searchBar, color, 128);
        } else if (state == 4) {
            setSearchBarState(searchBar, color, 191);
        } else if (state == 5) {
            setSearchBarState(searchBar, color, 255);
        } else {
            setSearchBarState(searchBar, 0, 0);
        }
    }

    private static void setSearchBarState(View searchBar, int colorType, int stateType) {
        if (searchBar != null) {
            // The color is set first because setBackgroundColor replaces the background drawable.
            // getBackground then returns that new drawable, and the alpha is applied to it.
            searchBar.setBackgroundColor(colorType);
            searchBar.getBackground().setAlpha(stateType);
        }
    }

    /**
     * 1:复位(透明)、2~5:背景透明度逐级加深
     *
     * @param searchBar
     * @param bgColor
     * @param state
     */
    public static void updateSearchBarState(View searchBar,
                                            String bgColor, int state) {
        if (searchBar != null) {
            int color = 0;
            // The color resource is the fallback when bgColor is empty or cannot be parsed.
            color = getCurrentColor(bgColor, searchBar.getContext().getResources().getColor(R.color.color_ffaa00));
            updateNormalSearchBar(searchBar, color, state);
        }
    }

    public static int getCurrentColor(String color, int defaultColor) {
        int result = defaultColor;
        if (!TextUtils.isEmpty(color)) {
            try {
                // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". It throws on
                // anything else, and the caught error leaves the default color in place.
                result = Color.parseColor(color);
            } catch (Exception e) {
                SuningLog.e("" + e);
            }
        }
        return result;
    }

    public static String getLoactionCityId(SuningActivity mActivity) {
        // A null activity gives an empty string. A missing location service gives the fixed code
        // "025" instead.
        if (mActivity == null) {
            return "";
        }
        LocationService locationService = mActivity.getLocationService();
        if (locationService != null) {
            return locationService.getCityPDCode();
        }
        return "025";
    }

    public static String getLoactionCityId() {
        LocationService locationService = SuningApplication.getInstance().getLocationService();
        // Reads the city code from the application-wide location service and falls back to "025"
        // when that service is absent.
        if (locationService != null) {
            return locationService.getCityPDCode();
        }
        return "025";
    }

    public static String getDistrictLesId() {
        LocationService locationService = SuningApplication.getInstance().getLocationService();
        if (locationService != null) {
            // Returns an empty string, not a default code, when no location service is available.
            return locationService.getDistrictPDCode();
        }
        return "";
    }

    public static String getLoactionB2CCityId(SuningActivity mActivity) {
        // Same fallbacks as getLoactionCityId(SuningActivity), but returns the B2C city code from
        // the location service.
        if (mActivity == null) {
            return "";
        }
        LocationService locationService = mActivity.getLocationService();
        if (locationService != null) {
            return locationService.getCityB2CCode();
        }
        return "025";
    }

    public static String getLoactionB2CCityId() {
        LocationService locationService = SuningApplication.getInstance().getLocationService();
        if (locationService != null) {
            return locationService.getCityB2CCode();
        }
        return "025";
    }

    /**
     * 转为小数点后一位
     *
     * @param data
     * @return
     */
    public static String getDecimalData(double data) {
        BigDecimal bigDecimal = BigDecimal.valueOf(data);
        // HALF_UP to one decimal on the shortest decimal text, always keeping one decimal place.
        // For example, 1.0 gives "1.0" and 1.15 gives "1.2".
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 获取月销售数量
     *
     * @param numberOfSales
     * @param context
     * @return
     */
    public static String getMonthSalesCount(String numberOfSales, Context context) {
        if (context == null) {
            return null;
        }
        String numberOfSalesStr = context.getResources().getString(R.string.fragment_home_item_good_sales_prefix);
        // Non-integer text parses to 0, so "15000.5" takes the lower branch and shows as "15000"
        // plus the suffix.
        int number = parseInt(numberOfSales);
        if (number >= 10000) {
            // Counts of 10000 or more are shown in units of ten thousand with one decimal,
            // HALF_UP. For example, 12345 gives 1.2345, which shows as "1.2" followed by the
            // ten-thousand unit and the sales suffix.
            double numberOfSale = number / 10000.0;
            return getDecimalData(numberOfSale) + context.getResources().getString(R.string.fragment_home_item_good_ten_thousand) + numberOfSalesStr;
        } else {
            if (numberOfSales != null && numberOfSales.contains(".")) {
                // Any decimal part is cut off for display, so "123.7" becomes "123".
                numberOfSales = numberOfSales.substring(0, numberOfSales.indexOf("."));
            }
            return numberOfSales + numberOfSalesStr;
        }
    }

    /**
     * 获取拼团客户数
     */
    public static String getPgCustomersCount(String groupBuyNum, Context context) {
        if (context == null) {
            return null;
        }
        String groupBuyNumStr = context.getResources().getString(R.string.fragment_home_item_good_sales_customer);
        int number = parseInt(groupBuyNum);
        // Same ten-thousand scaling as getMonthSalesCount, but below 10000 the original text is
        // shown with no trimming of decimals.
        if (number >= 10000) {
            double numb = number / 10000.0;
            return getDecimalData(numb) + context.getResources().getString(R.string.fragment_home_item_good_ten_thousand) + groupBuyNumStr;
        } else {
            return groupBuyNum + groupBuyNumStr;
        }

    }

    public static String buildPgImgUrl(String originUrl) {
        StringBuffer urlSB = new StringBuffer();
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }

        // Only protocol-relative addresses ("//host/...") get "http:" put in front. Anything that
        // already mentions "http" is returned unchanged.
        if (!originUrl.contains("http") && !originUrl.contains("https") && originUrl.contains("//")) {
            urlSB.append("http:");
            urlSB.append(originUrl);
        } else {
            urlSB.append(originUrl);
        }
        return urlSB.toString();
    }

    /**
     * 中台18位
     */
    public static String productCode18(String productcode) {
        int oldLength = productcode.length();
        if (oldLength > 18) {
            return "";
        } else if (oldLength == 18) {
            return productcode;
        } else {
            // Left-pads with zeros to 18 characters. For example, "123" is inserted at offset 15,
            // giving "000000000000000123". Input longer than 18 returns "".
            StringBuilder stringBuilder = new StringBuilder("000000000000000000");
            stringBuilder.insert(18 - oldLength, productcode);
            return stringBuilder.substring(0, 18);
        }
    }

    /**
     * 中台10位
     */
    public static String productCode10(String productcode) {
        int oldLength = productcode.length();
        if (oldLength > 10) {
            return "";
        } else if (oldLength == 10) {
            return productcode;
        } else {
            StringBuilder stringBuilder = new StringBuilder("0000000000");
            // Left-pads with zeros to 10 characters. For example, "12345" becomes "0000012345".
            // Input longer than 10 returns "".
            stringBuilder.insert(10 - oldLength, productcode);
            return stringBuilder.substring(0, 10);
        }
    }

    /**
     * 获取店长推狗佣金
     *
     * @param front
     * @param commissionFee
     * @param end
     * @return
     */
    public static String getCommissionStr(String front, String commissionFee, String end) {
        float price = parseFloat(commissionFee);
        float resultFloat = 0f;
        if (price != 0) {
            // The result is front / commissionFee * end, computed in float, and a fee of 0 gives
            // 0. For example, "10", "100" and "5" give 0.5.
            resultFloat = (parseFloat(front) / parseFloat(commissionFee)) * parseFloat(end);
        }
        // Truncates to two decimals without rounding. doubleValue then drops trailing zeros, so
        // 0.5 shows as "0.5", not "0.50".
        return new BigDecimal(String.valueOf(resultFloat)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue() + "";
    }

    public static void setBoosterManagerDefaultImg() {
        try {
            Meteor meteor = Meteor.get();
            Class clazz = Meteor.class;
            // Reaches the loader singleton's boosterManager field through reflection, because the
            // field is not public. A missing field or access failure is printed and the
            // placeholder is left unchanged.
            Field field = clazz.getDeclaredField("boosterManager");
            field.setAccessible(true);
            BoosterManager boosterManager = (BoosterManager) field.get(meteor);
            if (boosterManager == null) {
                return;
            }
            // The same placeholder image is set on whichever of the two known loader types is
            // installed. Any other type is left untouched.
            if (boosterManager instanceof GlideManager) {
                ((GlideManager) boosterManager).setDefaultPlaceHolderResId(R.mipmap.icon_default_img);
            } else if (boosterManager instanceof ImageLoaderManager) {
                ((ImageLoaderManager) boosterManager).setDefaultPlaceHolderResId(R.mipmap.icon_default_img);
            }
            field.set(meteor, boosterManager);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static String getEppUrl(String origin) {
        String result = "";
        // The text is split just after the first "targetUrl=". Input without that marker, or a
        // failed encoding, returns an empty string.
        if (!TextUtils.isEmpty(origin) && origin.contains("targetUrl=")) {
            String front = origin.substring(0, origin.indexOf("targetUrl=") + "targetUrl=".length());
            String url = origin.substring(origin.indexOf("targetUrl=") + "targetUrl=".length(), origin.length());
            String backUrl = "https://microshop.mall.example/" + "backnative";
            // The back URL is added inside the target before encoding, so its "&" and "=" are
            // percent-encoded as UTF-8. It then stays part of the targetUrl value instead of
            // becoming a separate parameter of the outer URL.
            String target = url + "&backUrl=" + backUrl;
            try {
                target = URLEncoder.encode(target, "UTF-8");
                result = front + target;
            } catch (UnsupportedEncodingException e) {
                SuningLog.e("getEppUrl", "encode error:" + e.toString());
            }
        }
        return result;
    }

    public static void setBoldText(TextView textView) {
        // Fake bold draws bold strokes with the existing typeface, so no bold font file is needed.
        textView.getPaint().setFakeBoldText(true);
    }

    public static void showToast(Context context, String msg) {
        try {
            // Any exception from the toast helper is caught and logged, so a toast failure never
            // reaches the caller.
            SuningToast.showMessage(context, msg);
        } catch (Exception e) {
            SuningLog.e("PgSearchResultAdapter", "displayToast:" + e.toString());
        }

    }

    public static void showToast(Context context, int res) {
        try {
            // Same as the text overload, but takes a string resource id.
            SuningToast.showMessage(context, res);
        } catch (Exception e) {
            SuningLog.e("PgSearchResultAdapter", "displayToast:" + e.toString());
        }

    }

    public static void sendMms(Context context, String number, String content) {
        // The "smsto:" scheme with ACTION_SENDTO opens an SMS app with the recipient filled in.
        // "sms_body" sets the message text.
        Uri uri = Uri.parse("smsto:" + number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", content);
        // The activity is started only if some app can handle the intent, which avoids
        // ActivityNotFoundException on devices without an SMS app.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static String getContactList(Context context) {
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        ContentResolver resolver = context.getContentResolver();
        // One row is returned per phone number, so a contact with two numbers appears twice.
        // Reading the contacts provider needs the contacts permission.
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        JsonObject resObj = new JsonObject();
        JsonArray plist = new JsonArray();
        try {
            while (phoneCursor != null && phoneCursor.moveToNext()) {
                JsonObject person = new JsonObject();
                String contactName = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                contactName = contactName == null ? "" : contactName.trim();
                phoneNumber = phoneNumber == null ? "" : phoneNumber.trim();
                // Entries whose trimmed name or number is empty are skipped. Spaces inside numbers
                // are removed afterwards.
                if (TextUtils.isEmpty(contactName) || TextUtils.isEmpty(phoneNumber))
                    continue;
                phoneNumber = phoneNumber.replaceAll(" ", "");
                person.addProperty("name", contactName);
                person.addProperty("pinyin", getPinYin(contactName));
                person.addProperty("number", phoneNumber);
                plist.add(person);
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading a row throws.
            if (phoneCursor != null) {
                try {
                    phoneCursor.close();
                } catch (Exception e) {
                    SuningLog.e("getContactList", e.toString());
                }
            }
        }
        // The array is stored as a string property, so the returned JSON holds the contact list as
        // an escaped JSON string that the reader must parse a second time.
        resObj.addProperty("contactList", plist.toString());
        return resObj.toString();
    }

    //汉字转拼音
    private static String getPinYin(String inputString) {
        StringBuilder output = new StringBuilder();
        output.setLength(0);
        char[] input = inputString.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < input.length; i++) {


            // Characters above 128 are looked up as Chinese characters, and the first reading is
            // taken in lowercase without tone marks. If the lookup throws, that character is left
            // out of the result. All other characters are copied as they are.
            if (input[i] > 128) {
                try {
                    output.append(PinyinHelper.toHanyuPinyinStringArray(input[i], format)[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                output.append(input[i]);
            }
        }
        return output.toString();
    }

    public static Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        // Measuring with UNSPECIFIED lets the view take its natural size, and layout then places
        // it at that size before drawing. A view that measures to zero width or height makes
        // createBitmap throw.
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = v.getMeasuredWidth();
        int h = v.getMeasuredHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    public static boolean isPriceEmpty(String price) {
        // Only empty text or the exact string "0.00" counts as empty, so "0" or "0.0" do not.
        return TextUtils.isEmpty(price) || TextUtils.equals("0.00", price);
    }

    public static void saveImg(Context context, Bitmap bitmap, String path) {
        String url = ShareImageUtil.getInstance().saveImageFile(bitmap, path, true, false);
        // After the file is written, a media-scanner broadcast for that file makes it appear in
        // gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(url));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}
