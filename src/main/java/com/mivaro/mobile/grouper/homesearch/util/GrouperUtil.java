/*
 * Static helpers for the home and search screens. They turn price, discount, sales and countdown
 * values into display strings or sized text spans, and build product image URLs from supplier and
 * product codes. They also read location codes and drive the search bar's background alpha from
 * the list's scroll offset. The remaining helpers cover device work: a contacts JSON dump, SMS
 * intents, saving images to the gallery and a connectivity check. Every method first hands its
 * arguments to PatchProxy.proxy with its own numeric id; when the returned result reports
 * isSupported, that result is returned and the method body is skipped. The search bar path runs
 * updateSearchBar, then getScollYDistance, updateSearchBarState, getCurrentColor,
 * updateNormalSearchBar and finally setSearchBarState.
 */
package com.mivaro.mobile.grouper.homesearch.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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
import com.mivaro.mobile.microshop.utils.CommonUtil;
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
 * Holds no instance state; the only field is the static redirect that every method passes to
 * PatchProxy.proxy.
 */
public class GrouperUtil {
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class; nothing in
     * this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Inflates with attachToRoot set to false, so the parent's layout params are applied but the
     * view is not added to the parent. A RecyclerView adds holder views itself and rejects a child
     * that already has a parent.
     */
    public static View createHolderView(ViewGroup parentView, int resource) {
        // Each method starts this way: the arguments, their types and a method id go to
        // PatchProxy.proxy, and a supported result is returned unchanged in place of running the
        // body below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parentView, new Integer(resource)}, null, changeQuickRedirect, true, 5533, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
        if(proxyResult.isSupported) {
            return (View)proxyResult.result;
        }
        return LayoutInflater.from(parentView.getContext()).inflate(resource, parentView, false);
    }

    /**
     * A null list is replaced with a new empty ArrayList on each call; a non-null list is returned
     * as the same instance, so changes made by the caller reach the original.
     */
    public static <T> List<T> checkDataList(List<T> orgData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orgData}, null, changeQuickRedirect, true, 5534, new Class[]{List.class}, List.class);
        return proxyResult.isSupported?(List)proxyResult.result:(orgData == null?new ArrayList():orgData);
    }

    /**
     * Treats null and size zero alike, so callers need no separate null check before testing for
     * content.
     */
    public static <O> boolean isEmptyList(List<O> lists) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lists}, null, changeQuickRedirect, true, 5535, new Class[]{List.class}, Boolean.TYPE);
        return proxyResult.isSupported?((Boolean)proxyResult.result).booleanValue():(lists == null || lists.isEmpty());
    }

    /**
     * A null view is not ignored: checkNull throws a NullPointerException. setVisibility is only
     * called when the value actually changes.
     */
    public static void setVisibility(View mView, int visibility) {
        if(!PatchProxy.proxy(new Object[]{mView, new Integer(visibility)}, null, changeQuickRedirect, true, 5536, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            mView = checkNull(mView);
            if(mView.getVisibility() != visibility) {
                mView.setVisibility(visibility);
            }

        }
    }

    /**
     * Fails fast with a NullPointerException instead of returning a default, so callers such as
     * setVisibility stop at the first null view.
     */
    private static <T> T checkNull(T object) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 5537, new Class[]{Object.class}, Object.class);
        if(proxyResult.isSupported) {
            return (T)proxyResult.result;
        } else if(object == null) {
            throw new NullPointerException("refrence is null");
        } else {
            return object;
        }
    }

    public static String getImgUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 5538, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else if(url != null) {
            // The "http" test matches anywhere in the string, not only as a prefix, so any URL
            // containing that text skips both rewrites.
            return !url.contains("http") && url.contains("//")?(new StringBuffer()).append("http:").append(url).toString():(!url.contains("http") && !url.contains("//") && url.contains("/") && url.length() > 3?SuningUrl.IMAGE_SUNING_CN + url.substring(url.indexOf("/"), url.length()):url);
        } else {
            return null;
        }
    }

    /**
     * Only a path that starts with "/" is rewritten, and that leading slash is dropped: "/a/b.jpg"
     * becomes IMAGE_SUNING_CN plus "a/b.jpg". Compare getImgUrl, which keeps the slash.
     */
    public static String getCMSImgUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 5539, new Class[]{String.class}, String.class);
        return proxyResult.isSupported?(String)proxyResult.result:(url != null && url.indexOf("/") == 0?(new StringBuffer()).append(SuningUrl.IMAGE_SUNING_CN).append(url.substring(url.indexOf("/") + 1, url.length())).toString():url);
    }

    public static SpannableString getFormatPriceStr(Context mContext, String priceStr, int bigSize, int smallSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext, priceStr, new Integer(bigSize), new Integer(smallSize)}, null, changeQuickRedirect, true, 5540, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE}, SpannableString.class);
        if(proxyResult.isSupported) {
            return (SpannableString)proxyResult.result;
        } else if(TextUtils.isEmpty(priceStr)) {
            return new SpannableString("");
        } else {
            // A null context still yields the formatted string through the application instance,
            // but the null check below then returns the raw input without spans.
            Context context = mContext != null ? mContext : SuningApplication.getInstance();

            float e = 0.0F;

            try {
                // Unparsable text is logged and leaves the value at 0, so "abc" is shown as a zero
                // price rather than throwing.
                e = Float.parseFloat(priceStr);
            } catch (Exception ex) {
                SuningLog.e("Utils", ex.getMessage());
            }

            // The "0.##" pattern drops trailing zeros: 12.50 formats as "12.5" and 12.00 as "12".
            DecimalFormat category = new DecimalFormat("0.##");
            String formattedPrice = String.format(context.getString(R.string.home_price), new Object[]{category.format((double)e)});
            // Spans are only applied when the home_price template yields a string containing "¥".
            // Otherwise the original priceStr is returned, not the formatted text.
            if(formattedPrice.contains("¥")) {
                int size = formattedPrice.length();
                if(size > 0 && mContext != null) {
                    SpannableString span = new SpannableString(formattedPrice);
                    int price = DimenUtils.sp2px(mContext, bigSize);
                    int smallPrice = DimenUtils.sp2px(mContext, smallSize);
                    // Character 0 gets bigSize and every
                    // later character gets smallSize, both converted from sp to px.
                    span.setSpan(new AbsoluteSizeSpan(price), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new AbsoluteSizeSpan(smallPrice), 1, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return span;
                } else {
                    return new SpannableString(priceStr);
                }
            } else {
                return new SpannableString(priceStr);
            }
        }
    }

    /**
     * Always shows two decimals: "12.5" becomes "12.50" after the home_global_yuan prefix. Unlike
     * the span version, unparsable text throws NumberFormatException here, and a null context
     * throws as well.
     */
    public static String getFormatPriceStr(Context mContext, String priceStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext, priceStr}, null, changeQuickRedirect, true, 5541, new Class[]{Context.class, String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else if(TextUtils.isEmpty(priceStr)) {
            return "";
        } else {
            DecimalFormat category = new DecimalFormat("0.00");
            priceStr = category.format((double)Float.parseFloat(priceStr));
            return mContext.getString(R.string.home_global_yuan) + priceStr;
        }
    }

    /**
     * Truncates to two decimals and renders it with relative sizes. new BigDecimal rejects
     * non-numeric text with a NumberFormatException, and only null or blank input returns an empty
     * span.
     */
    public static SpannableString showDiffSize(Context mContext, String priceStr, float bigSize, float smallSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext, priceStr, new Float(bigSize), new Float(smallSize)}, null, changeQuickRedirect, true, 5542, new Class[]{Context.class, String.class, Float.TYPE, Float.TYPE}, SpannableString.class);
        if(proxyResult.isSupported) {
            return (SpannableString)proxyResult.result;
        } else if(priceStr != null && !priceStr.trim().isEmpty()) {
            BigDecimal b = new BigDecimal(priceStr);
            // With ROUND_DOWN, "12.345" truncates to 12.34. Because the result is
            // printed as a double, "12" prints as "12.0" and "12.30" as "12.3".
            double f = b.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
            priceStr = mContext.getString(R.string.home_global_yuan) + f;
            SpannableString msp = new SpannableString(priceStr);
            int length = priceStr.length();
            // The printed double always contains a ".", so whenever the prefix is non-empty the
            // first branch runs. There, the first character gets bigSize and everything from the
            // dot to the end gets smallSize; the integer digits keep the view's own size.
            int index = priceStr.indexOf(".");
            if(index > 0) {
                msp.setSpan(new RelativeSizeSpan(bigSize), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new RelativeSizeSpan(smallSize), index, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                msp.setSpan(new RelativeSizeSpan(bigSize), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return msp;
        } else {
            return new SpannableString("");
        }
    }

    /**
     * flag selects the pattern. With true, "0.00" always prints two decimals. With false, "0.##"
     * turns 12.0 into "12", which has no dot, so the else branch sizes only the first character
     * with bigSize. With 12.5 the dot is present, and the first character and the fraction both
     * get smallSize.
     */
    public static SpannableString showDiffYuanSize(Context mContext, String priceStr, float bigSize, float smallSize, boolean flag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext, priceStr, new Float(bigSize), new Float(smallSize), new Byte((byte) (flag?1:0))}, null, changeQuickRedirect, true, 5543, new Class[]{Context.class, String.class, Float.TYPE, Float.TYPE, Boolean.TYPE}, SpannableString.class);
        if(proxyResult.isSupported) {
            return (SpannableString)proxyResult.result;
        } else if(priceStr != null && !priceStr.trim().isEmpty()) {
            DecimalFormat category = flag?new DecimalFormat("0.00"):new DecimalFormat("0.##");
            // Float.parseFloat is not guarded here, so non-numeric input throws.
            priceStr = category.format((double)Float.parseFloat(priceStr));
            priceStr = mContext.getString(R.string.home_global_yuan) + priceStr;
            SpannableString msp = new SpannableString(priceStr);
            int length = priceStr.length();
            int index = priceStr.indexOf(".");
            if(index > 0) {
                msp.setSpan(new RelativeSizeSpan(smallSize), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new RelativeSizeSpan(smallSize), index, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                msp.setSpan(new RelativeSizeSpan(bigSize), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return msp;
        } else {
            return new SpannableString("");
        }
    }

    /**
     * Splits a millisecond duration into four strings ordered seconds, minutes, hours, days; zero
     * returns an empty list. For 65300 ms: 653 tenths, 653 % 600 = 53, /10 = 5.3, giving "05.3";
     * 65 s / 60 = 1 minute gives "01"; 0 hours gives "00"; 0 days gives "0".
     */
    public static List<String> getCountDownTimeList(long millisLong) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(millisLong)}, null, changeQuickRedirect, true, 5544, new Class[]{Long.TYPE}, List.class);
        if(proxyResult.isSupported) {
            return (List)proxyResult.result;
        } else {
            ArrayList list = new ArrayList();
            if(millisLong == 0L) {
                return list;
            } else {
                // Whole seconds feed the minute, hour and day fields; the seconds field is
                // computed separately in tenths.
                int total_second = (int)(millisLong / 1000L);
                // Seconds keep one decimal place because the value stays a float, so the entry
                // reads like "05.3" rather than "05".
                float second = (int)(millisLong / 100L) % 600.0F / 10.0F;
                list.add("" + (second < 10.0F?"0":"") + second);
                // mSecond holds total minutes despite its name; % 60 leaves the minutes within the
                // current hour.
                int mSecond = total_second / 60;
                int minute = mSecond % 60;
                list.add("" + (minute < 10?"0":"") + minute);
                // Total hours; % 24 gives the hour-of-day field, and the division below gives
                // whole days without zero padding.
                int mTotal_hour = mSecond / 60;
                int hour = mTotal_hour % 24;
                list.add("" + (hour < 10?"0":"") + hour);
                list.add("" + mTotal_hour / 24);
                return list;
            }
        }
    }

    /**
     * Same arithmetic and order as getCountDownTimeList but without zero padding: 65300 ms yields
     * "5.3", "1", "0", "0".
     */
    public static List<String> getCountDownTimeNo(long millisLong) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(millisLong)}, null, changeQuickRedirect, true, 5545, new Class[]{Long.TYPE}, List.class);
        if(proxyResult.isSupported) {
            return (List)proxyResult.result;
        } else {
            ArrayList list = new ArrayList();
            if(millisLong == 0L) {
                return list;
            } else {
                int total_second = (int)(millisLong / 1000L);
                float second = (int)(millisLong / 100L) % 600.0F / 10.0F;
                list.add("" + second);
                int mSecond = total_second / 60;
                list.add("" + mSecond % 60);
                int mTotal_hour = mSecond / 60;
                list.add("" + mTotal_hour % 24);
                list.add("" + mTotal_hour / 24);
                return list;
            }
        }
    }

    /**
     * Returns today's 23:59:59 in the default time zone as epoch milliseconds. The date is
     * formatted to text, the fixed time is appended, and the result is parsed back.
     */
    public static long getDayTime23_59_59() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5546, new Class[0], Long.TYPE);
        if(proxyResult.isSupported) {
            return ((Long)proxyResult.result).longValue();
        } else {
            Date date_date = new Date();
            SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd");
            String s = dateformat1.format(date_date);
            s = s + " 23:59:59";
            SimpleDateFormat dateformat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = date_date;

            try {
                // If parsing fails, the error is logged and the current time is returned instead,
                // because date still holds now.
                date = dateformat2.parse(s);
            } catch (Exception ex) {
                SuningLog.e("获取每天23点59分59秒的时间戳" + ex.getMessage());
            }

            return date.getTime();
        }
    }

    /**
     * Expects exactly "yyyy-MM-dd HH:mm:ss" in the default time zone. Empty input and text that
     * fails to parse both yield the current time rather than an error, so callers cannot tell a
     * bad value from "now".
     */
    public static long getTime2Milliseconds(String time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 5547, new Class[]{String.class}, Long.TYPE);
        if(proxyResult.isSupported) {
            return ((Long)proxyResult.result).longValue();
        } else {
            Date date_date = new Date();
            if(TextUtils.isEmpty(time)) {
                return date_date.getTime();
            } else {
                SimpleDateFormat dateformat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = date_date;

                try {
                    date = dateformat2.parse(time);
                } catch (Exception ex) {
                    SuningLog.e("获取毫秒指" + ex.getMessage());
                }

                return date.getTime();
            }
        }
    }

    /**
     * Returns null for 0 and for values above 9.9. Other values, negatives included, are printed
     * with at most one decimal, rounded away from zero: 8.21 gives "8.3" and 8.0 gives "8".
     */
    public static String getDiscount(float discount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(discount)}, null, changeQuickRedirect, true, 5548, new Class[]{Float.TYPE}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            if(discount != 0.0F && !((double)discount > 9.9)) {
                try {
                    DecimalFormat category = new DecimalFormat("0.#");
                    // UP rounding means any fraction past the first decimal raises the digit,
                    // unlike the half-up rounding used by getPresellDiscount.
                    category.setRoundingMode(RoundingMode.UP);
                    return category.format((double)discount);
                } catch (Exception ex) {
                    SuningLog.e("getDiscount" + ex.getMessage());
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * Parses the text and then applies the same range rule and UP rounding as the float overload.
     * Empty or unparsable text returns null instead of throwing.
     */
    public static String getDiscount(String strDiscount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strDiscount}, null, changeQuickRedirect, true, 5549, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else if(TextUtils.isEmpty(strDiscount)) {
            return null;
        } else {
            try {
                float e = Float.parseFloat(strDiscount);
                if(e != 0.0F && !((double)e > 9.9)) {
                    DecimalFormat category = new DecimalFormat("0.#");
                    category.setRoundingMode(RoundingMode.UP);
                    return category.format((double)e);
                }
                return null;
            } catch (Exception ex) {
                SuningLog.e("getDiscount" + ex.getMessage());
                return null;
            }
        }
    }

    /**
     * Same 0 and 9.9 bounds as getDiscount, but rounds half up to one decimal and always prints a
     * decimal place.
     */
    public static String getPresellDiscount(String discount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{discount}, null, changeQuickRedirect, true, 5550, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else if(TextUtils.isEmpty(discount)) {
            return null;
        } else {
            try {
                float e = Float.parseFloat(discount);
                // The float is then printed, so 8 gives "8.0"
                // and 8.25 gives "8.3".
                return e != 0.0F && !((double)e > 9.9)?"" + (new BigDecimal((double)e)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue():null;
            } catch (Exception ex) {
                // Unparsable text returns null silently, without logging.
                return null;
            }
        }
    }

    /**
     * Pads one-digit values to two characters: 5 gives "05" and 12 gives "12". Any negative value
     * collapses to "00".
     */
    public static String getSubTimeStr(long time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 5551, new Class[]{Long.TYPE}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            return time >= 0L?(time < 10L?"0" + time:"" + time):"00";
        }
    }

    /**
     * Builds a product image URL only when both codes are non-empty; otherwise it returns "".
     * Under the "prd" environment the host digit is random, from 1 to 5, so repeated calls for the
     * same product can return different hosts.
     */
    public static String buildMpImgURI(String supplierCode, String productCode, int width, int height, int quality) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{supplierCode, productCode, new Integer(width), new Integer(height), new Integer(quality)}, null, changeQuickRedirect, true, 5552, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else if(!TextUtils.isEmpty(supplierCode) && !TextUtils.isEmpty(productCode)) {
            StringBuffer sb = new StringBuffer();
            if("prd".equals(SuningUrl.ENVIRONMENT)) {
                sb.append("http://image");
                sb.append(new Random().nextInt(5) + 1);
                sb.append(".suning.cn/");
            } else {
                sb.append("http://uimgpre.cnsuning.com/");
            }

            sb.append("b2c/newcatentries/");
            // An 8-character product code is padded to 10 with "00", and a 9-character supplier
            // code is padded to 18 with nine zeros. Other lengths are used as given. Example:
            // "12345678", "123456789", 400, 400, 90 gives
            // "b2c/newcatentries/0012345678-000000000123456789_400_400x90.jpg" after the host.
            if(productCode.length() == 8) {
                sb.append("00");
            }

            sb.append(productCode);
            sb.append("-");
            if(supplierCode.length() == 9) {
                sb.append("000000000");
            }

            sb.append(supplierCode);
            sb.append("_");
            sb.append(width);
            sb.append("_");
            sb.append(height);
            sb.append("x");
            sb.append(quality);
            sb.append(".jpg");
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Uses the "uimg/mcmp/tm/" path with no separator between the two codes and ends in
     * "_widthxheight.jpg". Example: "0012345678" + "000000000123456789" + "_400x400.jpg".
     */
    public static String buildMpImgURI(String supplierCode, String productCode, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{supplierCode, productCode, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 5553, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else if(!TextUtils.isEmpty(supplierCode) && !TextUtils.isEmpty(productCode)) {
            StringBuffer sb = new StringBuffer();
            if("prd".equals(SuningUrl.ENVIRONMENT)) {
                sb.append("http://image");
                sb.append(new Random().nextInt(5) + 1);
                sb.append(".suning.cn/");
            } else {
                sb.append("http://uimgpre.cnsuning.com/");
            }

            sb.append("uimg/mcmp/tm/");
            if(productCode.length() == 8) {
                sb.append("00");
            }

            sb.append(productCode);
            if(supplierCode.length() == 9) {
                sb.append("000000000");
            }

            sb.append(supplierCode);
            sb.append("_");
            sb.append(width);
            sb.append("x");
            sb.append(height);
            sb.append(".jpg");
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Follows the same host, path and padding as the four-argument overload. The file name is
     * built from height and quality as "_heightxquality.jpg", and a non-empty ver is appended as a
     * "?ver=" query parameter.
     */
    public static String buildMpImgURI(String supplierCode, String productCode, int width, int height, int quality, String ver) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{supplierCode, productCode, new Integer(width), new Integer(height), new Integer(quality), ver}, null, changeQuickRedirect, true, 5554, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else if(!TextUtils.isEmpty(supplierCode) && !TextUtils.isEmpty(productCode)) {
            StringBuffer sb = new StringBuffer();
            if("prd".equals(SuningUrl.ENVIRONMENT)) {
                sb.append("http://image");
                sb.append(new Random().nextInt(5) + 1);
                sb.append(".suning.cn/");
            } else {
                sb.append("http://uimgpre.cnsuning.com/");
            }

            sb.append("uimg/mcmp/tm/");
            if(productCode.length() == 8) {
                sb.append("00");
            }

            sb.append(productCode);
            if(supplierCode.length() == 9) {
                sb.append("000000000");
            }

            sb.append(supplierCode);
            sb.append("_");
            sb.append(height);
            sb.append("x");
            sb.append(quality);
            sb.append(".jpg");
            if(!TextUtils.isEmpty(ver)) {
                sb.append("?ver=");
                sb.append(ver);
            }

            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Returns 0 for null, empty or unparsable text, so a missing price and a real zero look the
     * same to callers.
     */
    public static float parseFloat(String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 5555, new Class[]{String.class}, Float.TYPE);
        if(proxyResult.isSupported) {
            return ((Float)proxyResult.result).floatValue();
        } else if(TextUtils.isEmpty(string)) {
            return 0.0F;
        } else {
            float price = 0.0F;

            try {
                price = Float.parseFloat(string);
            } catch (Exception ex) {
                SuningLog.e("CommonUtil", ex.getMessage());
            }

            return price;
        }
    }

    /**
     * Defaults to 720 when no device_info service is found. The activity only chooses which
     * service registry is asked; the width itself is always measured against the application
     * instance.
     */
    public static int getScreenWidth(SuningActivity mActivity) {
        int screenWidth =720;
        DeviceInfoService deviceInfoService;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mActivity}, null, changeQuickRedirect, true, 5556, new Class[]{SuningActivity.class}, Integer.TYPE);
        if(proxyResult.isSupported) {
            return ((Integer)proxyResult.result).intValue();
        } else {
            if (mActivity != null) {
                deviceInfoService = (DeviceInfoService) mActivity.getService("device_info");
            } else {
                deviceInfoService = (DeviceInfoService) SuningApplication.getInstance().getService("device_info");
            }
            if(deviceInfoService != null) {
                screenWidth = deviceInfoService.getScreenWidth(SuningApplication.getInstance());
            }
            return screenWidth;
        }
    }

    /**
     * Falls back to 8 raw pixels when the activity is null; otherwise it reads the 4dp dimension
     * as pixels. The two results therefore differ on any density other than 2x.
     */
    public static int getItemDecoration(Activity mActivity){
        int itemDecoration=8;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mActivity}, null, changeQuickRedirect, true, 5557, new Class[]{Activity.class}, Integer.TYPE);
        if(proxyResult.isSupported){
            return ((Integer)proxyResult.result).intValue();
        }else{
            if(mActivity!=null){
                Resources resources=mActivity.getResources();
                itemDecoration=resources.getDimensionPixelOffset(R.dimen.android_public_space_4dp);
            }
            return itemDecoration;
        }
    }

    /**
     * Appends post with at least two digits: pre "T" and 5 give "T05". Larger numbers are not cut,
     * so 123 gives "T123", and -5 gives "T-05".
     */
    public static String getTowBitString(String pre, int post) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pre, new Integer(post)}, null, changeQuickRedirect, true, 5558, new Class[]{String.class, Integer.TYPE}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuffer sb = new StringBuffer();
            DecimalFormat category = new DecimalFormat("00");
            sb.append(pre);
            if(TextUtils.isEmpty(category.format((long)post))) {
                sb.append("00");
            } else {
                sb.append(category.format((long)post));
            }

            return sb.toString();
        }
    }

    /**
     * Appends post with at least three digits: 7 gives "007". Longer numbers keep all their
     * digits.
     */
    public static String getThreeBitString(String pre, int post) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pre, new Integer(post)}, null, changeQuickRedirect, true, 5559, new Class[]{String.class, Integer.TYPE}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuffer sb = new StringBuffer();
            DecimalFormat category = new DecimalFormat("000");
            sb.append(pre);
            if(TextUtils.isEmpty(category.format((long)post))) {
                sb.append("000");
            } else {
                sb.append(category.format((long)post));
            }

            return sb.toString();
        }
    }

    /**
     * Despite the name, this pads to four digits: pre "T" and 7 give "T0007".
     */
    public static String getTowBitStringMore(String pre, int post) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pre, new Integer(post)}, null, changeQuickRedirect, true, 5560, new Class[]{String.class, Integer.TYPE}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuffer sb = new StringBuffer();
            DecimalFormat category = new DecimalFormat("0000");
            sb.append(pre);
            if(TextUtils.isEmpty(category.format((long)post))) {
                sb.append("0000");
            } else {
                sb.append(category.format((long)post));
            }

            return sb.toString();
        }
    }

    /**
     * Returns an empty list unless str contains matchStr as literal text. The split then treats
     * matchStr as a regular expression and drops trailing empty strings, so "a:b:" with ":" gives
     * [a, b].
     */
    public static List<String> getStrListByColon(String str, String matchStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, matchStr}, null, changeQuickRedirect, true, 5561, new Class[]{String.class, String.class}, List.class);
        if(proxyResult.isSupported) {
            return (List)proxyResult.result;
        } else {
            ArrayList list = new ArrayList();
            if(str != null && !TextUtils.isEmpty(str) && str.contains(matchStr)) {
                list.addAll(Arrays.asList(str.split(matchStr)));
                return list;
            } else {
                return list;
            }
        }
    }

    /**
     * Null, empty, decimal text such as "12.5", and values outside the int range all return 0
     * after logging.
     */
    public static int parseInt(String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 5562, new Class[]{String.class}, Integer.TYPE);
        if(proxyResult.isSupported) {
            return ((Integer)proxyResult.result).intValue();
        } else {
            int price;
            try {
                price = Integer.parseInt(string);
            } catch (Exception ex) {
                SuningLog.e("CommonUtil", ex.getMessage());
                price = 0;
            }

            return price;
        }
    }

    /**
     * Estimates the scrolled distance in pixels from the first visible item only. Example:
     * position 3, height 100 and top -20 give 3*100 + 20 = 320. The estimate is exact only when
     * every earlier item has the same height as that first visible one.
     */
    public static int getScollYDistance(LinearLayoutManager layoutManager) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutManager}, null, changeQuickRedirect, true, 5563, new Class[]{LinearLayoutManager.class}, Integer.TYPE);
        if(proxyResult.isSupported) {
            return ((Integer)proxyResult.result).intValue();
        } else if(layoutManager == null) {
            return 0;
        } else {
            int position = layoutManager.findFirstVisibleItemPosition();
            View firstVisiableChildView = layoutManager.findViewByPosition(position);
            if(firstVisiableChildView != null) {
                int itemHeight = firstVisiableChildView.getHeight();
                return position * itemHeight - firstVisiableChildView.getTop();
            } else {
                return 0;
            }
        }
    }

    /**
     * Maps the scroll offset to one of five search bar levels in 74-pixel bands: 0 gives 1, 74 to
     * 147 gives 2, 148 to 221 gives 3, 222 to 295 gives 4, and 296 or more gives 5. An offset from
     * 1 to 73 matches no branch, so the bar keeps its previous state.
     */
    public static void updateSearchBar(RecyclerView recyclerView, View searchBar, String themeColor) {
        if(PatchProxy.proxy(new Object[]{recyclerView, searchBar, themeColor}, null, changeQuickRedirect, true, 5564, new Class[]{RecyclerView.class, View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        int dy;
        // Only a LinearLayoutManager can supply the offset; any other layout manager, or a null
        // RecyclerView, leaves the bar untouched.
        if(recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            dy = getScollYDistance((LinearLayoutManager)recyclerView.getLayoutManager());
            if(dy == 0) {
                updateSearchBarState(searchBar, themeColor, 1);
            } else if(dy >= 74 && dy < 148) {
                updateSearchBarState(searchBar, themeColor, 2);
            } else if(dy >= 148 && dy < 222) {
                updateSearchBarState(searchBar, themeColor, 3);
            } else if(dy >= 222 && dy < 296) {
                updateSearchBarState(searchBar, themeColor, 4);
            } else if(dy >= 296) {
                updateSearchBarState(searchBar, themeColor, 5);
            }
        }
    }

    /**
     * Converts the level into a background alpha: 2 gives 0, 3 gives 128, 4 gives 191 and 5 gives
     * 255. Level 1 and any other value set color 0, which is fully transparent, with alpha 0.
     */
    private static void updateNormalSearchBar(View searchBar, int bgColor, int minAlpha) {
        if(PatchProxy.proxy(new Object[]{searchBar, new Integer(bgColor), new Integer(minAlpha)}, null, changeQuickRedirect, true, 5565, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(minAlpha == 2) {
            setSearchBarState(searchBar, bgColor, 0);
        } else if(minAlpha == 3) {
            setSearchBarState(searchBar, bgColor, 128);
        } else if(minAlpha == 4) {
            setSearchBarState(searchBar, bgColor, 191);
        } else if(minAlpha == 5) {
            setSearchBarState(searchBar, bgColor, 255);
        } else {
            setSearchBarState(searchBar, 0, 0);
        }

    }

    /**
     * The alpha must be set after setBackgroundColor, because that call installs a new background
     * drawable; setting the alpha first would be lost.
     */
    private static void setSearchBarState(View searchBar, int bgColor, int alpha) {
        if(PatchProxy.proxy(new Object[]{searchBar, new Integer(bgColor), new Integer(alpha)}, null, changeQuickRedirect, true, 5566, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(searchBar != null) {
            searchBar.setBackgroundColor(bgColor);
            // Alpha is applied to the drawable rather than the View, so only the background fades
            // and child views stay fully opaque.
            Drawable background = searchBar.getBackground();
            background.setAlpha(alpha);
        }

    }

    /**
     * Resolves the theme color once, falling back to the color_ffaa00 resource, and then applies
     * the level. A null search bar makes this a no-op.
     */
    public static void updateSearchBarState(View searchBar, String themeColor, int minAlpha) {
        if(PatchProxy.proxy(new Object[]{searchBar, themeColor, new Integer(minAlpha)}, null, changeQuickRedirect, true, 5567, new Class[]{View.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(searchBar != null) {
            int bgColor = getCurrentColor(themeColor, searchBar.getContext().getResources().getColor(R.color.color_ffaa00));
            updateNormalSearchBar(searchBar, bgColor, minAlpha);
        }

    }

    /**
     * Color.parseColor accepts forms like "#RRGGBB" and "#AARRGGBB". Text it rejects is logged,
     * and defColor is returned, as it is for empty input.
     */
    public static int getCurrentColor(String colorTag, int defColor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{colorTag, new Integer(defColor)}, null, changeQuickRedirect, true, 5568, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if(proxyResult.isSupported) {
            return ((Integer)proxyResult.result).intValue();
        } else if(!TextUtils.isEmpty(colorTag)) {
            try {
                defColor = Color.parseColor(colorTag);
            } catch (Exception ex) {
                SuningLog.e("" + ex);
            }

            return defColor;
        } else {
            return defColor;
        }
    }

    /**
     * A null activity gives "", while a missing location service gives "025". Callers therefore
     * see different fallbacks for these two failure cases.
     */
    public static String getLoactionCityId(SuningActivity mActivity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mActivity}, null, changeQuickRedirect, true, 5569, new Class[]{SuningActivity.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else if(mActivity == null) {
            return "";
        } else {
            LocationService lbs = mActivity.getLocationService();
            return lbs != null?lbs.getCityPDCode():"025";
        }
    }

    /**
     * Same lookup as the activity overload, but through the application instance, so the result is
     * never "" from this fallback path.
     */
    public static String getLoactionCityId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5570, new Class[0], String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            LocationService lbs = SuningApplication.getInstance().getLocationService();
            return lbs != null ? lbs.getCityPDCode() : "025";
        }
    }

    /**
     * Unlike the city lookups, a missing location service here yields "" rather than a fixed code.
     */
    public static String getDistrictLesId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5571, new Class[0], String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            LocationService lbs = SuningApplication.getInstance().getLocationService();
            return lbs != null ? lbs.getDistrictPDCode() : "";
        }
    }

    /**
     * Reads the B2C city code instead of the PD code, with the same "" and "025" fallbacks as
     * getLoactionCityId.
     */
    public static String getLoactionB2CCityId(SuningActivity mActivity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mActivity}, null, changeQuickRedirect, true, 5572, new Class[]{SuningActivity.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else if(mActivity == null) {
            return "";
        } else {
            LocationService lbs = mActivity.getLocationService();
            return lbs != null?lbs.getCityB2CCode():"025";
        }
    }

    /**
     * Application-level variant of the B2C city lookup; a missing service gives "025".
     */
    public static String getLoactionB2CCityId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5573, new Class[0], String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            LocationService lbs = SuningApplication.getInstance().getLocationService();
            return lbs != null ? lbs.getCityB2CCode() : "025";
        }
    }

    /**
     * BigDecimal.valueOf uses the double's shortest decimal text, rounded half up to
     * one decimal. 1.2345 gives "1.2", 1.15 gives "1.2", and 2 gives "2.0".
     */
    public static String getDecimalData(double doubleData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(doubleData)}, null, changeQuickRedirect, true, 5574, new Class[]{Double.TYPE}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            BigDecimal b = BigDecimal.valueOf(doubleData);
            return b.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    /**
     * Numbers of 10000 and above are shown in units of ten thousand: 12345 gives
     * getDecimalData(1.2345) = "1.2", followed by the ten_thousand suffix and the sales prefix
     * string. Lower counts reuse the original text.
     */
    public static String getMonthSalesCount(String sales, Context mContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sales, mContext}, null, changeQuickRedirect, true, 5575, new Class[]{String.class, Context.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else if(mContext == null) {
            return null;
        } else {
            String sales_predix = mContext.getResources().getString(R.string.fragment_home_item_good_sales_prefix);
            int count = parseInt(sales);
            String sales_count;
            // parseInt returns 0 for text with a decimal point, so such values always take the
            // else branch: "15000.5" gives "15000" followed by the prefix string.
            if(count >= 10000) {
                sales_count = getDecimalData((double)count / 10000.0);
                sales_count = sales_count + mContext.getResources().getString(R.string.fragment_home_item_good_ten_thousand);
                return sales_count + sales_predix;
            } else {
                // Everything from the first "." is dropped, so "123.0" is shown as "123".
                if(sales.contains(".")) {
                    sales_count = sales.substring(0, sales.indexOf("."));
                } else {
                    sales_count = sales;
                }

                return sales_count + sales_predix;
            }
        }
    }

    /**
     * Uses the same ten-thousand abbreviation as getMonthSalesCount. Counts below 10000, and any
     * text parseInt rejects, are shown as the raw customerCount text, decimals included.
     */
    public static String getPgCustomersCount(String customerCount, Context mContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{customerCount, mContext}, null, changeQuickRedirect, true, 5576, new Class[]{String.class, Context.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else if(mContext == null) {
            return null;
        } else {
            String sales_predix = mContext.getResources().getString(R.string.fragment_home_item_good_sales_customer);
            int count = parseInt(customerCount);
            if(count >= 10000) {
                String sales_count = getDecimalData((double)count / 10000.0);
                sales_count = sales_count + mContext.getResources().getString(R.string.fragment_home_item_good_ten_thousand);
                return sales_count + sales_predix;
            } else {
                return customerCount + sales_predix;
            }
        }
    }

    public static String buildPgImgUrl(String img) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{img}, null, changeQuickRedirect, true, 5577, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuffer sb = new StringBuffer();
            if(TextUtils.isEmpty(img)) {
                return "";
            } else {
                if(!img.contains("http") && !img.contains("https") && img.contains("//")) {
                    sb.append("http:");
                    sb.append(img);
                } else {
                    sb.append(img);
                }

                return sb.toString();
            }
        }
    }

    /**
     * Left-pads with zeros to 18 characters and returns "" for anything longer. For "12345": the
     * code is inserted at offset 13 of eighteen zeros, giving 13 zeros, then "12345", then 5
     * zeros. substring(0, 18) keeps 13 zeros followed by "12345".
     */
    public static String productCode18(String productCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{productCode}, null, changeQuickRedirect, true, 5578, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            int strlen = productCode.length();
            if(strlen > 18) {
                return "";
            } else if(strlen == 18) {
                return productCode;
            } else {
                StringBuilder sf = new StringBuilder("000000000000000000");
                return sf.insert(18 - strlen, productCode).substring(0, 18);
            }
        }
    }

    /**
     * Left-pads with zeros to 10 characters and returns "" for anything longer.
     */
    public static String productCode10(String productCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{productCode}, null, changeQuickRedirect, true, 5579, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            int strlen = productCode.length();
            if(strlen > 10) {
                return "";
            } else if(strlen == 10) {
                return productCode;
            } else {
                // Same insert-then-trim as productCode18: for "123" the code goes in at offset 7,
                // and the first 10 characters are "0000000123".
                StringBuilder sf = new StringBuilder("0000000000");
                return sf.insert(10 - strlen, productCode).substring(0, 10);
            }
        }
    }

    /**
     * Splits a commission in proportion to price over total and truncates to two decimals.
     * Example: 10, 30 and 5 give 1.6666 and then "1.66". A zero or unparsable total gives "0.0".
     */
    public static String getCommissionStr(String priceStr, String totalPriceStr, String commission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{priceStr, totalPriceStr, commission}, null, changeQuickRedirect, true, 5580, new Class[]{String.class, String.class, String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            float totalPrice = CommonUtil.parseFloatOrZero(totalPriceStr);
            float price = totalPrice == 0.0F?0.0F:CommonUtil.parseFloatOrZero(priceStr) / totalPrice * CommonUtil.parseFloatOrZero(commission);
            // The BigDecimal is built from the float's exact binary value, so a result such as 0.3
            // can truncate to 0.29.
            BigDecimal b = new BigDecimal((double)price);
            double f = b.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
            return "" + f;
        }
    }

    /**
     * Renders a view that has not been laid out yet into an ARGB_8888 bitmap of its wrap-content
     * size. Bitmap.createBitmap throws if either measured dimension is 0.
     */
    public static Bitmap loadBitmapFromView(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 5581, new Class[]{View.class}, Bitmap.class);
        if(proxyResult.isSupported) {
            return (Bitmap)proxyResult.result;
        } else if(view == null) {
            return null;
        } else {
            // Two zero measure specs mean UNSPECIFIED, so the view reports its natural size.
            // measure, then layout, then draw must stay in this order: draw before layout would
            // paint at zero size.
            view.measure(0, 0);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.layout(0, 0, width, height);
            view.draw(canvas);
            return bitmap;
        }
    }

    /**
     * Only the exact text "0.00" counts as empty besides null and ""; "0" or "0.0" do not.
     */
    public static boolean isPriceEmpty(String priceStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{priceStr}, null, changeQuickRedirect, true, 5582, new Class[]{String.class}, Boolean.TYPE);
        return proxyResult.isSupported?((Boolean)proxyResult.result).booleanValue():TextUtils.isEmpty(priceStr) || TextUtils.equals("0.00", priceStr);
    }

    /**
     * Reaches the Meteor singleton's private boosterManager field through reflection and sets
     * icon_default_img as the placeholder on whichever of the two handled manager types it holds.
     * Reflection failures are printed and ignored.
     */
    public static void setBoosterManagerDefaultImg() {
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Meteor meteor = Meteor.get();
            Field field = Meteor.class.getDeclaredField("boosterManager");
            field.setAccessible(true);
            BoosterManager boosterManager = (BoosterManager)field.get(meteor);
            if(boosterManager == null) {
                return;
            }

            if(boosterManager instanceof GlideManager) {
                ((GlideManager)boosterManager).setDefaultPlaceHolderResId(R.mipmap.icon_default_img);
            } else if(boosterManager instanceof ImageLoaderManager) {
                ((ImageLoaderManager)boosterManager).setDefaultPlaceHolderResId(R.mipmap.icon_default_img);
            }

            // Writes back the same instance that was read, so the field's value does not actually
            // change; the placeholder change was already made on that object.
            field.set(meteor, boosterManager);
        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Splits the URL at the first "targetUrl=". The part before it, including the marker, is kept
     * as is; the rest gets a fixed "&backUrl=" value appended and is URL-encoded as one value.
     * Input without the marker returns "".
     */
    public static String getEppUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 5584, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else if(!TextUtils.isEmpty(url) && url.contains("targetUrl=")) {
            String encodeUrl = null;
            String targetUrl = url.substring(0, url.indexOf("targetUrl=") + "targetUrl=".length());
            String paramUrl = url.substring(url.indexOf("targetUrl=") + "targetUrl=".length(), url.length());
            StringBuilder sb = new StringBuilder(paramUrl);
            sb.append("&backUrl=");
            sb.append("https://microshop.mivaro.com/backnative");

            try {
                paramUrl = sb.toString();
                // Encoding the whole tail turns its "&" and "=" into percent escapes, so the
                // appended backUrl and any inner parameters stay inside the targetUrl value rather
                // than becoming outer query parameters.
                encodeUrl = URLEncoder.encode(paramUrl, "UTF-8");
                encodeUrl = targetUrl + encodeUrl;
            } catch (UnsupportedEncodingException ex) {
                SuningLog.e("getEppUrl", "encode error:" + ex.toString());
                encodeUrl = "";
            }

            return encodeUrl;
        } else {
            return "";
        }
    }

    /**
     * Uses the paint's fake-bold flag, so any typeface gets a bold look without a bold font file.
     * A null TextView throws.
     */
    public static void setBoldText(TextView textView) {
        if(PatchProxy.proxy(new Object[]{textView}, null, changeQuickRedirect, true, 5585, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        textView.getPaint().setFakeBoldText(true);
    }

    /**
     * Any exception from the toast call is logged and swallowed, so a call made with an unusable
     * context does not crash the caller.
     */
    public static void showToast(Context context, String toastString) {
        if(PatchProxy.proxy(new Object[]{context, toastString}, null, changeQuickRedirect, true, 5586, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SuningToast.showMessage(context, toastString);
        } catch (Exception ex) {
            SuningLog.e("PgSearchResultAdapter", "displayToast:" + ex.toString());
        }

    }

    public static void showToast(Context context, int strId) {
        if(PatchProxy.proxy(new Object[]{context, new Integer(strId)}, null, changeQuickRedirect, true, 5587, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SuningToast.showMessage(context, strId);
        } catch (Exception ex) {
            SuningLog.e("PgSearchResultAdapter", "displayToast:" + ex.toString());
        }

    }

    /**
     * Opens an SMS compose screen addressed to number with content prefilled. When no app can
     * handle the SENDTO intent, nothing happens and no error is reported.
     */
    public static void sendMms(Context context, String number, String content) {
        if(PatchProxy.proxy(new Object[]{context, number, content}, null, changeQuickRedirect, true, 5588, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Uri uri = Uri.parse("smsto:" + number);
        Intent it = new Intent("android.intent.action.SENDTO", uri);
        it.putExtra("sms_body", content);
        if(it.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(it);
        }

    }

    /**
     * Reads every phone row from the contacts provider and returns a JSON object whose
     * "contactList" value is the array serialized as a string, so the array is encoded twice. This
     * query needs the contacts read permission.
     */
    public static String getContactList(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5589, new Class[]{Context.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            // "display_name" and "data1" are the provider's display name and phone number columns;
            // each phone row is one number, so a contact with two numbers yields two entries.
            String[] projection = new String[]{"display_name", "data1"};
            Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, (String)null, (String[])null, (String)null);
            JsonObject result = new JsonObject();
            JsonArray contactList = new JsonArray();

            try {
                while(cursor != null && cursor.moveToNext()) {
                    JsonObject oo = new JsonObject();
                    String name = cursor.getString(cursor.getColumnIndex("display_name"));
                    name = name == null ? "" : name.trim();
                    String number = cursor.getString(cursor.getColumnIndex("data1"));
                    number = number == null ? "" : number.trim();
                    // Rows with a blank name or number after trimming are skipped, and spaces are
                    // then removed from the number.
                    if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number)) {
                        number = number.replaceAll(" ", "");
                        oo.addProperty("name", name);
                        oo.addProperty("pinyin", getPinYin(name));
                        oo.addProperty("number", number);
                        contactList.add(oo);
                    }
                }
            } finally {
                // The cursor is closed in finally, so a failure while reading rows still releases
                // it, and a failure while closing is only logged.
                if(cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception ex) {
                        SuningLog.e("getContactList", ex.toString());
                    }
                }
            }

            result.addProperty("contactList", contactList.toString());
            return result.toString();
        }
    }

    /**
     * Converts each character above 128 to its first lowercase pinyin reading without tone marks,
     * and copies all other characters unchanged.
     */
    private static String getPinYin(String input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 5590, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.setLength(0);
            char[] chars = input.toCharArray();
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

            for(int i = 0; i < chars.length; ++i) {
                if(chars[i] > 128) {
                    try {
                        // For non-Chinese characters above 128 the library returns null, so
                        // indexing throws; the exception is caught and that character is left out.
                        sb.append(PinyinHelper.toHanyuPinyinStringArray(chars[i], defaultFormat)[0]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    sb.append(chars[i]);
                }
            }

            return sb.toString();
        }
    }

    /**
     * Saves the bitmap through ShareImageUtil, then broadcasts a media scan for the returned file
     * so the gallery lists it.
     */
    public static void saveImg(Context context, Bitmap bitmap, String hsImageName) {
        if(PatchProxy.proxy(new Object[]{context, bitmap, hsImageName}, null, changeQuickRedirect, true, 5591, new Class[]{Context.class, Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String fileName = ShareImageUtil.getInstance().saveImageFile(bitmap, hsImageName, true, false);
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        File filePath = new File(fileName);
        Uri uri = Uri.fromFile(filePath);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * True only when an active network exists and reports itself available; a missing active
     * network counts as no connection.
     */
    public static boolean hasNetWorkConnection(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5592, new Class[]{Context.class}, Boolean.TYPE);
        if(proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
        } else {
            ConnectivityManager mConnectivity = (ConnectivityManager)context.getSystemService("connectivity");
            NetworkInfo netInfo = mConnectivity.getActiveNetworkInfo();
            return !(netInfo == null || !netInfo.isAvailable());
        }
    }
}
