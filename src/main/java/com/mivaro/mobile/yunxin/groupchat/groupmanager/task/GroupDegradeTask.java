/*
 * Fetches the server's group-feature switch and stores it locally. A caller constructs the task
 * with a Context and runs it. The network layer then reads getUrl, getMethod and getRequestBody to
 * build the request, and hands the JSON reply to onNetResponse, which delegates to parseResponse.
 * The only lasting effect is the call to GroupChatMsgHelper.setGroupSwitch. Every unpatched path
 * of parseResponse and onNetErrorResponse returns null, so the outcome is visible only through
 * that stored switch.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.preference.RuntimeUtils;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChatMsgHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: (群功能降级task)
 */
public class GroupDegradeTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used to look up the configured URL and to persist the switch, and held for the task's
     * lifetime.
     */
    private Context context;

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }

    public GroupDegradeTask(Context context){
      this.context = context;
    }

    @Override
    public int getMethod() {
        // Request method code 1, the same value the forbidden-talk and image-upload tasks return;
        // the note task returns 0.
        return 1;
    }

    @Override
    public String getUrl() {
        // Each method with a proxy check follows this pattern: if the patch proxy reports the call
        // as handled, its result is returned and the body below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16267, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // The endpoint comes from ChatConfig, so it follows the app's configuration rather
            // than being fixed in this class.
            return ChatConfig.getInstance(context).getGroupSwitchUrl();
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16268, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        } else {
            // Three of the four form fields are constant; only appVersion varies, and it is read
            // from RuntimeUtils' cache each time the body is built.
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("deviceType", "3"));
            nameValuePairs.add(new BasicNameValuePair("mobileType", "2"));
            nameValuePairs.add(new BasicNameValuePair("appVersion", RuntimeUtils.getCachedId()));
            nameValuePairs.add(new BasicNameValuePair("appCode", "SNTZ"));
            return nameValuePairs;
        }
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16269, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            SuningLog.i("YXGroupChatDegradeTask", "_fun#onNetResponse");
            // A missing reply is logged and ends here without touching the stored switch.
            if (null == jsonObject) {
                SuningLog.w("YXGroupChatDegradeTask", "_fun#onNetResponse:response is null");
                return null;
            }

            try {
                // optString returns "" when "body" is absent, and new JSONObject("") throws, so a
                // reply without a body lands in the catch block and leaves the switch unchanged.
                JSONObject body = new JSONObject(jsonObject.optString("body"));
                String returnCode = body.optString("returnCode");
                // Switches are read only when returnCode is exactly "Y", case-sensitive; "y" or
                // any other code is skipped without a log entry.
                if ("Y".equals(returnCode)) {
                    SuningLog.d("YXGroupChatDegradeTask", "_fun#onNetResponse:code = " + returnCode);
                    JSONObject switches = new JSONObject(body.optString("switches"));
                    String swtGroup = switches.optString("Switch_AllGroupFunc");
                    // Only the literal values "Y" and "N" change the setting: "Y" stores true, "N"
                    // stores false, and "", "y" or any other value keeps the previous setting.
                    if(!TextUtils.isEmpty(swtGroup)) {
                        if ("Y".equals(swtGroup)) {
                            GroupChatMsgHelper.getInstance().setGroupSwitch(context,true);
                        } else if ("N".equals(swtGroup)){
                            GroupChatMsgHelper.getInstance().setGroupSwitch(context,false);
                        }
                    }
                }
            } catch (Exception e) {
                SuningLog.w("YXGroupChatDegradeTask", "_fun#onNetResponse error: " + e);
            }

            // Reached on both the success and failure paths, so callers get null either way.
            return null;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 16270, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            // A network failure only logs; the stored switch keeps its last value.
            SuningLog.w("YXGroupChatDegradeTask", "_fun#onNetErrorResponse");
            return null;
        }
    }
}
