/*
 * Builds styled CharSequence text for product lists and prices. It joins string resources with
 * caller data, then adds size, color and IconImageSpan spans over chosen character ranges. Every
 * method first passes its arguments to PatchProxy.proxy with changeQuickRedirect, and returns the
 * proxied value when isSupported is true; otherwise it runs its own body. The price builders share
 * one pattern: a label and the yuan string from resources are joined with the amount. When the
 * isFromTemai or isTemai flag is set, the amount comes from buildPrice, which sizes and colors the
 * integer and fractional parts apart through buildPriceSpans. buildTwoLineText resolves colors and
 * sizes through getColorValue and getDimenSize, then hands them to buildTwoLineSpans.
 */
package com.mivaro.mobile.microshop.utils;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.webview.utils.PriceFormatter;
import com.mivaro.mobile.microshop.custom.span.IconImageSpan;
import com.mivaro.mobile.microshop.popularize.bean.ICommodity;

/**
 * <description>
 *     价格工具类
 * </description>
 */
public class PriceSpanUtils {

    /**
     * Passed to every PatchProxy.proxy call in this class. Each method returns result.result
     * instead of running its body only when the returned PatchProxyResult has isSupported set.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gives two lines: text1 at the 12sp dimension in the color_999999 resource, a line break,
     * then text2 at 13sp in color_333333. Both texts must be non-null, because buildTwoLineSpans
     * calls length() on them.
     */
    public static CharSequence buildTwoLineText(Context context,String text1,String text2) {
        // The number passed with the argument values and argument types identifies this method to
        // PatchProxy; each method in this class passes a different one.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, text1, text2}, null, changeQuickRedirect, true, 11195,
                new Class[]{Context.class, String.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return buildTwoLineSpans(text1,text2,getColorValue(context,com.mivaro.mobile.yunxin.R.color.color_999999),
                getColorValue(context,com.mivaro.mobile.yunxin.R.color.color_333333),
                getDimenSize(context,R.dimen.android_public_textsize_12sp),
                getDimenSize(context,R.dimen.android_public_textsize_13sp));
    }

    /**
     * Resolves a dimension resource to whole pixels through getDimensionPixelSize, which is the
     * unit AbsoluteSizeSpan(int) takes.
     */
    private static int getDimenSize(Context context,int textSizeId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Integer.valueOf(textSizeId)}, null, changeQuickRedirect, true, 11196,
                new Class[]{Context.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return context.getResources().getDimensionPixelSize(textSizeId);
    }

    /**
     * Turns a color resource id into an ARGB color int. Callers pass R.color ids here, not color
     * values.
     */
    private static int getColorValue(Context context,int colorId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Integer.valueOf(colorId)}, null, changeQuickRedirect, true, 11197,
                new Class[]{Context.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ActivityCompat.getColor(context,colorId);
    }

    private static CharSequence buildTwoLineSpans(String text1, String text2,int textColor1, int textColor2, int textSize1, int textSize2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text1, text2, Integer.valueOf(textColor1), Integer.valueOf(textColor2),
                Integer.valueOf(textSize1), Integer.valueOf(textSize2)}, null, changeQuickRedirect, true, 11198,
                new Class[]{String.class, String.class, int.class, int.class, int.class, int.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(textColor1);
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(textSize1);
        SpannableStringBuilder spannableBuilder1 = new SpannableStringBuilder(text1);
        SpannableStringBuilder spannableBuilder2 = new SpannableStringBuilder(text2);
        // SPAN_INCLUSIVE_EXCLUSIVE keeps the span end exclusive, so the newline appended after
        // text1 falls outside text1's color and size spans. Example: text1 "Sold" and text2 "120"
        // give "Sold\n120", with the first spans on [0,4) and the second on [5,8) after the
        // append.
        spannableBuilder1.setSpan(foregroundColorSpan1, 0, text1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableBuilder1.setSpan(absoluteSizeSpan1, 0, text1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableBuilder1.append("\n");
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(textColor2);
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(textSize2);
        spannableBuilder2.setSpan(foregroundColorSpan2, 0, text2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableBuilder2.setSpan(absoluteSizeSpan2, 0, text2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Appending a Spanned copies text2's spans into spannableBuilder1, shifted by the length
        // of text1 plus the newline; spannableBuilder1 is what gets returned.
        return spannableBuilder1.append(spannableBuilder2);
    }

    /**
     * Prefixes text with the act_search_ziyin string and the empty-space string. Only the ziyin
     * characters, range [0, ziyin.length()), are covered by an IconImageSpan from icon_ziyin; the
     * spacer and the text stay as plain characters.
     */
    public static CharSequence buildZiyinPrefix(Context context, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 11199,
                new Class[]{Context.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String ziyin = context.getResources().getString(R.string.act_search_ziyin);
        String emptySpace = context.getResources().getString(R.string.act_search_empty_space);
        SpannableStringBuilder builder = new SpannableStringBuilder(ziyin + emptySpace + text);
        builder.setSpan(new IconImageSpan(context, R.mipmap.icon_ziyin), 0, ziyin.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Builds a title made of optional icon labels followed by the commodity name, in a fixed
     * order. The order is: commodity-type icon; price-type icon and free-shipping icon, both only
     * when isShowLabel is true; coupon icon, only with isShowCouponTag and a non-empty coupon
     * active id. Each label is appended as its resource string plus the empty-space string, and
     * its characters then get an IconImageSpan. Example: type "4", price type "2", getBaoyou() 1,
     * both flags true and a coupon id give overSea, qianggou, shipFreeLabel and youquan, each
     * followed by a space, then the name.
     */
    public static CharSequence buildCommodityTitle(Context context, ICommodity commodity,
                                                   boolean isShowCouponTag, boolean isShowLabel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, commodity, Byte.valueOf(isShowCouponTag ? (byte) 1 : (byte) 0),
                Byte.valueOf(isShowLabel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11200,
                new Class[]{Context.class, ICommodity.class, boolean.class, boolean.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // All label strings are loaded here, before any branch decides which ones to append.
        String shipFreeLabel = context.getResources().getString(R.string.commodity_baoyou);
        String ziyinLabel = context.getResources().getString(R.string.act_search_ziyin);
        String overSea = context.getResources().getString(R.string.commodity_oversea);
        String overSea_ziying = context.getResources().getString(R.string.commodity_oversea_ziyin);
        String emptySpace = context.getResources().getString(R.string.act_search_empty_space);
        String dajuhui = context.getResources().getString(R.string.pricetype_dajuhui);
        String qudao = context.getResources().getString(R.string.pricetype_qudao);
        String pg = context.getResources().getString(R.string.pricetype_pg);
        String zhangshangqiang = context.getResources().getString(R.string.pricetype_zhangshangqiang);
        String baokuan = context.getResources().getString(R.string.pricetype_baokuan);
        String qianggou = context.getResources().getString(R.string.pricetype_qianggou);
        String temai = context.getResources().getString(R.string.pricetype_temai);
        String xianshi = context.getResources().getString(R.string.pricetype_xianshi);
        String youquan = context.getResources().getString(R.string.pricetype_youquan);
        String jiwu = context.getResources().getString(R.string.pricetype_jiwu);
        String commodityType = commodity.getCommodityType();

        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The commodity type picks at most one leading icon. "1" and "5" share icon_ziyin, "3"
        // uses ic_oversea_ziyin, "4" uses ic_oversea and "6" its own jiwu icon; empty, null or
        // other values add nothing. sb is still empty at this point, so each of these spans starts
        // at 0.
        if (!TextUtils.isEmpty(commodityType)) {
            if ("1".equals(commodityType) || "5".equals(commodityType)) {
                sb.append(ziyinLabel).append(emptySpace);
                sb.setSpan(new IconImageSpan(context, R.mipmap.icon_ziyin),0, ziyinLabel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("3".equals(commodityType)) {
                sb.append(overSea_ziying).append(emptySpace);
                sb.setSpan(new IconImageSpan(context, R.mipmap.ic_oversea_ziyin), 0, overSea_ziying.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("4".equals(commodityType)) {
                sb.append(overSea).append(emptySpace);
                sb.setSpan(new IconImageSpan(context, R.mipmap.ic_oversea), 0, overSea.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("6".equals(commodityType)) {
                sb.append(jiwu).append(emptySpace);
                sb.setSpan(new IconImageSpan(context, R.mipmap.icon_suningjiwu), 0, jiwu.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        // 各个频道列表展示价格标签
        if (isShowLabel) {
            String priceTypeCode = commodity.getPriceTypeCode();
            if (!TextUtils.isEmpty(priceTypeCode)) {
                // Price type codes "1" to "6" and "99" each map to one label and icon; any other
                // code adds nothing. Matching is by exact string, so "01" does not match "1".
                if ("1".equals(priceTypeCode)) {
                    sb.append(dajuhui).append(emptySpace);
                    // The span start is the first place the label's text occurs in sb, searched
                    // after the label has been appended. The span then covers the label's length
                    // from that start.
                    int index = sb.toString().indexOf(dajuhui);
                    sb.setSpan(new IconImageSpan(context, R.mipmap.icon_dajuhui), index, index + dajuhui.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if ("2".equals(priceTypeCode)) {
                    sb.append(qianggou).append(emptySpace);
                    int index = sb.toString().indexOf(qianggou);
                    sb.setSpan(new IconImageSpan(context, R.mipmap.icon_qianggou), index, index + qianggou.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if ("3".equals(priceTypeCode)) {
                    sb.append(qudao).append(emptySpace);
                    int index = sb.toString().indexOf(qudao);
                    sb.setSpan(new IconImageSpan(context, R.mipmap.icon_qudao), index, index + qudao.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if ("4".equals(priceTypeCode)) {
                    sb.append(xianshi).append(emptySpace);
                    int index = sb.toString().indexOf(xianshi);
                    sb.setSpan(new IconImageSpan(context, R.mipmap.icon_xianshi), index, index + xianshi.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if ("5".equals(priceTypeCode)) {
                    sb.append(baokuan).append(emptySpace);
                    int index = sb.toString().indexOf(baokuan);
                    sb.setSpan(new IconImageSpan(context, R.mipmap.icon_baokuan), index, index + baokuan.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if ("6".equals(priceTypeCode)) {
                    sb.append(zhangshangqiang).append(emptySpace);
                    int index = sb.toString().indexOf(zhangshangqiang);
                    sb.setSpan(new IconImageSpan(context, R.mipmap.icon_zhangshang), index, index + zhangshangqiang.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                }else if ("99".equals(priceTypeCode)) {
                    sb.append(pg).append(emptySpace);
                    int index = sb.toString().indexOf(pg);
                    sb.setSpan(new IconImageSpan(context, R.mipmap.icon_pg), index, index + pg.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // The free-shipping icon is added only when getBaoyou() returns exactly 1, and only
            // inside the isShowLabel branch.
            if (1 == commodity.getBaoyou()) {
                sb.append(shipFreeLabel).append(emptySpace);
                int index = sb.toString().indexOf(shipFreeLabel);
                sb.setSpan(new IconImageSpan(context, R.mipmap.icon_baoyou), index, index + shipFreeLabel.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }
        //有优惠券
        if (isShowCouponTag && !TextUtils.isEmpty(commodity.getCouponActiveId())) {
            // The coupon icon is the last label before the name, so its spacer separates the icons
            // from the title text.
            sb.append(youquan).append(emptySpace);
            int index = sb.toString().indexOf(youquan);
            sb.setSpan(new IconImageSpan(context, R.mipmap.icon_quan), index, index + youquan.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The name follows all labels and gets no span of its own.
        sb.append(commodity.getCommodityName());
        return sb;
    }

    public static CharSequence buildMoneyPrice(Context context, String price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, price}, null, changeQuickRedirect, true, 11202,
                new Class[]{Context.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String makePrefix = context.getResources().getString(R.string.fragment_home_item_good_make_money);
        String emptySpace = context.getResources().getString(R.string.act_search_empty_space);
        String yuan = context.getResources().getString(R.string.home_global_yuan);
        // The text is the make-money prefix, the yuan string and the price run together with no
        // separator. Example: price "5.20" gives makePrefix + yuan + "5.20". The whole text takes
        // color_ff8800, then one 28px-dimension size span covers the prefix and another covers the
        // rest to the end.
        SpannableStringBuilder sb = new SpannableStringBuilder(makePrefix + yuan + price);
        sb.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(context, R.color.color_ff8800)),0,sb.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_28px)),0,makePrefix.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_28px)),makePrefix.length(),sb.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public static CharSequence buildYuanPrefix(Context context, String price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, price}, null, changeQuickRedirect, true, 11203,
                new Class[]{Context.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String emptySpace = context.getResources().getString(R.string.act_search_empty_space);
        String yuan = context.getResources().getString(R.string.home_global_yuan);
        // Gives plain yuan + empty-space + price, with no spans on the builder.
        SpannableStringBuilder sb = new SpannableStringBuilder(yuan + emptySpace + price);
        return sb;
    }

    /**
     * priceType selects a leading label. Types 1, 2, 3 and any unlisted value give none; 4 gives
     * the no_sale string; 5 gives pg_tab_price followed by the empty-space string. Price text is
     * added for every type except 4, so type 4 returns the no_sale string alone.
     */
    public static CharSequence buildPriceByType(Context context,String price,int priceType){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, price, Integer.valueOf(priceType)}, null, changeQuickRedirect, true, 11205,
                new Class[]{Context.class, String.class, int.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String emptySpace = context.getResources().getString(R.string.act_search_empty_space);
        String typeName = "";
        switch (priceType){
            case 1:
            case 2:
            case 3:
                typeName = "";
                break;
            case 4:
                typeName = context.getResources().getString(R.string.no_sale);
                break;
            case 5:
                typeName = context.getResources().getString(R.string.pg_tab_price) + emptySpace;
                break;
            default:
                break;
        }
        StringBuilder sb = new StringBuilder(typeName);
        // 类型 4 不显示价格
        if (4 != priceType) {
            sb.append(context.getResources().getString(R.string.home_global_yuan));
            // The price goes through PriceFormatter.formatPrice here, while the other builders in
            // this class use the price string as given.
            sb.append(PriceFormatter.formatPrice(price));
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(sb);
        // Only type 5 styles its label: 12sp and color_333333 over [0, typeName.length()), a range
        // that takes in the trailing space. The yuan sign and the price keep the default styling.
        if (5 == priceType) {
            ssb.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_12sp)), 0, typeName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(context, com.mivaro.mobile.yunxin.R.color.color_333333)), 0, typeName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /*
     * 原价
     */
    public static CharSequence buildYuanPrice(Context context, String price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, price}, null, changeQuickRedirect, true, 11206,
                new Class[]{Context.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // Joins yuan and price with no space and no spans, unlike buildYuanPrefix, which puts the
        // empty-space string between them.
        String yuan = context.getResources().getString(R.string.home_global_yuan);
        SpannableStringBuilder sb = new SpannableStringBuilder(yuan + price);
        return sb;
    }

    /*
     * 券后价：券后价   3930
     */
    public static CharSequence buildTicketPrice(Context context, String price, boolean isTicketPrice, boolean isFromTemai) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, price, Byte.valueOf(isTicketPrice ? (byte) 1 : (byte) 0),
                Byte.valueOf(isFromTemai ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11207,
                new Class[]{Context.class, String.class, boolean.class, boolean.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String label;
        // isTicketPrice chooses between the after-coupon label and the current-price label; the
        // rest runs the same for both.
        if (isTicketPrice) {
            label = context.getResources().getString(R.string.fragment_home_item_good_ticket_after);
        } else {
            label = context.getResources().getString(R.string.fragment_home_item_good_current_price);
        }
        String emptySpace = context.getResources().getString(R.string.act_search_empty_space);
        SpannableStringBuilder sb = new SpannableStringBuilder(label + emptySpace);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_11sp));
        // With isFromTemai, the 11sp span covers only the label and the spacer gets no size. The
        // price then comes from buildPrice with color_fa163d on both parts, so it gains the yuan
        // sign and a 17sp/12sp split. Otherwise the raw price is appended without a yuan sign, and
        // one 11sp span covers label, spacer and price.
        if (isFromTemai) {
            sb.setSpan(absoluteSizeSpan, 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return sb.append(buildPrice(context, price, R.color.color_fa163d, R.color.color_fa163d));
        } else {
            sb.append(price);
            sb.setSpan(absoluteSizeSpan, 0, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return sb;
        }
    }

    public static CharSequence buildCurrentPrice(Context context, String price, boolean isTicketPrice, boolean isFromTemai) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, price, Byte.valueOf(isTicketPrice ? (byte) 1 : (byte) 0),
                Byte.valueOf(isFromTemai ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11208,
                new Class[]{Context.class, String.class, boolean.class, boolean.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // Unlike buildTicketPrice, the non-Temai text here holds the yuan sign before the price.
        // The isFromTemai branch appends buildPrice's output after the label instead.
        String label;
        if (isTicketPrice) {
            label = context.getResources().getString(R.string.fragment_home_item_good_ticket_after);
        } else {
            label = context.getResources().getString(R.string.fragment_home_item_good_current_price);
        }
        String emptySpace = context.getResources().getString(R.string.act_search_empty_space);
        String yuan = context.getResources().getString(R.string.home_global_yuan);
        SpannableStringBuilder sb = new SpannableStringBuilder(label + emptySpace);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_11sp));
        if(isFromTemai){
            sb.setSpan(absoluteSizeSpan,0,label.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return sb.append(buildPrice(context, price, R.color.color_fa163d, R.color.color_fa163d));
        }
        // yuan + price goes in as one string, so the single 11sp span set next reaches to the end
        // of the price.
        sb.append(yuan + price);
        sb.setSpan(absoluteSizeSpan,0,sb.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /*
     * 预计返利：居然回购￥143.90
    */
    public static CharSequence buildCommissionPrice(Context context, String commission, boolean isTemai) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, commission, Byte.valueOf(isTemai ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 11209,
                new Class[]{Context.class, String.class, boolean.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // Uses the commission label in place of a price label. isTemai works like isFromTemai in
        // buildTicketPrice: either an 11sp span on the label only plus buildPrice output, or the
        // raw commission with one 11sp span over all of it.
        String label = context.getResources().getString(R.string.fragment_home_item_good_commission_price);
        String emptySpace = context.getResources().getString(R.string.act_search_empty_space);
        SpannableStringBuilder sb = new SpannableStringBuilder(label + emptySpace);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_11sp));
        if (isTemai) {
            sb.setSpan(absoluteSizeSpan, 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return sb.append(buildPrice(context, commission, R.color.color_fa163d, R.color.color_fa163d));
        } else {
            sb.append(commission);
            sb.setSpan(absoluteSizeSpan, 0, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return sb;
        }
    }

    /*
      * 金额格式化
      * @param price                   ￥1,000.00
      * @param justIntSize             大
      * @param notIntPartSize          小
      * @param justIntPartFiledColor   色值1
      * @param notIntPartFiledColor    色值2
     */
    public static SpannableStringBuilder buildPriceSpans(Context context, String price, int justIntSize, int notIntPartSize, int justIntPartFiledColor, int notIntPartFiledColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, price, Integer.valueOf(justIntSize), Integer.valueOf(notIntPartSize),
                Integer.valueOf(justIntPartFiledColor), Integer.valueOf(notIntPartFiledColor)}, null, changeQuickRedirect, true, 11212,
                new Class[]{Context.class, String.class, int.class, int.class, int.class, int.class},
                SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        // justIntPartFiledColor and notIntPartFiledColor are color resource ids, resolved below
        // with ActivityCompat.getColor. justIntSize and notIntPartSize are raw pixel sizes for
        // AbsoluteSizeSpan.
        String yuan = context.getResources().getString(R.string.home_global_yuan);
        // ".00" stays as the fractional part whenever the price is empty or has no dot.
        String decimalPart = ".00";
        String intPart;
        // An empty or null price shows as yuan + "0" followed by ".00".
        if (TextUtils.isEmpty(price)) {
            intPart = yuan + "0";
        } else {
            // Splits at the last dot, and the dot stays with the fraction. "1,000.50" gives yuan +
            // "1,000" and ".50"; "12" has no dot and becomes yuan + "12" + ".00"; "1.2.3" splits
            // into "1.2" and ".3".
            int index = price.lastIndexOf(".");
            if (index != -1) {
                CharSequence yuanPriceIntPart = price.subSequence(0, index);
                intPart = yuan + yuanPriceIntPart;
                decimalPart = price.substring(index, price.length());
            } else {
                intPart = yuan + price;
            }
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(intPart + decimalPart);
        // The first pair of spans covers [0, intPart.length()), the yuan string included. The
        // second pair runs from there to the end, so the dot and the decimals share the second
        // size and color.
        AbsoluteSizeSpan intTextSpan = new AbsoluteSizeSpan(justIntSize);
        ForegroundColorSpan intTextColorSpan = new ForegroundColorSpan(ActivityCompat.getColor(context, justIntPartFiledColor));
        sb.setSpan(intTextSpan, 0, intPart.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//四个参数决定文本变化的范围
        sb.setSpan(intTextColorSpan, 0, intPart.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan notIntTextSpan = new AbsoluteSizeSpan(notIntPartSize);
        ForegroundColorSpan notIntTextColorSpan = new ForegroundColorSpan(ActivityCompat.getColor(context, notIntPartFiledColor));
        sb.setSpan(notIntTextSpan, intPart.length(), sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(notIntTextColorSpan, intPart.length(), sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /*
     * ￥1,000.00
     */
    public static CharSequence buildPrice(Context context, String price, int justIntColor, int notIntColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, price, Integer.valueOf(justIntColor), Integer.valueOf(notIntColor)},
                null, changeQuickRedirect, true, 11214,
                new Class[]{Context.class, String.class, int.class, int.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // Uses 17sp for the yuan sign and integer part and 12sp for the dot and decimals. The two
        // color arguments are resource ids, passed straight through.
        return buildPriceSpans(context, price,
                context.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_17sp),
                context.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_12sp),
                justIntColor, notIntColor);
    }

    /*
     * ￥1,000.00  收益金额￥2,000.00
     */
    public static CharSequence buildYuanPriceWithSize(Context context, String price, int justSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, price, Integer.valueOf(justSize)}, null, changeQuickRedirect, true, 11215,
                new Class[]{Context.class, String.class, int.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // justSize is a dimension resource id, resolved here to pixels. Only the yuan string is
        // resized; the price is appended as given and keeps the view's own text size.
        String yuan = context.getResources().getString(R.string.home_global_yuan);
        SpannableStringBuilder sb = new SpannableStringBuilder(yuan).append(price);
        sb.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(justSize)), 0, yuan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
