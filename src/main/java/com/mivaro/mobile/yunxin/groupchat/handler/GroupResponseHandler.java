/*
 * Handles server receipts for group messages sent earlier. onPush reads retCode from the pushed
 * map and chooses a listener by msgType: a cancel listener for "10009", a force-delete listener
 * otherwise. It then reports success or failure to that listener. retCode "1000" counts as
 * success. Any other value, null included, takes the failure path, which also logs a failure
 * statistic containing the code.
 */
package com.mivaro.mobile.yunxin.groupchat.handler;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.groupchat.history.BaseGroupPlusBusiness;
import com.mivaro.mobile.yunxin.groupchat.history.PushListener;
import com.mivaro.mobile.yunxin.groupchat.action.MessageActionListener;

import java.util.Map;

public class GroupResponseHandler extends BaseGroupPlusBusiness implements PushListener {
    /**
     * Static hot-patch hook. When a patch here claims a method, that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;

    public GroupResponseHandler(Context context) {
        super(context, null);
    }

    @Override
    public void onPush(Header2 commandHeader, Map<String, ?> json) {
        if (PatchProxy.proxy(new Object[]{commandHeader, json}, this, changeRedirect, false, 15918, new Class[]{Header2.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The header id is passed to the listener in both outcomes.
        String messageId = commandHeader.getId();
        String retCode = (String) json.get("retCode");
        String chatType = (String) json.get("chatType");
        SuningLog.i("YXGroupInfoChangeReceip", "_fun#response:retCode = " + retCode);
        SuningLog.i("YXGroupInfoChangeReceip", "_fun#response:chatType = " + chatType);
        //处理回执
        MessageActionListener handler = createReceiptHandler((String) json.get("msgType"));
        if ("1000".equals(retCode)) {
            SuningLog.i("YXGroupInfoChangeReceip", "_fun#response:send message success");
            handler.onGroupMsgAction(context, messageId);
        } else {
            SuningLog.i("YXGroupInfoChangeReceip", "_fun#response:send message failed");
            // On failure, the listener receives the message id together with
            // GroupMsgCancelHelper.getCancelId for that id, instead of the context.
            handler.onGroupMsgAction(messageId, GroupMsgCancelHelper.getCancelId(messageId));

            StatisticsUtils.getInstance(context).logFailure(context,"云信连接","",
                    StatisticsUtils.joinWithDash("appsocket","2100011"),
                    "响应状态码错误 code = "+retCode);
        }
    }


    private MessageActionListener createReceiptHandler(String msgType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msgType}, this, changeRedirect, false, 15919, new Class[]{String.class}, MessageActionListener.class);
        if (proxy.isSupported) {
            return (MessageActionListener) proxy.result;
        }
        // Any other msgType, null included, falls to the force-delete listener, so this method
        // returns null only if a patch result does.
        if ("10009".equals(msgType))
            return new GroupMsgCancelListener();
        else
            return new GroupMsgForceDeleteListener();
    }
}
