/*
 * Handles packets with code 0013 that announce a chat was closed. It copies the chat ID, user ID
 * and customer number from the body into a ConversationCreateInfoEntity. It then broadcasts a
 * conversation-close event carrying the header ID and stores nothing itself.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationCreateInfoEntity;
import com.mivaro.mobile.yunxin.common.service.business.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.event.ConversationEvent;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;

import java.util.Map;

/**
 * 聊天关闭广播业务类
 */
public class ConversationCloseBusiness extends BaseBusiness {
    private static final String TAG = "ConversationCloseBusiness";

    public ConversationCloseBusiness(Context context) {
        super(context);
    }

    @Override
    public void handleRequest(Packet<Map<String, ?>> packet) {
        // A null packet or body is logged and ignored, with no event sent.
        if (packet == null) {
            SuningLog.w(TAG, "_fun#response: packet is null!");
            return;
        }

        Header2 header = packet.getHead();
        Map<String, ?> body = packet.getBody();

        if (body == null) {
            SuningLog.w(TAG, "_fun#response: body is null!");
            return;
        }

        ConversationCreateInfoEntity conversationCreateInfoEntity = new ConversationCreateInfoEntity();
        // The close body uses the keys chatID and userID, capitalised differently from the create
        // packet's chatId and userId; the other create fields stay unset.
        conversationCreateInfoEntity.setChatId((String) body.get("chatID"));
        conversationCreateInfoEntity.setUserId((String) body.get("userID"));
        conversationCreateInfoEntity.setCustNo((String) body.get("custNo"));
        SuningLog.i(TAG, "_fun#response: conversationInfo = " + conversationCreateInfoEntity);

        // Listeners receive the close action with the header ID as the second argument.
        ConversationEvent event = new ConversationEvent(MessageAction.ACTION_IN_CONVERSATION_CLOSE, header.getId(), conversationCreateInfoEntity);
        MessageNotifier.getInstance().notifyEvent(event);
    }

    @Override
    public String getCode() {
        return "0013";
    }
}
