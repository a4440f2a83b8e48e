/*
 * Screen that shows one coupon activity and lets the user hand it back to the caller. The
 * CouponActInfoEntity arrives as a parcelable "act_info" extra, and its fields fill the static
 * rows. Meanwhile a CouponDetailRequest with a CouponDetailCallback fetches the remaining count
 * and label and toggles sendButton. A click on sendButton calls submitCoupon, which returns the
 * entity as JSON under the same key and closes the screen. The package-private fields let the
 * callback and the click listener in this package reach the views.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean.CouponActInfoEntity;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.request.CouponDetailRequest;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.sastatistics.StatisticsProcessor;

public class GroupCouponDetailActivity extends SuningBaseActivity {

    private TextView couponValueView;
    private TextView couponTypeView;
    private CouponDetailView couponNameView;
    private CouponDetailView couponDurationView;
    private CouponDetailView couponRuleView;
    /**
     * Written by CouponDetailCallback once the detail request answers.
     */
    CouponDetailView couponRemainView;
    CouponDetailView couponTotalView;
    TextView sendButton;
    private CouponActInfoEntity actInfo;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setLayoutWithLoading(R.layout.activity_group_coupon_detail, true);
        setTitleText("优惠券详情");
        setBackClickListener((View.OnClickListener) null);

        // Views must be looked up before loadCouponInfo, which writes to them.
        initViews();
        loadCouponInfo();
        trackEvent("14315$@$1431501$@$143150101");
    }

    void trackEvent(String text) {
        // Every event goes under the fixed "comclick" name with the given text, and failure
        // messages from CouponDetailCallback also arrive here.
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", text);
    }

    private void initViews() {
        couponValueView = (TextView) findViewById(R.id.couponValue);
        couponTypeView = (TextView) findViewById(R.id.couponType);
        couponNameView = (CouponDetailView) findViewById(R.id.couponName);
        couponDurationView = (CouponDetailView) findViewById(R.id.couponDuration);
        couponRuleView = (CouponDetailView) findViewById(R.id.couponRule);
        couponRemainView = (CouponDetailView) findViewById(R.id.couponRemain);
        couponTotalView = (CouponDetailView) findViewById(R.id.couponTotal);

        sendButton = (TextView) findViewById(R.id.sendButton);
        sendButton.setOnClickListener(new SendButtonClickListener(this));
    }

    /**
     * 用户确认领取优惠券后返回宿主.
     */
    final void submitCoupon() {
        // Without an entity, which happens when the launching intent lacked "act_info", a click
        // does nothing and the screen stays open.
        if (actInfo == null) {
            return;
        }
        // The scope is written into the held entity itself, so the JSON always carries "SNTZ"
        // whatever the caller sent.
        actInfo.setUseScope("SNTZ");
        String text = new Gson().toJson(actInfo);

        DLIntent intent = new DLIntent();
        intent.putExtra("act_info", text);
        setResultInternal(Activity.RESULT_OK, intent);

        trackEvent("14316$@$1431601$@$143160101");

        finish();
    }

    private void loadCouponInfo() {
        actInfo = getIntent().getParcelableExtra("act_info");
        // A missing extra leaves every row empty and starts no request.
        if (actInfo == null) {
            return;
        }

        requestCouponDetail();

        couponValueView.setText(actInfo.getAmount());
        couponTypeView.setText(actInfo.getValidDate());
        couponNameView.setValue(actInfo.resolveTypeLabel());
        String start = formatDate(actInfo.getOriginalPrice());
        String end = formatDate(actInfo.getPrice());
        // With no start only the end is shown; for example, start "a/b" and end "c/d" give "a.b -
        // c.d".
        couponDurationView.setValue(TextUtils.isEmpty(start) ? end : start + " - " + end);
        couponRuleView.setValue(actInfo.getDiscount());
    }

    public String formatDate(String value) {
        // Every slash becomes a dot, so "x/y/z" gives "x.y.z". Null, empty or slash-free input
        // yields the empty string.
        if (!TextUtils.isEmpty(value) && value.contains("/")) {
            return value.replaceAll("/", ".");
        }
        return "";
    }

    private void requestCouponDetail() {
        showInnerLoadView();

        CouponDetailRequest request = new CouponDetailRequest(activity, new CouponDetailCallback(this));
        request.start(actInfo.getCouponId());
    }

}
