/*
 * Network task that loads a group's info by group id from the join-group URL. loadGroupInfo stores
 * the id, attaches GroupInfoResultListener and executes. The base class parses the body into
 * GroupInfoBean, and the listener calls one GroupInfoCallback method per result. The request
 * carries the session id and the group id.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean.GroupInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询群组信息
 */
public class GroupInfoTask extends BaseGroupJsonTask<GroupInfoBean> {
    /**
     * Each task instance gets its own listener, bound to that instance.
     */
    private SuningNetTask.OnResultListener resultListener = new GroupInfoResultListener(this);

    private String groupId;
    private Context context;
    /**
     * Package-private so GroupInfoResultListener can read it; when it is null, results are
     * dropped.
     */
    GroupInfoCallback callback;

    public GroupInfoTask(Context ctx, GroupInfoCallback callback) {
        this.callback = callback;
        this.context = ctx;
    }

    public void loadGroupInfo(String groupId) {
        // Stored before execute, since getRequestBody reads this field to build the request.
        this.groupId = groupId;
        setOnResultListener(resultListener);
        execute();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("sessionId", ConnectionManager.getInstance().getSessionId()));
        list.add(new BasicNameValuePair("groupId", groupId));
        return list;
    }

    @Override
    public String getUrl() {
        return ChatConfig.getInstance(context).getJoinGroupUrl();
    }

    @Override
    public Class<GroupInfoBean> getBeanClass() {
        return GroupInfoBean.class;
    }

    /**
     * onFailure gets both arguments null when the request or parse failed or no bean arrived.
     * Otherwise it gets the bean's groupId and qrCode whenever the groupId is not "0".
     */
    public interface GroupInfoCallback {
        void onSuccess(GroupConversationInfo result);

        // 任何失败的都会走
        void onFailure(String groupId, String qrCode);
    }
}
