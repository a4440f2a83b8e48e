/*
 * Network task that checks a scanned group QR code. loadQRCode stores the code, attaches
 * QRCodeResultListener and executes. The base class parses the body into GroupQRCodeResult, and
 * the listener picks one of three QRCodeCallback outcomes. The request sends the session id and
 * the code to the valid-group-QR URL from ChatConfig.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean.GroupQRCodeResult;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean.GroupQRCodeResult.QRCodeMember;

import java.util.ArrayList;
import java.util.List;

public class GroupQRCodeTask extends BaseGroupJsonTask<GroupQRCodeResult> {
    private SuningNetTask.OnResultListener resultListener = new QRCodeResultListener(this);

    private String qrCode;
    private Context context;
    /**
     * Package-private so QRCodeResultListener can read it; when it is null, results are dropped.
     */
    QRCodeCallback callback;

    public GroupQRCodeTask(Context ctx, QRCodeCallback callback) {
        this.callback = callback;
        this.context = ctx;
    }

    public void loadQRCode(String qrCode) {
        // Stored before execute, because getRequestBody reads it to build the request.
        this.qrCode = qrCode;
        setOnResultListener(resultListener);
        execute();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("sessionId", ConnectionManager.getInstance().getSessionId()));
        // The code is sent under the groupQR key, whereas the other tasks send groupId.
        list.add(new BasicNameValuePair("groupQR", qrCode));
        return list;
    }

    @Override
    public String getUrl() {
        return ChatConfig.getInstance(context).getValidGroupQrUrl();
    }

    @Override
    public Class<GroupQRCodeResult> getBeanClass() {
        return GroupQRCodeResult.class;
    }

    /**
     * A valid result goes to onSuccess with the member summary, the open flag and the group
     * detail. onRejected and onFailure receive the qrCode from an invalid result, and onFailure
     * also receives null when no bean was parsed.
     */
    public interface QRCodeCallback {
        void onSuccess(QRCodeMember member, boolean open, GroupConversationInfo info);

        void onRejected(String qrCode);

        void onFailure(String qrCode);
    }
}
