/*
 * Fills a TextView with a lead-in text followed by two tappable agreement titles, each of which
 * opens an HTML page from the app assets in a FloatUpWebviewDialog. Both constructors store the
 * context and view and build the text at once. MyClickableSpan decides which page to open by
 * matching its stored title against the agreement string resources. It also logs a click event
 * chosen by mode.
 */
package com.mivaro.mobile.login.register.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.custom.view.FloatUpWebviewDialog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class RegisterAgreementLinks {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private TextView textView;
    /**
     * mode selects the click event IDs. The values 0, 1 and 3 each have their own set, and any
     * other value logs nothing. The two-argument constructor leaves it at 0.
     */
    private int mode;
    /**
     * The context must be non-null here, since setupRuleLinks reads string resources from it
     * before the constructor returns.
     */
    public RegisterAgreementLinks(Context context, TextView textView){
        this.context = context;
        this.textView = textView;
        setupRuleLinks(this.textView);
    }
    public RegisterAgreementLinks(Context context, TextView textView,int mode){
        this.context = context;
        this.textView = textView;
        this.mode = mode;
        setupRuleLinks(this.textView);
    }
    /**
     * Each agreement title becomes its own SpannableString, with a MyClickableSpan over its full
     * length; the first two titles also get a light gray background. The TextView text is then
     * rebuilt as lead-in, first title, joining word, second title. setText replaces any earlier
     * content of the view.
     */
    private void setupRuleLinks(final TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 6785, new Class[]{TextView.class}, void.class).isSupported) {
            return;
        }
        String rule1 = context.getResources().getString(R.string.register_user_rule);
        String rule2 = context.getResources().getString(R.string.register_yfb_rule);
        String rule3 = context.getResources().getString(R.string.register_ad_rule);
        SpannableString spannableString1 = new SpannableString(rule1);
        SpannableString spannableString2 = new SpannableString(rule2);
        SpannableString spannableString3 = new SpannableString(rule3);
        MyClickableSpan mcs1 = new MyClickableSpan(rule1);
        MyClickableSpan mcs2 = new MyClickableSpan(rule2);
        MyClickableSpan mcs3 = new MyClickableSpan(rule3);
        // SPAN_INCLUSIVE_EXCLUSIVE over the range 0 to length covers every character of the title.
        // For a 6-character title, the span runs from index 0 to 6.
        spannableString1.setSpan(mcs1, 0, rule1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(mcs2, 0, rule2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString3.setSpan(mcs3, 0, rule3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Each string gets its own span instance, because one span object can only be attached
        // once per Spannable.
        BackgroundColorSpan backgroundColorSpan1 = new BackgroundColorSpan(Color.parseColor("#fff2f2f2"));
        BackgroundColorSpan backgroundColorSpan2 = new BackgroundColorSpan(Color.parseColor("#fff2f2f2"));
        spannableString1.setSpan(backgroundColorSpan1, 0, rule1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(backgroundColorSpan2, 0, rule2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Appending keeps each SpannableString's spans, so only the title parts react to taps. The
        // lead-in and the joining word stay plain text.
        textView.setText(context.getString(R.string.cp_lottery_lottery_confirm));
        textView.append(spannableString1);
        textView.append(context.getString(R.string.and));
        textView.append(spannableString2);
        // Without LinkMovementMethod, the TextView does not route taps to ClickableSpan, and the
        // titles would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());


    }
    /**
     * Each call opens the given asset page in a new FloatUpWebviewDialog.
     */
    private void showRuleDialog(String title, String data) {
        if (PatchProxy.proxy(new Object[]{title, data}, this, changeQuickRedirect, false, 6786, new Class[]{String.class, String.class},
                void.class).isSupported) {
            return;
        }
        FloatUpWebviewDialog dialog = new FloatUpWebviewDialog(context, data);
        dialog.show();
    }

    /**
     * Keeps the title it was built for, so onClick can tell which agreement was tapped. As an
     * inner class, it reads the outer context and mode.
     */
    private class MyClickableSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        String rule;
        public MyClickableSpan(String rule) {
            super();
            this.rule = rule;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 6787, new Class[]{TextPaint.class}, void.class).isSupported) {
                return;
            }
            // Only the text color is set. Because the default drawing is not called, no underline
            // or link color is applied.
            ds.setColor(context.getResources().getColor(R.color.login_text_normal));
        }

        @Override
        public void onClick(View widget) {
            if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 6788, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            // The checks use contains, in this order, so a title that contains the user agreement
            // string always takes the first branch. A title that matches none opens nothing.
            if (rule.contains(context.getResources().getString(R.string.register_user_rule))) {

                if(mode == 0){
                    StatisticsTools.setClickEvent("1160226");
                }else if(mode == 1) {
                    StatisticsTools.setClickEvent("1170226");
                }else if(mode == 3){
                    StatisticsTools.setClickEvent("1040226");
                }
                showRuleDialog(rule, "file:///android_asset/register_user_rule.html");
            } else if (rule.contains(context.getResources().getString(R.string.register_yfb_rule))) { // 易付宝
                if(mode == 0) {
                    StatisticsTools.setClickEvent("1160227");
                } else if(mode == 1) {
                    StatisticsTools.setClickEvent("1170227");
                }else if(mode == 3){
                    StatisticsTools.setClickEvent("1040227");
                }
                showRuleDialog(rule, "file:///android_asset/register_yifubao_rule.html");
            }else if (rule.contains(context.getResources().getString(R.string.register_ad_rule))){//展示AD
                showRuleDialog(rule, "file:///android_asset/register_advert_rule.html");
            }

        }
    }

}
