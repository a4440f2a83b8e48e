/*
 * Handles the reply to a message-version confirmation (business code "0031"). It reads retCode,
 * chatType, msgVersion and chatID from the body through getMapValue. Only a retCode of "10002"
 * with chatType "1" or "3" writes msgVersion to the stored user info through DataBaseManager; any
 * other combination is just logged.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.business.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;

import java.util.Map;

/**
 * @title ConfirmMsgVersionBusiness
 */
public class ConfirmMsgVersionBusiness extends BaseBusiness {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ConfirmMsgVersionBusiness(Context context) {
        super(context);
    }

    @Override
    public String getBizCode() {
        return "0031";
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 15122, new Class[]{Packet.class}, Void.TYPE).isSupported) return;
        if (packet == null) {
            SuningLog.w("ConfirmMsgVersionBusiness", "_fun#response: packet is null!");
            return;
        }

        Map<String, ?> body = packet.getBody();
        if (body == null) {
            SuningLog.w("ConfirmMsgVersionBusiness", "_fun#response: body is null!");
            return;
        }

        // Values are cast to String, so the body must carry them as strings for the comparisons
        // below to match.
        String retCode = (String) this.getMapValue(body, "retCode");
        String chatType = (String) this.getMapValue(body, "chatType");
        String msgVersion = (String) this.getMapValue(body, "msgVersion");
        String chatID = (String) this.getMapValue(body, "chatID");

        SuningLog.i("ConfirmMsgVersionBusiness", "_fun#response: retCode = " + retCode + ",chatType = " + chatType + ",msgVersion = " + msgVersion + ",chatID = " + chatID);
        // A null or missing chatType fails the inner check as well, so no update happens for it.
        if ("10002".equals(retCode) && !"2".equals(chatType)) {
            // 仅会话类型"1"和"3"更新消息版本
            if ("1".equals(chatType)
                    || "3".equals(chatType)) {
                DataBaseManager.updateUserInfoMsgVersion(context, msgVersion);
            }
        }
    }
}
