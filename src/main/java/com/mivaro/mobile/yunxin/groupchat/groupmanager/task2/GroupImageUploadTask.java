/*
 * Sends a group's new image to the server and reports back through the listener given at
 * construction. A caller builds the task, then calls upload, which stores the group id and image
 * and immediately runs execute. The network layer reads getUrl, getMethod and getRequestBody to
 * build the request. getBeanClass names BaseQRCodeInfo as the bean type for BaseGroupJsonTask.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task2;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean.BaseQRCodeInfo;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.task.BaseGroupJsonTask;

import java.util.ArrayList;
import java.util.List;

public class GroupImageUploadTask extends BaseGroupJsonTask<BaseQRCodeInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only to look up the upload URL in ChatConfig.
     */
    private final Context context;
    /**
     * groupId and groupImage are set only by upload, so the request body carries the values from
     * the most recent upload call.
     */
    private String groupId;
    private String groupImage;
    public GroupImageUploadTask(Context context, SuningNetTask.OnResultListener onResultListener) {
        this.context = context;
        // The listener is attached once here rather than per upload, so every upload from this
        // instance reports to the same listener.
        setOnResultListener(onResultListener);
    }

    @Override
    public int getMethod() {
        // Method code 1, as in the forbidden-talk task.
        return 1;
    }


    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16287, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return ChatConfig.getInstance(context).getModifyGroupImageUrl();

        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16288, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        } else {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // The session id is read from ConnectionManager each time the body is built, not
            // passed in by the caller.
            nameValuePairs.add(new BasicNameValuePair("sessionId",ConnectionManager.getInstance().getSessionId()));
            nameValuePairs.add(new BasicNameValuePair("groupId",groupId));
            nameValuePairs.add(new BasicNameValuePair("groupImage",groupImage));
            return nameValuePairs;
        }
    }

    public void upload(String groupId,String groupImage){
        if (PatchProxy.proxy(new Object[]{groupId, groupImage}, this, changeQuickRedirect, false, 16289, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fields must be assigned before execute, because getRequestBody reads them when the
        // request is built.
        this.groupId = groupId;
        this.groupImage = groupImage;
        execute();
    }

    @Override
    public Class<BaseQRCodeInfo> getBeanClass() {
        // Names the bean type for BaseGroupJsonTask.
        return BaseQRCodeInfo.class;
    }

}
