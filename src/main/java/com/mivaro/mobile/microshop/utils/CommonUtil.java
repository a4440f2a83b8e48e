/*
 * Holds static helpers that keep no state of their own: price and sales-count text, number parsing
 * with a zero fallback, zero padding and digit suffixes, screen width and city code lookups, and
 * view capture to a bitmap. It also reads contacts into JSON with pinyin names, launches SMS and
 * toasts, and saves an image for the gallery. Some helpers build on others: formatSalesCount uses
 * parseIntOrZero and formatOneDecimal, calculateTotal uses parseFloatOrZero, and getContactList
 * uses toPinyin. setDefaultPlaceHolder changes the image loader's settings rather than returning a
 * value.
 */
package com.mivaro.mobile.microshop.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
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
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 通用工具类
 */
public class CommonUtil {

    /**
     * Read by every PatchProxy.proxy call below; when a call is reported as supported, the proxy's
     * result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将价格格式化为两位小数并加上货币符号
     * @param contetxt
     * @param yuanPrice
     * @return
     */
    public static String formatYuanPrice(Context contetxt, String yuanPrice){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contetxt, yuanPrice}, null, changeQuickRedirect, true, 11261, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or empty text gives "" with no currency text; any other non-numeric text makes
        // Float.parseFloat throw NumberFormatException, which is not caught here.
        if (TextUtils.isEmpty(yuanPrice)) {
            return "";
        }
        String product_price;

        // The "0.00" pattern always writes two decimals, so "3" gives "3.00" and "12.5" gives
        // "12.50", each prefixed with the home_global_yuan string.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        product_price = decimalFormat.format(Float.parseFloat(yuanPrice));

        return contetxt.getString(R.string.home_global_yuan)+product_price;
    }

    /**
     * 获取价格字符串
     * 价格截断保留2位小数后加上货币符号，货币符号和小数部分分别使用给定的相对字号
     *
     * @param price
     * @param intergerSize
     * @param decimalSize
     * @return
     */
    public static SpannableString getPriceSpan(Context context, String price, float intergerSize, float decimalSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, price, new Float(intergerSize), new Float(decimalSize)}, null, changeQuickRedirect, true, 11262, new Class[]{Context.class, String.class, float.class, float.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        // A null, empty or blank price gives an empty span; other non-numeric text makes new
        // BigDecimal throw NumberFormatException.
        if (price == null || price.trim().isEmpty()) {
            return new SpannableString("");
        }

        // Truncates to two places rather than rounding, then uses the double's own text, so
        // "12.345" gives "12.34", "12" gives "12.0" and "9.90" gives "9.9".
        double currentPrice = Double.valueOf(new BigDecimal(price).setScale(2, BigDecimal.ROUND_DOWN).doubleValue());
        price = context.getString(R.string.home_global_yuan) + "" + currentPrice;
        SpannableString spanText = new SpannableString(price);

        int size = price.length();
        int decimalIndex = price.indexOf(".");

        //调整货币符号字号，有小数时同时调整小数部分字号
        if (decimalIndex > 0) {
            // The first span covers only the first character of the resource text; the decimal
            // span runs from the point to the end, for example ".34" in "12.34".
            spanText.setSpan(new RelativeSizeSpan(intergerSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new RelativeSizeSpan(decimalSize), decimalIndex, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanText.setSpan(new RelativeSizeSpan(intergerSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanText;
    }

    public static float parseFloatOrZero(String tmp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tmp}, null, changeQuickRedirect, true, 11275, new Class[]{String.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        // Null or empty text gives 0 without logging; Float.parseFloat trims surrounding
        // whitespace, so " 1.5 " gives 1.5, while "abc" logs the message and gives 0.
        if (TextUtils.isEmpty(tmp)) {
            return 0f;
        }
        float value;
        try {
            value = Float.parseFloat(tmp);
        } catch (Exception e) {
            value = 0f;
            SuningLog.e("CommonUtil", e.getMessage());
        }
        return value;
    }

    public static int getScreenWidth(SuningActivity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 11276, new Class[]{SuningActivity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // 720 is returned when no DeviceInfoService is found under the key "device_info".
        int screenWidth = 720; // 默认值
        DeviceInfoService deviceInfoService;

        if (null != activity) {
            // Falls back to the application's service when no activity is given; in both cases the
            // width is read with the application instance as context.
            deviceInfoService = (DeviceInfoService) activity.getService("device_info");
        } else {
            deviceInfoService = (DeviceInfoService) SuningApplication.getInstance().getService("device_info");
        }

        if (null != deviceInfoService) {
            screenWidth = deviceInfoService.getScreenWidth(SuningApplication.getInstance());
        }

        return screenWidth;
    }

    public static String appendTwoDigits(String strNum, int num) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strNum, new Integer(num)}, null, changeQuickRedirect, true, 11278, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The pattern sets a minimum digit count, not a maximum, so ("A", 7) gives "A07" and ("A",
        // 123) gives "A123"; a null strNum is appended by StringBuffer as "null".
        StringBuffer strId = new StringBuffer();
        DecimalFormat df = new DecimalFormat("00");
        strId.append(strNum);
        if (!TextUtils.isEmpty(df.format(num)))
            strId.append(df.format(num));
        else
            strId.append("00");
        return strId.toString();
    }

    public static String appendThreeDigits(String strNum, int num) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strNum, new Integer(num)}, null, changeQuickRedirect, true, 11279, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer strId = new StringBuffer();
        // Works like appendTwoDigits with three digits: ("A", 7) gives "A007" and ("A", 1234)
        // gives "A1234".
        DecimalFormat df = new DecimalFormat("000");
        strId.append(strNum);
        if (!TextUtils.isEmpty(df.format(num)))
            strId.append(df.format(num));
        else
            strId.append("000");
        return strId.toString();
    }

    public static int parseIntOrZero(String tmp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tmp}, null, changeQuickRedirect, true, 11282, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int value;
        // Unlike parseFloatOrZero, there is no empty check here, so null or "" reach parseInt,
        // throw NumberFormatException and are logged before 0 is returned; whitespace is not
        // trimmed, so " 5" also gives 0, as do "2.5" and numbers beyond the int range.
        try {
            value = Integer.parseInt(tmp);
        } catch (Exception e) {
            value = 0;
            SuningLog.e("CommonUtil", e.getMessage());
        }
        return value;
    }

    public static int getScrolledDistance(LinearLayoutManager layoutManager) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutManager}, null, changeQuickRedirect, true, 11283, new Class[]{LinearLayoutManager.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (layoutManager == null) {
            return 0;
        }

        //获取可视的第一个view
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        // When no view is found for the first visible position, the distance is 0.
        View topItem = layoutManager.findViewByPosition(firstItemPosition);

        if (topItem != null) {
            //通过公式计算出滚动的距离
            int offset = firstItemPosition * topItem.getHeight() - topItem.getTop();
            // Uses the top item's height for every row above it: position 3, height 200 and top
            // -50 give 3*200 - (-50) = 650.
            return offset;
        }
        return 0;

    }


    public static String getCityCode(SuningActivity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 11289, new Class[]{SuningActivity.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null activity gives "" rather than the fallback; a present location service decides
        // the code, and only its absence yields the fixed "025".
        if (activity == null) {
            return "";
        }
        LocationService locationService = activity.getLocationService();
        if (locationService != null) {
            return locationService.getCityPDCode();
        }

        return "025";
    }

    public static String getDefaultCityCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11290, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same lookup as getCityCode, but through the application instance, so there is no
        // empty-string case.
        LocationService locationService = SuningApplication.getInstance().getLocationService();
        if (locationService != null) {
            return locationService.getCityPDCode();
        }

        return "025";
    }

    /**
     * Negative halves round away from zero under HALF_UP, so -0.25 gives "-0.3".
     */
    public static String formatOneDecimal(double desityPercent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(desityPercent)}, null, changeQuickRedirect, true, 11294, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // BigDecimal.valueOf uses the double's shortest decimal text, so 0.15 rounds to "0.2".
        // The result always has one decimal, so 2 gives "2.0".
        return BigDecimal.valueOf(desityPercent).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }


    /**
     * 销量不足一万时直接拼接后缀；一万及以上换算为万并保留一位小数后拼接后缀
     *
     * @param salesCount
     * @return
     */
    public static String formatSalesCount(String salesCount, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{salesCount, context}, null, changeQuickRedirect, true, 11295, new Class[]{String.class, Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Without a context, null is returned, since both suffix strings come from resources.
        if (context == null)
            return null;
        String sale = context.getResources().getString(R.string.fragment_home_item_good_sales_prefix);
        // Only the parsed count picks the branch; below 10000 the caller's text is appended as
        // given, so "0123" stays "0123", and unparsable "abc", parsed as 0, also takes this
        // branch.
        int count = parseIntOrZero(salesCount);
        if (count >= 10000) {
            // 12345 gives 1.2345, which formatOneDecimal turns into "1.2", followed by the
            // ten-thousand unit string and the sales suffix; 10000 gives "1.0".
            double tmp = count / 10000.0;
            return formatOneDecimal(tmp) + context.getResources().getString(R.string.fragment_home_item_good_ten_thousand) + sale;
        } else {
            return salesCount + sale;
        }

    }



    public static String ensureHttpPrefix(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 11297, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Null or empty input gives "".
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Text containing "//" and no "http" anywhere gets "http:" in front, turning a
        // scheme-relative address into an http one; any text containing "http" or lacking "//" is
        // returned unchanged.
        if ((!url.contains("http")) && (!url.contains("https")) && (url.contains("//"))) {
            stringBuffer.append("http:").append(url);
        } else {
            stringBuffer.append(url);

        }
        return stringBuffer.toString();
    }

    public static String padTo18Digits(String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 11298, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Text longer than 18 characters gives "", and exactly 18 is returned as is; shorter text
        // is inserted after enough zeros and the trailing zeros are cut off, so "12345" becomes
        // thirteen zeros followed by "12345".
        int curCount = source.length();
        if (curCount > 18) return "";
        if (curCount == 18) return source;
        StringBuilder buider = new StringBuilder("000000000000000000");
        buider.insert(18 - curCount, source);
        return buider.substring(0, 18);
    }

    public static String padTo10Digits(String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 11299, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Inserting at 10 minus the length and keeping the first 10 characters pads with zeros on
        // the left: "42" becomes "0000000042".
        int curCount = source.length();
        if (curCount == 10) return source;
        StringBuilder buider = new StringBuilder("0000000000");
        buider.insert(10 - curCount, source);
        return buider.substring(0, 10);
    }

    /**
     * 计算 konw / assumption * proportion，截断保留两位小数
     *
     * @param konw
     * @param assumption
     * @param proportion
     * @return
     */
    public static String calculateTotal(String konw, String assumption, String proportion) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{konw, assumption, proportion}, null, changeQuickRedirect, true, 11300, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        float payment = 0;
        // A zero or unparsable divisor leaves payment at 0, giving "0.0"; otherwise the float
        // expression is evaluated left to right, as (konw / assumption) * proportion.
        if (parseFloatOrZero(assumption) != 0) {
           payment = parseFloatOrZero(konw) / parseFloatOrZero(assumption) * parseFloatOrZero(proportion);
        }
        // The float's shortest decimal text is used, so a payment of 0.29f gives "0.29".
        // ("10", "4", "3") gives "7.5".
        return"" + new BigDecimal(String.valueOf(payment)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * 通过视图控件生成图片bitmap
     */
    public static Bitmap captureView(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11301, new Class[]{View.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // A null view gives null.
        if (view == null) {
            return null;
        }
        // Measuring with UNSPECIFIED lets the view report the size it wants, and layout must
        // follow so that draw has bounds; a measured width or height of 0 makes
        // Bitmap.createBitmap throw IllegalArgumentException.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    public static boolean isEmptyOrZeroPrice(String itemPrice) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemPrice}, null, changeQuickRedirect, true, 11302, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only null, "" or the exact text "0.00" count as empty or zero; "0", "0.0" and " 0.00"
        // return false.
        return TextUtils.isEmpty(itemPrice) || TextUtils.equals("0.00", itemPrice);
    }




    /**
     * 通过反射为图片加载器设置默认占位图
     */
    public static void setDefaultPlaceHolder() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Reads the private boosterManager field of the Meteor instance by reflection, sets
            // the default placeholder when it is a GlideManager or ImageLoaderManager, and writes
            // it back; other manager types are left as they are.
            Meteor meteor = Meteor.get();
            Field field = Meteor.class.getDeclaredField("boosterManager");
            field.setAccessible(true);
            BoosterManager boosterManager = (BoosterManager) field.get(meteor);
            if (boosterManager == null) {
                return;
            }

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

    public static void setBoldText(TextView text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 11305, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fake bold makes the paint thicken regular glyphs instead of switching to a bold
        // typeface.
        text.getPaint().setFakeBoldText(true);
    }



    /**
     * 显示带有固定文本的Toast
     */
    public static void showToast(Context context, int fixedStrResId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(fixedStrResId)}, null, changeQuickRedirect, true, 11307, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any failure while showing is logged and swallowed, so a toast error does not reach
            // the caller.
            SuningToast.showMessage(context, fixedStrResId);
        } catch (Exception e) {
            SuningLog.e("PgSearchResultAdapter", "displayToast:" + e.toString());
        }
    }


    /**
     * 跳转到系统短信息界面
     *
     * @param phones
     * @param text
     */
    public static void sendSms(Context context, String phones, String text) {
        if (PatchProxy.proxy(new Object[]{context, phones, text}, null, changeQuickRedirect, true, 11308, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The smsto: URI carries the recipients exactly as given, and the sms_body extra carries
        // the prefilled text.
        Uri smsToUri = Uri.parse("smsto:" + phones);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", text);
        // Starting only when some activity resolves the intent avoids ActivityNotFoundException on
        // devices with no SMS app.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 读取通讯录联系人的姓名、拼音和号码，返回JSON字符串
     */
    public static String getContactList(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11309, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // DATA1 of a Phone row holds the number, and Phone.CONTENT_URI has one row per number, so
        // a contact with two numbers gives two entries; without the contacts read permission the
        // query throws SecurityException before the try block.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.DATA1};
        //获取联系人
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);

        JsonObject product = new JsonObject();
        JsonArray contacts = new JsonArray();
        try {
            while (cursor != null && cursor.moveToNext()) {
                JsonObject contact = new JsonObject();
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                // Rows whose trimmed name or number is empty are skipped; spaces inside the number
                // are then removed, so "12 34" is stored as "1234".
                name = name == null ? "" : name.trim();
                phone = phone == null ? "" : phone.trim();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
                    String targetphone = phone.replaceAll(" ", "");
                    contact.addProperty("name", name);
                    contact.addProperty("pinyin", toPinyin(name));
                    contact.addProperty("number", targetphone);
                    contacts.add(contact);
                }
            }
        } finally {
            // The cursor is closed even when reading fails, and a failing close is logged instead
            // of replacing the original exception.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    SuningLog.e("getContactList", e.toString());
                }
            }
        }
        // The array is stored as a string property, so the output nests escaped JSON, such as
        // {"contactList":"[{\"name\":...}]"}; with no usable rows it is {"contactList":"[]"}.
        product.addProperty("contactList", contacts.toString());
        return product.toString();
    }

    /**
     * 将汉字转换为拼音-字符串
     */
    private static String toPinyin(String sourceStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sourceStr}, null, changeQuickRedirect, true, 11310, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        StringBuilder pinyinBuilder = new StringBuilder();
        pinyinBuilder.setLength(0);
        char[] strChar = sourceStr.toCharArray();
        String[] pinyinArray;
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < strChar.length; i++) {
            // Characters above 128 are looked up in pinyin4j in lowercase without tones, taking
            // the first reading of a character with several; all others are copied as they are, so
            // "张a1" gives "zhanga1".
            if (strChar[i] > 128) {
                try {
                    pinyinArray = PinyinHelper.toHanyuPinyinStringArray(strChar[i], outputFormat);
                    pinyinBuilder.append(pinyinArray[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                pinyinBuilder.append(strChar[i]);
            }
        }
        result = pinyinBuilder.toString();
        return result;
    }

    /**
     * 保存bitmap文件存在本地目录，并通知手机相册更新数据
     */
    public static void saveBitmapAndScan(Context context, Bitmap bitmap, String fileExtension) {
        if (PatchProxy.proxy(new Object[]{context, bitmap, fileExtension}, null, changeQuickRedirect, true, 11311, new Class[]{Context.class, Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // ShareImageUtil writes the bitmap and returns its path; ACTION_MEDIA_SCANNER_SCAN_FILE
        // then asks the media scanner to index that single file so it shows in the gallery.
        String file = ShareImageUtil.getInstance().saveImageFile(bitmap, fileExtension, true, false);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(file)));
        context.sendBroadcast(intent);
    }
}
