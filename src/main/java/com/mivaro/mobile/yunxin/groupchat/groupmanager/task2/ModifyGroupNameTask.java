/*
 * A self-contained request for renaming a group. The constructor stores the callback and registers
 * a ModifyGroupNameResultListener on the task itself, and modifyGroupName records the group id and
 * new name, then executes. The body is built at send time and takes the session id from
 * ConnectionManager rather than from the caller. getBeanClass names BaseQRCodeInfo as the reply
 * type that the listener checks for.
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

/**
 * @Description 修改群名称的task
 */
public class ModifyGroupNameTask extends BaseGroupJsonTask<BaseQRCodeInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String groupId;
    private String groupName;
    private final Context context;
    /**
     * Package-private so the listener can call it. It is final and set in the constructor, so each
     * task reports to the one callback it was built with.
     */
    final ModifyGroupNameCallback callback;
    private final SuningNetTask.OnResultListener resultListener = new ModifyGroupNameResultListener(this);

    /**
     * @Description 构造方法
     */
    public ModifyGroupNameTask(Context context, ModifyGroupNameCallback callback) {
        this.context = context;
        this.callback = callback;
        setOnResultListener(resultListener);
    }

    @Override
    public int getMethod() {
        // Method code 0, unlike the 1 returned by the disturb and nickname tasks.
        return 0;
    }

    /**
     * 获取请求路径url
     */
    @Override
    public String getUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16290, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return ChatConfig.getInstance(context).getModifyGroupNameUrl();
    }

    /**
     * @Description 设置解析封装类
     */
    @Override
    public Class<BaseQRCodeInfo> getBeanClass() {
        return BaseQRCodeInfo.class;
    }

    /**
     * 获取请求体body
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16291, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List<NameValuePair>) patchProxyResult.result;
        }

        List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
        // The session id is read from ConnectionManager when the body is built, so it reflects the
        // connection at send time.
        bodyParams.add(new BasicNameValuePair("sessionId", ConnectionManager.getInstance().getSessionId()));
        bodyParams.add(new BasicNameValuePair("groupId", groupId));
        bodyParams.add(new BasicNameValuePair("groupName", groupName));
        return bodyParams;
    }

    public void modifyGroupName(String groupId, String groupName) {
        if (PatchProxy.proxy(new Object[]{groupId, groupName}, this, changeQuickRedirect, false, 16292, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }

        // Both fields must be set before execute(), since getRequestBody reads them.
        this.groupId = groupId;
        this.groupName = groupName;
        execute();
    }

    /**
     * The listener always calls onComplete first and then one of the other two methods.
     */
    public interface ModifyGroupNameCallback {
        void onSuccess();

        void onFailure();

        void onComplete();
    }
}
