/*
 * Handles server packets for business code "0403". Once the packet, its header and its body are
 * all present, it reads retCode; when that equals "1000", it stores the packet's msgSeq as the
 * read version of the group named by groupId through GroupChatDataBaseManager.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.business.BaseMessageBusiness;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;

import java.util.Map;

public class GroupChatMsgReadBusiness extends BaseMessageBusiness {
    public static ChangeQuickRedirect changeQuickRedirect;
    public GroupChatMsgReadBusiness(Context context) {
        super(context);
    }

    @Override
    public String getBusinessCode() {
        return "0403";
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 16065, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (packet == null) {
            SuningLog.w("YXGroupChatMsgReadBusiness", "_fun#response: packet is null!");
            return;
        }
        Header2 head = packet.getHead();
        Map<String, ?> body = packet.getBody();
        // The header is not read afterwards, but a missing one still drops the packet.
        if (body == null || head == null) {
            SuningLog.w("YXGroupChatMsgReadBusiness", "_fun#response: body or header is null!");
            return;
        }
        handleReadResult(body);

    }
    private void handleReadResult(Map<String, ?> result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16066, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        final Object retCode = getMapValue(result, "retCode");
        // The comparison is against a String, so a retCode delivered as a number would not match
        // and nothing would be stored.
        if ("1000".equals(retCode)) {
            final String conversationId = (String) getMapValue(result, "groupId");
            final String readSeq = (String) getMapValue(result, "msgSeq");
            GroupChatDataBaseManager.updateGroupMsgReadVersion(context, conversationId, readSeq);
        }
    }
}
