/*
 * Network task that queries a group's QR code detail by group id. loadGroupDetail stores the id,
 * attaches GroupDetailResultListener and executes. The base class then parses the body as
 * QRCodeDetailInfo, and the listener reports to the ResultCallback2. The request carries the
 * current session id and the group id to the query URL from ChatConfig.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean.QRCodeDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailTask extends BaseGroupJsonTask<QRCodeDetailInfo> {
    /**
     * Built with this instance during field initialization; the listener only stores the reference
     * and reads callback when a result arrives.
     */
    private SuningNetTask.OnResultListener resultListener = new GroupDetailResultListener(this);

    private String groupId;
    private Context context;
    /**
     * Package-private so GroupDetailResultListener can read it; when it is null, results are
     * ignored.
     */
    ResultCallback2<QRCodeDetailInfo> callback;

    public GroupDetailTask(Context ctx, ResultCallback2<QRCodeDetailInfo> callback) {
        this.callback = callback;
        this.context = ctx;
    }

    public void loadGroupDetail(String groupId) {
        // The id must be set before execute, because getRequestBody reads it when the request is
        // built.
        this.groupId = groupId;
        setOnResultListener(resultListener);
        execute();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        // The session id is read from the connection singleton each time the body is built, not
        // captured at construction.
        list.add(new BasicNameValuePair("sessionId", ConnectionManager.getInstance().getSessionId()));
        list.add(new BasicNameValuePair("groupId", groupId));
        return list;
    }

    @Override
    public String getUrl() {
        return ChatConfig.getInstance(context).getQueryGroupQrUrl();
    }

    @Override
    public Class<QRCodeDetailInfo> getBeanClass() {
        return QRCodeDetailInfo.class;
    }
}
