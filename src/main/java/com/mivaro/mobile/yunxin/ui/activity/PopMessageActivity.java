/*
 * Shows a small pop-up for one incoming chat message, with an avatar, the contact name and a
 * one-line preview chosen by message type. All input comes from intent extras. If the intent or
 * its channel map is missing, or if the contact URL, contact name, type or content is empty, the
 * page finishes at once. A tap on the outer layout closes it, and the content layout gets its own
 * touch listener. onResume queues a delayed message to the handler, while onPause cancels it and
 * finishes the page; getOrderCardInfo and stripBracketTag are static helpers for the order-card
 * and bracket-tag previews.
 */
package com.mivaro.mobile.yunxin.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.OrderSummaryEntity;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 弹出消息页面
 *
 */
public class PopMessageActivity extends SuningBaseActivity {

    private LinearLayout outerLayout;
    private LinearLayout contentLayout;
    private TextView titleView, contentView;
    private ImageView headerImage;

    /**
     * A raw HashMap taken from the extra; its values are read with toString, so any non-null value
     * type is accepted.
     */
    HashMap channelInfoMap;
    private String msgType;
    private String msgContent;

    float downX = 0, downY = 0;


    /**
     * onResume posts to this handler and onPause removes its pending message.
     */
    private Handler handler = new PopMessageHandler(PopMessageActivity.this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled before setContentView; setStatusBarColor copes with the content
        // frame having no child yet.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            PopMessageActivity.this.setStatusBarColor(PopMessageActivity.this,Color.WHITE);
        }
        setContentView(R.layout.activity_pop_message);

        outerLayout = (LinearLayout) findViewById(R.id.pop_message_linear_layout);
        outerLayout.setOnClickListener(new PopMessageCloseListener(this));

        contentLayout = (LinearLayout) findViewById(R.id.pop_message_layout);
        contentLayout.setOnTouchListener(new PopMessageTouchListener(this));

        titleView = (TextView) findViewById(R.id.pop_message_title);
        contentView = (TextView) findViewById(R.id.pop_message_content);
        headerImage = (ImageView) findViewById(R.id.pop_message_header_img);
        Intent intent = getIntent();
        if (intent != null) {
            // An unchecked cast; a missing extra gives null, and the page closes below.
            channelInfoMap = (HashMap) intent.getSerializableExtra("channelInfoMap");
            if (channelInfoMap != null) {
                String contactUrl = "";
                // Each value is null-checked before toString and defaults to empty, so a missing
                // key leads to the close below.
                if (channelInfoMap.get("contactUrl") != null) {
                    contactUrl = channelInfoMap.get("contactUrl").toString();
                }
                String contactName = "";
                if (channelInfoMap.get("contactName") != null) {
                    contactName = channelInfoMap.get("contactName").toString();
                }
                msgType = intent.getStringExtra("msgType");
                msgContent = intent.getStringExtra("msgContent");
                // 不符合展示条件 直接关闭本页面
                if (TextUtils.isEmpty(contactUrl) || TextUtils.isEmpty(contactName) || TextUtils.isEmpty(msgType) || TextUtils.isEmpty(msgContent)) {
                    // The return keeps the image load and text setting from running on a page that
                    // is already finishing.
                    closePage();
                    return;
                }
                Meteor.with(PopMessageActivity.this).loadImage(contactUrl, headerImage, R.drawable.ic_conversation_default);
                titleView.setText(contactName);

                // msgType is known to be non-empty here, so switching on it cannot throw for null.
                switch (msgType) {
                    case "100":
                        contentView.setText(msgContent);
                        break;
                    case "101":
                        contentView.setText("[\u56fe\u7247]");
                        break;
                    case "102":
                        // Type 102 content is shown with its last bracket tag opened up by
                        // stripBracketTag.
                        contentView.setText(stripBracketTag(msgContent));
                        break;
                    case "121":
                        contentView.setText("[\u8bed\u97f3]");
                        break;
                    case "122":
                        contentView.setText("[\u5c0f\u89c6\u9891]");
                        break;
                    case "131":
                        // If parsing fails, no fallback text is set and the content view keeps
                        // what the layout gives it.
                        OrderSummaryEntity orderInfo = getOrderCardInfo(msgContent);
                        if (null != orderInfo) {
                            String text = "\u8ba2\u5355\u7f16\u53f7\uff1a" + orderInfo.getOrderNo() + " \u8ba2\u5355\u91d1\u989d\uff1a\u00a5" + orderInfo.getOrderPrice() + " \u8ba2\u5355\u65f6\u95f4\uff1a" + orderInfo.getOrderDate();
                            contentView.setText(text);
                        }
                        break;
                    case "305":
                        contentView.setText(msgContent);
                        break;
                    case "402":
                        contentView.setText("[\u5546\u54c1]");
                        break;
                    // Unknown types get a fixed generic text instead of the raw content.
                    default:
                        contentView.setText("\u60a8\u6536\u5230\u4e86\u4e00\u6761\u6d88\u606f");
                        break;
                }

            } else {
                closePage();
            }
        } else {
            closePage();
        }


    }

    /**
     * 解析订单卡片消息内容
     *
     * @param json 消息内容
     * @return 订单信息，解析失败时为null
     */
    public static OrderSummaryEntity getOrderCardInfo(String json) {
        // Null or empty input returns null without parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            OrderSummaryEntity orderInfo = new OrderSummaryEntity();
            // Invalid JSON throws here and is caught below, returning null. A missing key yields
            // an empty string through optString, so any valid JSON object produces an entity.
            JSONObject object = new JSONObject(json);
            orderInfo.setOrderImageUrl(object.optString("orderImageUrl"));
            orderInfo.setOrderNo(object.optString("orderNo"));
            orderInfo.setOrderPrice(object.optString("orderPrice"));
            orderInfo.setOrderDate(object.optString("orderDate"));
            orderInfo.setQuantity(object.optString("quantity"));
            orderInfo.setVendorCode(object.optString("vendorCode"));
            orderInfo.setOmsOrderId(object.optString("omsOrderId"));
            return orderInfo;
        } catch (Exception e) {
            SuningLog.i("PopMessageActivity", "#fun:getOrderCardInfo:ex=" + e);
            return null;
        }
    }

    /**
     * 将最后一个方括号标签的括号替换为空格
     *
     * @param text 消息内容
     * @return 处理后的内容
     */
    public static String stripBracketTag(String text) {
        int start = 0;
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            // Matches a bracketed run of Latin letters or CJK ideographs with an optional
            // underscore-and-letters suffix, such as "[smile]" or "[a_b]". Digits, spaces and
            // empty brackets do not match, and the pattern is compiled on every call.
            Matcher matcher = Pattern.compile("\\[([a-zA-Z\u4e00-\u9fa5]{1,})(_[a-zA-Z\u4e00-\u9fa5]{1,})?\\]")
                    .matcher(text);
            if (matcher == null) {
                return text;
            }
            String tag = "";
            int end = 0;
            // The loop keeps only the last match, so earlier tags are left alone: in "a[x]b[y]"
            // only "[y]" is used, giving "a[x]b y ".
            while (matcher.find()) {
                tag = matcher.group();
                start = matcher.start();
                end = matcher.end();
            }
            if (!TextUtils.isEmpty(tag) && start >= 0 && end >= 0) {
                // Each bracket is replaced by one space, so the length is unchanged and end stays
                // valid after the first replace. For example, "hi [smile] there" has start 3 and
                // end 10, and becomes "hi  smile  there".
                return new StringBuffer(text).replace(start, start + 1, " ").replace(end - 1, end, " ").toString();
            }
        } catch (Exception e) {

        }
        // When nothing matches or any exception occurs, the input is returned unchanged.
        return text;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queues message 0 to run after 3000 ms; the handler decides what it does.
        handler.sendEmptyMessageDelayed(0,3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the queued message and then finishes, so any pause, such as another screen
        // coming up, ends the pop-up.
        handler.removeMessages(0);
        closePage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(null);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor(Activity activity, int statusColor) {
        try{
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        int option = View.SYSTEM_UI_FLAG_VISIBLE;
        window.getDecorView().setSystemUiVisibility(option);
        ViewGroup mContentView = (ViewGroup) window.findViewById(android.R.id.content);
        // Called from onCreate before setContentView, so this child may be null.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
        }catch(Throwable t){

        }
    }

    /**
     * The single exit path used by the checks in onCreate and by onPause.
     */
    final void closePage() {
        PopMessageActivity.this.finish();
    }
}
