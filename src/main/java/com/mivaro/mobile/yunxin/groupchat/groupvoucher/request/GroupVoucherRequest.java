/*
 * Network task that asks the configured list-by-group URL for the coupon activities of one group
 * and parses the answer as CouponActListEntity. It sends the session id, the group id and a fixed
 * "SNTZ" app code. Unlike CouponDetailRequest, the result listener is supplied by the caller in
 * the constructor and receives the raw task result.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher.request;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.task.BaseGroupJsonTask;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean.CouponActListEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupVoucherRequest extends BaseGroupJsonTask {

    private Context context;
    /**
     * Starts as the empty string, so a body built before start sends an empty groupId.
     */
    private String groupId = "";

    public GroupVoucherRequest(Context context, SuningNetTask.OnResultListener listener) {
        this.context = context;
        setOnResultListener(listener);
    }

    @Override
    public Class getBeanClass() {
        return CouponActListEntity.class;
    }

    @Override
    public String getUrl() {
        return ChatConfig.getInstance(context).getCouponListByGroupUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sessionId", ConnectionManager.getInstance().getSessionId()));
        params.add(new BasicNameValuePair("groupId", groupId));
        params.add(new BasicNameValuePair("appCode", "SNTZ"));
        return params;
    }

    public void start(String groupId) {
        // The id is set before execute so the request body carries the given group.
        this.groupId = groupId;
        execute();
    }
}
