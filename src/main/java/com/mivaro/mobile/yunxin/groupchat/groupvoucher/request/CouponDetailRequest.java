/*
 * Network task that posts the session id and a coupon activity id to the configured coupon-detail
 * URL and expects a CouponDetailEntity back. Its result goes to a CouponDetailResultListener
 * created along with the task. That listener reads the package-visible callback field and turns
 * the parsed answer into ResultCallback2 calls with the entity's detail item.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher.request;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.task.BaseGroupJsonTask;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.task.ResultCallback2;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean.CouponDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class CouponDetailRequest extends BaseGroupJsonTask<CouponDetailEntity> {

    private Context context;
    private String activityId;
    /**
     * Package-visible so CouponDetailResultListener can reach it. A null callback makes the
     * listener ignore every result.
     */
    ResultCallback2<CouponDetailEntity.CouponDetailItem> callback;
    private SuningNetTask.OnResultListener resultListener = new CouponDetailResultListener(this);

    public CouponDetailRequest(Context context, ResultCallback2<CouponDetailEntity.CouponDetailItem> callback) {
        this.callback = callback;
        this.context = context;
    }

    public void start(String activityId) {
        // The id is stored before execute so getRequestBody sends it. The listener is attached
        // here too, so each start call reuses the same listener instance.
        this.activityId = activityId;

        setOnResultListener(resultListener);
        execute();
    }

    @Override
    public Class<CouponDetailEntity> getBeanClass() {
        return CouponDetailEntity.class;
    }

    @Override
    public String getUrl() {
        return ChatConfig.getInstance(context).getCouponDetailUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sessionId", ConnectionManager.getInstance().getSessionId()));
        params.add(new BasicNameValuePair("activityId", activityId));
        return params;
    }
}
