/*
 * Builds styled CharSequence labels for prices, commissions and product names. Each one joins
 * resource strings with values from the caller in a SpannableStringBuilder, then attaches size,
 * colour or image spans to index ranges computed from the lengths of the pieces. Every method
 * first hands its arguments to PatchProxy.proxy together with the shared changeQuickRedirect
 * field, and returns the proxy's result instead of running its body when that result reports
 * isSupported. Price text goes through getUnionPrice, which splits an amount at its last dot so
 * the integer and fractional parts get separate sizes and colours. getUnionPriceDifColor and
 * getCommonUnionPrice fix those sizes, and several label methods append their output after a sized
 * prefix.
 */
package com.mivaro.mobile.grouper.homesearch.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.webview.utils.PriceFormatter;
import com.mivaro.mobile.microshop.custom.span.IconImageSpan;

public class GrouperSpanUtil {
    /**
     * Public, static and never assigned in this class; every method passes it to PatchProxy.proxy
     * along with its argument array and its parameter and return types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int length;

    /**
     * Produces two lines: value1 sized by the 12sp dimension in color_999999, a newline, then
     * value2 sized by the 13sp dimension in color_333333. The resources are resolved to ARGB ints
     * and pixel sizes through getColor and getDimen before getFADText assembles the text.
     */
    public static CharSequence getUnionOrderText(Context context, String value1, String value2) {
        // The Object array and the Class array must list the parameters in the same order as the
        // signature, so changing a parameter here means updating both arrays; null stands where a
        // receiver would go because the method is static.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, value1, value2}, null, changeQuickRedirect, true, 5513, new Class[]{Context.class, String.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return getFADText(value1, value2, getColor(context, R.color.color_999999), getColor(context, R.color.color_333333), getDimen(context, R.dimen.android_public_textsize_12sp), getDimen(context, R.dimen.android_public_textsize_13sp));
    }

    /**
     * getDimensionPixelSize converts the dimension to a whole pixel count, rounding a non-zero
     * size to at least one pixel, so callers receive values ready for AbsoluteSizeSpan.
     */
    private static int getDimen(Context ctx, int dimenID) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, new Integer(dimenID)}, null, changeQuickRedirect, true, 5514, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return ctx.getResources().getDimensionPixelSize(dimenID);
    }

    /**
     * Returns the resolved ARGB colour for a colour resource id; callers must pass a resource id,
     * not a colour value.
     */
    private static int getColor(Context ctx, int colorID) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, new Integer(colorID)}, null, changeQuickRedirect, true, 5515, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return ActivityCompat.getColor(ctx, colorID);
    }

    /**
     * firstColor and secondColor must already be ARGB values and firstSize and secondSize pixel
     * sizes, because they go straight into the span constructors. value1 and value2 must be
     * non-null, since their length() is read for the span ranges, and an empty value1 gives a
     * result that starts with the newline.
     */
    private static CharSequence getFADText(String value1, String value2, int firstColor, int secondColor, int firstSize, int secondSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value1, value2, new Integer(firstColor), new Integer(secondColor), new Integer(firstSize), new Integer(secondSize)}, null, changeQuickRedirect, true, 5516, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        ForegroundColorSpan firstColorSpan = new ForegroundColorSpan(firstColor);
        AbsoluteSizeSpan firstSizeSpan = new AbsoluteSizeSpan(firstSize);
        SpannableStringBuilder firstBuilder = new SpannableStringBuilder(value1);
        SpannableStringBuilder secondBuilder = new SpannableStringBuilder(value2);
        // With SPAN_INCLUSIVE_EXCLUSIVE, text appended at the end falls outside
        // the span. Appending the newline after this keeps it out of the first line's size and
        // colour.
        firstBuilder.setSpan(firstColorSpan, 0, value1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        firstBuilder.setSpan(firstSizeSpan, 0, value1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        firstBuilder.append("\n");
        ForegroundColorSpan secondColorSpan = new ForegroundColorSpan(secondColor);
        AbsoluteSizeSpan secondSizeSpan = new AbsoluteSizeSpan(secondSize);
        secondBuilder.setSpan(secondColorSpan, 0, value2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        secondBuilder.setSpan(secondSizeSpan, 0, value2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Appending a Spanned copies its spans shifted by the current length: with value1 "ab" and
        // value2 "cd" the result is "ab\ncd", and the second colour and size spans cover indices 3
        // to 5.
        return firstBuilder.append(secondBuilder);
    }

    /**
     * The text is the act_search_ziyin string, then the act_search_empty_space string, then
     * productName. A null productName becomes the text "null" through string concatenation.
     */
    public static CharSequence getCommodityName(Context mContext, String productName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, productName}, null, changeQuickRedirect, true, 5517, new Class[]{Context.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String commodity_name = mContext.getResources().getString(R.string.act_search_ziyin);
        String act_search_empty_space = mContext.getResources().getString(R.string.act_search_empty_space);
        SpannableStringBuilder ssb = new SpannableStringBuilder(commodity_name + act_search_empty_space + productName);
        IconImageSpan image = new IconImageSpan(mContext, R.mipmap.icon_ziyin);
        // The image span covers exactly the characters of the first resource string. If that
        // string has 2 characters, the span covers 0 to 2, and the spacer and product name remain
        // plain text.
        ssb.setSpan(image, 0, commodity_name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Same layout as the two-argument overload, but the icon comes from the caller's resourceId
     * and is sized against the given TextPaint before it is attached.
     */
    public static CharSequence getCommodityName(Context mContext, TextPaint textPaint, String productName, int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, textPaint, productName, new Integer(resourceId)}, null, changeQuickRedirect, true, 5518, new Class[]{Context.class, TextPaint.class, String.class, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String commodity_name = mContext.getResources().getString(R.string.act_search_ziyin);
        String act_search_empty_space = mContext.getResources().getString(R.string.act_search_empty_space);
        SpannableStringBuilder ssb = new SpannableStringBuilder(commodity_name + act_search_empty_space + productName);
        IconImageSpan image = new IconImageSpan(mContext, resourceId);
        // Only a scale below 1 rebuilds the span, so a scale of 1 or more keeps the drawable as
        // loaded and the icon is never enlarged here.
        float scale = image.getScale(image.getDrawable(), textPaint);
        // shrink the icon when it is taller than the text
        if (((double) scale) < 1.0d) {
            Drawable changeImage = image.scaleDrawable(mContext, image.getDrawable(), scale);
            // The span is recreated from a bitmap of the scaled drawable, and only this new object
            // is attached below; the first span built from resourceId is discarded.
            image = new IconImageSpan(mContext, image.toBitmap(changeImage));
        }
        ssb.setSpan(image, 0, commodity_name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Builds the make-money label, the home_global_yuan string and the price with no separator
     * between them. The whole string is coloured color_ff8800.
     */
    public static CharSequence getCommissionPrice(Context mContext, String price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, price}, null, changeQuickRedirect, true, 5519, new Class[]{Context.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String mCommission = mContext.getResources().getString(R.string.fragment_home_item_good_make_money);
        String empty_content = mContext.getResources().getString(R.string.act_search_empty_space);
        String yuan = mContext.getResources().getString(R.string.home_global_yuan);
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(mCommission + yuan + price);
        // The range ends at mBuilder.length(), so the colour covers the price as well as the
        // label.
        mBuilder.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(mContext, R.color.color_ff8800)), 0, mBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The label range 0 to mCommission.length() and the next range, which runs to the end,
        // together cover the whole text. Both use the same 28px dimension, so the label and amount
        // only differ in size if one of these resource ids is changed.
        mBuilder.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_28px)), 0, mCommission.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBuilder.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_28px)), mCommission.length(), mBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return mBuilder;
    }

    /**
     * Returns plain text made of the home_global_yuan string, a spacer and the raw price, with no
     * spans.
     */
    public static CharSequence getCommodityPrice(Context mContext, String price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, price}, null, changeQuickRedirect, true, 5520, new Class[]{Context.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String empty_content = mContext.getResources().getString(R.string.act_search_empty_space);
        String yuan = mContext.getResources().getString(R.string.home_global_yuan);
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(yuan + empty_content + price);
        return mBuilder;
    }

    /**
     * isShowDifColor only chooses the label: ticket_after when true, current_price otherwise. The
     * label gets the 11sp size, the spacer is left unstyled, and the price is appended through
     * getUnionPriceDifColor with color_fa163d for both parts, so the price looks the same either
     * way.
     */
    public static CharSequence getCouponSpecialPrice(Context mContext, String price, boolean isShowDifColor) {
        // Boolean arguments go into the Object array as Byte 1 or 0, while the Class array lists
        // Boolean.TYPE; the other boolean overloads use the same pairing.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, price, new Byte(isShowDifColor ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5521, new Class[]{Context.class, String.class, Boolean.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String mCouponSpecialPrice;
        if (isShowDifColor) {
            mCouponSpecialPrice = mContext.getResources().getString(R.string.fragment_home_item_good_ticket_after);
        } else {
            mCouponSpecialPrice = mContext.getResources().getString(R.string.fragment_home_item_good_current_price);
        }
        String empty_content = mContext.getResources().getString(R.string.act_search_empty_space);
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(mCouponSpecialPrice + empty_content);
        mBuilder.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_11sp)), 0, mCouponSpecialPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBuilder.append(getUnionPriceDifColor(mContext, price, R.color.color_fa163d, R.color.color_fa163d));
        return mBuilder;
    }

    /**
     * flag must be 1 to 5. Any other value leaves spanText null, and new StringBuilder(String)
     * then throws NullPointerException.
     */
    public static CharSequence getCouponSpecialPrice(Context mContext, String price, int flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, price, new Integer(flag)}, null, changeQuickRedirect, true, 5522, new Class[]{Context.class, String.class, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String spanText = null;
        String empty_content = mContext.getResources().getString(R.string.act_search_empty_space);
        switch (flag) {
            case 1:
            case 2:
            case 3:
                // Flags 1 to 3 all produce just the home_global_yuan string and the formatted
                // price, with no prefix and no spans.
                spanText = "";
                break;
            case 4:
                // Flag 4 yields only the no_sale text, because the price is skipped below.
                spanText = mContext.getResources().getString(R.string.no_sale);
                break;
            case 5:
                // spanText includes the spacer, so the flag 5 spans set below also cover it.
                spanText = mContext.getResources().getString(R.string.pg_tab_price) + empty_content;
                break;
        }
        StringBuilder mBuilder = new StringBuilder(spanText);
        if (4 != flag) {
            mBuilder.append(mContext.getResources().getString(R.string.home_global_yuan));
            // Only this overload formats the price through PriceFormatter.formatPrice; the other
            // methods in this class append the raw string.
            mBuilder.append(PriceFormatter.formatPrice(price));
        }
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(mBuilder);
        // Only flag 5 is styled. Its pg_tab_price prefix and spacer get the 12sp size and
        // color_333333, while the home_global_yuan string and the price after them keep the
        // TextView's defaults.
        if (5 == flag) {
            mSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_12sp)), 0, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mSpannableStringBuilder.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(mContext, R.color.color_333333)), 0, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return mSpannableStringBuilder;
    }

    /**
     * Joins the home_global_yuan string and the price with no spacer and no spans.
     */
    public static CharSequence getSpecialPrice(Context mContext, String price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, price}, null, changeQuickRedirect, true, 5523, new Class[]{Context.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String yuan = mContext.getResources().getString(R.string.home_global_yuan);
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(yuan + price);
        return mBuilder;
    }

    /**
     * isShowDifColor picks the label text. isShowTicket picks the layout: with a ticket, the label
     * is sized 11sp and the price is appended in the getUnionPrice style. Without one, the raw
     * price is appended with no home_global_yuan prefix and the whole string is sized 11sp.
     */
    public static CharSequence getSpecialPrice(Context mContext, String price, boolean isShowDifColor, boolean isShowTicket) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, price, new Byte(isShowDifColor ? (byte) 1 : (byte) 0), new Byte(isShowTicket ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5524, new Class[]{Context.class, String.class, Boolean.TYPE, Boolean.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String mCouponSpecialPrice;
        if (isShowDifColor) {
            mCouponSpecialPrice = mContext.getResources().getString(R.string.fragment_home_item_good_ticket_after);
        } else {
            mCouponSpecialPrice = mContext.getResources().getString(R.string.fragment_home_item_good_current_price);
        }
        String empty_content = mContext.getResources().getString(R.string.act_search_empty_space);
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(mCouponSpecialPrice + empty_content);
        AbsoluteSizeSpan mSpan = new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_11sp));
        if (isShowTicket) {
            mBuilder.setSpan(mSpan, 0, mCouponSpecialPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // getUnionPriceDifColor adds its own home_global_yuan prefix, so the price is not
            // prefixed here.
            mBuilder.append(getUnionPriceDifColor(mContext, price, R.color.color_fa163d, R.color.color_fa163d));
            return mBuilder;
        }
        mBuilder.append(price);
        // The span is set after append because text appended at the end of a
        // SPAN_INCLUSIVE_EXCLUSIVE range falls outside it. Reversing these two lines would leave
        // the price at the default size.
        mBuilder.setSpan(mSpan, 0, mBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return mBuilder;
    }

    /**
     * Like the four-argument getSpecialPrice, except that the builder starts with the
     * home_global_yuan string and the price already in place. This means the branch without a
     * ticket keeps the prefix.
     */
    public static CharSequence getClipSpecialPrice(Context mContext, String price, boolean isShowDifColor, boolean isShowTicket) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, price, new Byte(isShowDifColor ? (byte) 1 : (byte) 0), new Byte(isShowTicket ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5525, new Class[]{Context.class, String.class, Boolean.TYPE, Boolean.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String mCouponSpecialPrice;
        if (isShowDifColor) {
            mCouponSpecialPrice = mContext.getResources().getString(R.string.fragment_home_item_good_ticket_after);
        } else {
            mCouponSpecialPrice = mContext.getResources().getString(R.string.fragment_home_item_good_current_price);
        }
        String empty_content = mContext.getResources().getString(R.string.act_search_empty_space);
        String yuan = mContext.getResources().getString(R.string.home_global_yuan);
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(mCouponSpecialPrice + empty_content + yuan + price);
        AbsoluteSizeSpan mSpan = new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_11sp));
        if (isShowTicket) {
            // The deletion removes everything after the spacer. With a 3-character label and a
            // 1-character spacer it deletes from index 4 to the end, which drops the
            // home_global_yuan string and the price so the union price appended below does not
            // duplicate them.
            mBuilder.delete(mCouponSpecialPrice.length() + empty_content.length(), mBuilder.length());
            mBuilder.setSpan(mSpan, 0, mCouponSpecialPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mBuilder.append(getUnionPriceDifColor(mContext, price, R.color.color_fa163d, R.color.color_fa163d));
            return mBuilder;
        }
        // Here the text still holds the label, spacer, home_global_yuan string and price, and all
        // of it is sized 11sp with no colour.
        mBuilder.setSpan(mSpan, 0, mBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return mBuilder;
    }

    /**
     * Uses the commission_price label and the same isShowTicket branching as getSpecialPrice, but
     * has no label choice. Without a ticket, the raw price follows the spacer with no
     * home_global_yuan prefix.
     */
    public static CharSequence getCommissionPrice(Context mContext, String price, boolean isShowTicket) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, price, new Byte(isShowTicket ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5526, new Class[]{Context.class, String.class, Boolean.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String mCouponSpecialPrice = mContext.getResources().getString(R.string.fragment_home_item_good_commission_price);
        String empty_content = mContext.getResources().getString(R.string.act_search_empty_space);
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(mCouponSpecialPrice + empty_content);
        AbsoluteSizeSpan mSpan = new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_11sp));
        if (isShowTicket) {
            mBuilder.setSpan(mSpan, 0, mCouponSpecialPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mBuilder.append(getUnionPriceDifColor(mContext, price, R.color.color_fa163d, R.color.color_fa163d));
            return mBuilder;
        }
        mBuilder.append(price);
        mBuilder.setSpan(mSpan, 0, mBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return mBuilder;
    }

    public static CharSequence getCouponSpecialPrice(Context mContext, String price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, price}, null, changeQuickRedirect, true, 5527, new Class[]{Context.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // Delegates with isShowDifColor true, so the ticket_after label is used; the boolean
        // overload makes its own proxy check before building the text.
        return getCouponSpecialPrice(mContext, price, true);
    }

    /**
     * The integer part uses the 17sp size and the fraction uses the 12sp size, with color_666666
     * for both.
     */
    public static SpannableStringBuilder getCommonUnionPrice(Context context, String money) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, money}, null, changeQuickRedirect, true, 5528, new Class[]{Context.class, String.class}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        return getUnionPrice(context, money, context.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_17sp), context.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_12sp), R.color.color_666666, R.color.color_666666);
    }

    /**
     * scaleRate and scaleRate1 are pixel sizes passed straight to AbsoluteSizeSpan, whereas
     * colorRate and colorRate1 are colour resource ids resolved here. The amount is not checked
     * for digits; it is only split at its last dot.
     */
    public static SpannableStringBuilder getUnionPrice(Context context, String money, int scaleRate, int scaleRate1, int colorRate, int colorRate1) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, money, new Integer(scaleRate), new Integer(scaleRate1), new Integer(colorRate), new Integer(colorRate1)}, null, changeQuickRedirect, true, 5529, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        // This default fraction is used when the amount has no dot or is null or empty. For
        // example, "12" becomes the prefix, "12" and ".00", and an empty amount becomes the
        // prefix, "0" and ".00".
        String moneyPoint = ".00";
        String mPrice = context.getResources().getString(R.string.home_global_yuan);
        String moneyInt;
        if (!TextUtils.isEmpty(money)) {
            // lastIndexOf means only the final dot splits the amount. For example, "1.2.3" gives
            // an integer part of "1.2" and a fraction of ".3".
            int length = money.lastIndexOf(".");
            if (-1 != length) {
                moneyInt = mPrice.concat(money.substring(0, length));
                // The substring keeps the dot, so the dot takes the fraction's size and colour.
                // "12.5" splits into the prefix with "12" and ".5", and a trailing dot as in "5."
                // leaves a fraction of just ".".
                moneyPoint = money.substring(length, money.length());
            } else {
                moneyInt = mPrice.concat(money);
            }
        } else {
            moneyInt = mPrice.concat("0");
        }
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(moneyInt + moneyPoint);
        AbsoluteSizeSpan mIntSpan = new AbsoluteSizeSpan(scaleRate);
        ForegroundColorSpan mIntColor = new ForegroundColorSpan(ActivityCompat.getColor(context, colorRate));
        // moneyInt already includes the home_global_yuan prefix, so the prefix takes the integer
        // part's size and colour.
        mBuilder.setSpan(mIntSpan, 0, moneyInt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBuilder.setSpan(mIntColor, 0, moneyInt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan mPointSpan = new AbsoluteSizeSpan(scaleRate1);
        ForegroundColorSpan mPointColor = new ForegroundColorSpan(ActivityCompat.getColor(context, colorRate1));
        // The fraction range starts where the integer range ends, so every character gets exactly
        // one size span and one colour span.
        mBuilder.setSpan(mPointSpan, moneyInt.length(), mBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBuilder.setSpan(mPointColor, moneyInt.length(), mBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return mBuilder;
    }

    /**
     * Shows the act_report_income_balance text unstyled, followed by the balance in the
     * getCommonUnionPrice style. A null or empty balance is shown as zero with the ".00" fraction.
     */
    public static CharSequence getReportIncomeBalance(Context context, String balance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, balance}, null, changeQuickRedirect, true, 5530, new Class[]{Context.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(context.getResources().getString(R.string.act_report_income_balance));
        mBuilder.append(getCommonUnionPrice(context, balance));
        return mBuilder;
    }

    /**
     * colorRate and colorRate1 are colour resource ids rather than ARGB values, because
     * getUnionPrice resolves them itself. The sizes are fixed at the 17sp and 12sp dimensions.
     */
    public static CharSequence getUnionPriceDifColor(Context context, String money, int colorRate, int colorRate1) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, money, new Integer(colorRate), new Integer(colorRate1)}, null, changeQuickRedirect, true, 5531, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return getUnionPrice(context, money, context.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_17sp), context.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_12sp), colorRate, colorRate1);
    }

    /**
     * textDimension is a dimension resource id converted to pixels here. Only the home_global_yuan
     * prefix gets that size, because the span ends at mPrice.length() and money keeps the default
     * size.
     */
    public static CharSequence getUnionPriceValue(Context context, String money, int textDimension) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, money, new Integer(textDimension)}, null, changeQuickRedirect, true, 5532, new Class[]{Context.class, String.class, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String mPrice = context.getResources().getString(R.string.home_global_yuan);
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(mPrice).append(money);
        mBuilder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(textDimension)), 0, mPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return mBuilder;
    }
}
