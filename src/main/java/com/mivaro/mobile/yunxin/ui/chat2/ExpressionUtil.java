/*
 * Turns a chat message string into spans on a caller-supplied SpannableStringBuilder. Web
 * addresses and long digit runs become clickable ChatUrlClickSpan links, and text that names an
 * entry in the emoticon map becomes an ImageSpan picture. buildSpannableText is the full path.
 * When a message holds more than ten animated emoticons, it clears the builder and hands the work
 * to buildLinksAndEmoticons, which redoes the links with static images only. buildLinks adds web
 * links alone. All three return the link spans they created, or null for empty text, and read the
 * static linkStyleFlag, which only buildSpannableText sets.
 */
package com.mivaro.mobile.yunxin.ui.chat2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.TextIndexEntity;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat.link.ChatUrlClickSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;

public class ExpressionUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by each buildSpannableText call and read by the other two methods. buildLinks therefore
     * styles links as the most recent buildSpannableText call asked, or with false before any such
     * call.
     */
    private static boolean linkStyleFlag = false;

    /**
     * The map keys are the exact matched text, brackets included. A count other than -1 selects
     * the animated path, with count used as the GIF resource id; index is the static drawable id.
     * Spans go onto ssb, while tvContext itself only receives the plain string. The returned list
     * holds every link span created, in the order found.
     */
    public static List<ChatUrlClickSpan> buildSpannableText(SuningBaseActivity chatActivity, Activity activity, Context context, HashMap<String, TextIndexEntity> emotinDataList, String str, TextView tvContext, SpannableStringBuilder ssb, boolean linkStyleFlag) {
        // When PatchProxy reports the call as supported, its result is returned and nothing below
        // runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chatActivity, activity, context, emotinDataList, str, tvContext, ssb, new Byte(linkStyleFlag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 17226, new Class[]{SuningBaseActivity.class, Activity.class, Context.class, HashMap.class, String.class, TextView.class, SpannableStringBuilder.class, Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            // Stored before any work, so the fallback method, which has no flag parameter, sees
            // the same value.
            ExpressionUtil.linkStyleFlag = linkStyleFlag;
            tvContext.setText(str);
            List<ChatUrlClickSpan> spans = new ArrayList<>();
            Pattern p = Pattern.compile("((?i)(http://|https://)){1}([a-zA-Z0-9\\\\.\\-~!@#$%^&*+?:_/=<>]*)+");
            Matcher m = p.matcher(str);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                String url = m.group();
                ChatUrlClickSpan span = new ChatUrlClickSpan(chatActivity, activity, Boolean.valueOf(true), url, false, linkStyleFlag);
                spans.add(span);
                // Text inserted right after the URL joins the link.
                ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // Links only receive taps with LinkMovementMethod on the view, so it is set only
                // once at least one link is found.
                tvContext.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // A digit followed by six or more digits, commas or hyphens, so any match is at least
            // seven characters long.
            Matcher m2 = Pattern.compile("([0-9][0-9,-]{6,})").matcher(str);
            while (m2.find()) {
                // Runs of 20 or more characters stay plain, as do runs overlapping a web link
                // found above, such as digits inside a URL path. Example: "138-1234-5678" has 13
                // characters and no link over it, so it gets a span built with true as the fifth
                // argument, where web links get false.
                if (m2.group().length() < 20 && ssb.getSpans(m2.start(), m2.end(), ChatUrlClickSpan.class).length == 0) {
                    int start2 = m2.start();
                    int end2 = m2.end();
                    String phoneNum = m2.group();
                    ChatUrlClickSpan span = new ChatUrlClickSpan(chatActivity, activity, Boolean.valueOf(true), phoneNum, true, linkStyleFlag);
                    spans.add(span);
                    ssb.setSpan(span, start2, end2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvContext.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            // Alpha 0 makes the characters under a static image transparent. This one span object
            // is attached to every static-image range.
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.argb(0, 0, 0, 0));
            // An optional "[", an optional backslash, one to four ASCII letters or characters from
            // the 一-龥 range, and an optional "]". The whole match is the lookup key.
            Pattern pt = Pattern.compile("\\[?\\\\?([a-zA-Z一-龥]{1,4})\\]?");
            Matcher mt = pt.matcher(str);
            // Holds one drawable per GIF resource id for this call only, so repeated animated
            // emoticons share a drawable and load it once.
            SparseArray<Drawable> drawableMap = new SparseArray<>();
            int pictureCount = 0;
            while (mt.find()) {
                String temp = mt.group();
                if (emotinDataList.get(temp) != null) {
                    int resid = emotinDataList.get(temp).getCount();
                    // Only a count of -1 leads to the static branch below.
                    if (-1 != resid) {
                        pictureCount++;
                        // The eleventh animated emoticon triggers the fallback. clearSpans also
                        // drops the links already set on ssb, and the fallback rebuilds them.
                        if (pictureCount > 10) {
                            // Too many animated emoticons: rebuild the text with static images only
                            tvContext.setMovementMethod(null);
                            tvContext.setText("");
                            ssb.clearSpans();
                            return buildLinksAndEmoticons(chatActivity, activity, context, emotinDataList, str, tvContext, ssb);
                        }
                        Drawable drawCache = drawableMap.get(resid);
                        if (drawCache == null) {
                            Drawable dynaDraw = null;
                            // Animated images are tried only when the switch allows it for this
                            // activity. Otherwise, or when GIF loading throws or yields no native
                            // handle, dynaDraw stays null and the static drawable from getIndex is
                            // used.
                            if (YxSwitchConfig.getInstance().needDynExpSwitch(activity)) {
                                try {
                                    Resources gifres = activity.getApplicationContext().getResources();
                                    int id = emotinDataList.get(temp).getCount();
                                    dynaDraw = new GifDrawable(gifres, id);
                                    if (dynaDraw != null && ((GifDrawable) dynaDraw).getNativeInfoHandle() != null) {
                                        // The text view redraws the animation frames
                                        dynaDraw.setCallback(tvContext);
                                    } else {
                                        dynaDraw = null;
                                    }
                                } catch (Resources.NotFoundException e) {
                                    SuningLog.e("ExpressionUtil", (Exception) e);
                                } catch (Exception ex) {
                                    SuningLog.e("ExpressionUtil", ex);
                                } catch (Error err) {
                                }
                            }

                            if (dynaDraw == null) {
                                try {
                                    dynaDraw = activity.getApplicationContext().getResources().getDrawable(emotinDataList.get(temp).getIndex());
                                } catch (Exception ex) {
                                }
                            }

                            drawCache = dynaDraw;
                            // A null result is cached too, so an emoticon that failed to load is
                            // not retried within this call and gets no span.
                            drawableMap.put(resid, drawCache);
                        }

                        if (drawCache != null) {
                            // Animated images are sized 34dp square, and static ones 30dp.
                            int text_height = DisplayUtils.dpToPx(context, 34.0f);
                            drawCache.setBounds(0, 0, text_height, text_height);
                            ImageSpan is = new ImageSpan(drawCache);
                            // The image covers the whole match, brackets included.
                            ssb.setSpan(is, mt.start(), mt.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        try {
                            Resources res = activity.getApplicationContext().getResources();
                            // A decode or span failure is swallowed, and that match simply stays
                            // as text.
                            Bitmap bitmap = BitmapFactory.decodeResource(res, emotinDataList.get(temp).getIndex(), (BitmapFactory.Options) null);
                            Resources r = context.getResources();
                            Drawable drawable = new BitmapDrawable(r, bitmap);
                            int text_height2 = DisplayUtils.dpToPx(context, 30.0f);
                            drawable.setBounds(0, 0, text_height2, text_height2);
                            ImageSpan is2 = new ImageSpan(drawable);
                            // temp is the whole match, so end3 equals mt.end().
                            int end3 = mt.start() + temp.length();
                            ssb.setSpan(is2, mt.start(), end3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssb.setSpan(fcs, mt.start(), end3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        } catch (Exception ex2) {
                        }
                    }
                } else {
                    // No exact match: try the emoticon names formed by the first two, three or four characters
                    try {
                        // Example: if "haha" is not a key but "ha" is, an image covers only the
                        // first two characters and the rest stays text. The three-character prefix
                        // is tried only when the two-character one is not a key. The
                        // four-character prefix is tried after it when the match is longer than
                        // four, which needs a bracket or backslash, since at most four letters are
                        // captured.
                        if (temp.length() > 2) {
                            String fir_temp = temp.substring(0, 2);
                            if (emotinDataList.get(fir_temp) != null) {
                                Resources res2 = activity.getApplicationContext().getResources();
                                int pixel = emotinDataList.get(fir_temp).getIndex();
                                Bitmap bitmap2;
                                try {
                                    bitmap2 = BitmapFactory.decodeResource(res2, pixel, (BitmapFactory.Options) null);
                                } catch (Exception ex3) {
                                    // A failed decode skips this match and goes on with the next
                                    // one.
                                    continue;
                                }
                                Resources r2 = context.getResources();
                                Drawable drawable2 = new BitmapDrawable(r2, bitmap2);
                                int text_height3 = DisplayUtils.dpToPx(context, 30.0f);
                                drawable2.setBounds(0, 0, text_height3, text_height3);
                                ImageSpan is3 = new ImageSpan(drawable2);
                                int end4 = mt.start() + fir_temp.length();
                                ssb.setSpan(is3, mt.start(), end4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                ssb.setSpan(fcs, mt.start(), end4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            } else if (temp.length() > 3) {
                                String sec_temp = temp.substring(0, 3);
                                if (emotinDataList.get(sec_temp) != null) {
                                    Resources res3 = activity.getApplicationContext().getResources();
                                    int pixel2 = emotinDataList.get(sec_temp).getIndex();
                                    Bitmap bitmap3;
                                    try {
                                        bitmap3 = BitmapFactory.decodeResource(res3, pixel2, (BitmapFactory.Options) null);
                                    } catch (Exception ex4) {
                                        // Same as above: a failed decode moves on to the next
                                        // match.
                                        continue;
                                    }
                                    Resources r3 = context.getResources();
                                    Drawable drawable3 = new BitmapDrawable(r3, bitmap3);
                                    int text_height4 = DisplayUtils.dpToPx(context, 30.0f);
                                    drawable3.setBounds(0, 0, text_height4, text_height4);
                                    ImageSpan is4 = new ImageSpan(drawable3);
                                    int end5 = mt.start() + sec_temp.length();
                                    ssb.setSpan(is4, mt.start(), end5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    ssb.setSpan(fcs, mt.start(), end5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                if (temp.length() > 4) {
                                    String thr_temp = temp.substring(0, 4);
                                    if (emotinDataList.get(thr_temp) != null) {
                                        // This decode has no inner try, so a failure lands in the
                                        // outer catch, which ends handling for this match only.
                                        Bitmap bitmap4 = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), emotinDataList.get(thr_temp).getIndex(), (BitmapFactory.Options) null);
                                        Resources r4 = context.getResources();
                                        Drawable drawable4 = new BitmapDrawable(r4, bitmap4);
                                        int text_height5 = DisplayUtils.dpToPx(context, 30.0f);
                                        drawable4.setBounds(0, 0, text_height5, text_height5);
                                        ImageSpan is5 = new ImageSpan(drawable4);
                                        int end6 = mt.start() + thr_temp.length();
                                        ssb.setSpan(is5, mt.start(), end6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        ssb.setSpan(fcs, mt.start(), end6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            }
                        }
                    } catch (Exception ex5) {
                    }
                }
            }
            return spans;
        }
    }

    /**
     * Called from buildSpannableText after the view text and every span on ssb have been cleared.
     * Links are found the same way, except that the scheme must be lower case because this pattern
     * lacks (?i). Every emoticon key found, animated ones included, becomes a 30dp static image
     * from getIndex, and prefix matches are not tried.
     */
    private static List<ChatUrlClickSpan> buildLinksAndEmoticons(SuningBaseActivity chatActivity, Activity activity, Context context, HashMap<String, TextIndexEntity> emotinDataList, String str, TextView tvContext, SpannableStringBuilder ssb) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chatActivity, activity, context, emotinDataList, str, tvContext, ssb}, null, changeQuickRedirect, true, 17227, new Class[]{SuningBaseActivity.class, Activity.class, Context.class, HashMap.class, String.class, TextView.class, SpannableStringBuilder.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            tvContext.setText(str);
            List<ChatUrlClickSpan> spans = new ArrayList<>();
            Pattern p = Pattern.compile("(http://|https://){1}([a-zA-Z0-9\\\\.\\-~!@#$%^&*+?:_/=<>]*)+");
            Matcher m = p.matcher(str);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                ChatUrlClickSpan span2 = new ChatUrlClickSpan(chatActivity, activity, true, m.group(), false, linkStyleFlag);
                spans.add(span2);
                ssb.setSpan(span2, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvContext.setMovementMethod(LinkMovementMethod.getInstance());
            }
            Matcher m2 = Pattern.compile("([0-9][0-9,-]{6,})").matcher(str);
            while (m2.find()) {
                if (m2.group().length() < 20 && ssb.getSpans(m2.start(), m2.end(), ChatUrlClickSpan.class).length == 0) {
                    int start2 = m2.start();
                    int end2 = m2.end();
                    ChatUrlClickSpan span3 = new ChatUrlClickSpan(chatActivity, activity, true, m2.group(), true, linkStyleFlag);
                    spans.add(span3);
                    ssb.setSpan(span3, start2, end2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvContext.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.argb(0, 0, 0, 0));
            // One try wraps the whole loop, so the first failing decode stops emoticon handling
            // for the rest of the text, while links already set stay.
            try {
                Matcher mt = Pattern.compile("\\[?\\\\?([a-zA-Z一-龥]{1,4})\\]?").matcher(str);
                while (mt.find()) {
                    String temp = mt.group();
                    if (emotinDataList.get(temp) != null) {
                        Bitmap bitmap = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), emotinDataList.get(temp).getIndex(), (BitmapFactory.Options) null);
                        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        int text_height = DisplayUtils.dpToPx(context, 30.0f);
                        drawable.setBounds(0, 0, text_height, text_height);
                        ImageSpan is = new ImageSpan(drawable);
                        int end3 = mt.start() + temp.length();
                        ssb.setSpan(is, mt.start(), end3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(fcs, mt.start(), end3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (Exception e) {
            }
            return spans;
        }
    }

    /**
     * Web links only, with no phone numbers or emoticons. An exception while matching returns null
     * instead of the list, though spans already set on ssb remain.
     */
    public static List<ChatUrlClickSpan> buildLinks(SuningBaseActivity chatActivity, Activity mActivity, String ctx, TextView tvContext, SpannableStringBuilder ssb) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chatActivity, mActivity, ctx, tvContext, ssb}, null, changeQuickRedirect, true, 17228, new Class[]{SuningBaseActivity.class, Activity.class, String.class, TextView.class, SpannableStringBuilder.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (TextUtils.isEmpty(ctx)) {
            return null;
        } else {
            tvContext.setText(ctx);
            try {
                List<ChatUrlClickSpan> spans = new ArrayList<>();
                Pattern p = Pattern.compile("((?i)(http://|https://)){1}([a-zA-Z0-9\\\\.\\-~!@#$%^&*+?:_/=<>]*)+");
                Matcher m = p.matcher(ctx);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    ChatUrlClickSpan span = new ChatUrlClickSpan(chatActivity, mActivity, true, m.group(), false, linkStyleFlag);
                    spans.add(span);
                    ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvContext.setMovementMethod(LinkMovementMethod.getInstance());
                }
                return spans;
            } catch (Exception ex) {
                return null;
            }
        }
    }
}
