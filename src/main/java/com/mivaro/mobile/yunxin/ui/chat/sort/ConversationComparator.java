/*
 * Orders conversations newest first by the time of their latest activity. Each side uses its last
 * message's send time when that message exists, and its own last message time otherwise. The four
 * branches cover every mix of present and absent last messages.
 */
package com.mivaro.mobile.yunxin.ui.chat.sort;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 会话列表排序对比器
 *
 */
public class ConversationComparator implements Serializable, Comparator<ConversationEntity> {
    public static ChangeQuickRedirect redirect;

    public ConversationComparator() {
    }

    @Override
    public int compare(ConversationEntity conversationEntity, ConversationEntity conversationEntity2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{conversationEntity, conversationEntity2},
                this, redirect, false, 17102, new Class[]{ConversationEntity.class, ConversationEntity.class},
                Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Neither argument may be null, since both are dereferenced without checks.
        if (conversationEntity.getLastMsgEntity() != null && conversationEntity2.getLastMsgEntity() != null) {
            return compareTimes(conversationEntity.getLastMsgEntity().getSendTime(), conversationEntity2.getLastMsgEntity().getSendTime());
        }
        if (conversationEntity.getLastMsgEntity() == null && conversationEntity2.getLastMsgEntity() != null) {
            return compareTimes(conversationEntity.getLastMsgTime(), conversationEntity2.getLastMsgEntity().getSendTime());
        }
        if (conversationEntity.getLastMsgEntity() != null && conversationEntity2.getLastMsgEntity() == null) {
            return compareTimes(conversationEntity.getLastMsgEntity().getSendTime(), conversationEntity2.getLastMsgTime());
        }
        return compareTimes(conversationEntity.getLastMsgTime(), conversationEntity2.getLastMsgTime());
    }

    /**
     * Returns -1 when first is later, so larger timestamps sort earlier; for example, 2000 against
     * 1000 gives -1, and equal times give 0. Comparing rather than subtracting avoids overflow
     * when a long difference is cast to int.
     */
    int compareTimes(long first, long second) {
        return first == second ? 0 : first > second ? -1 : 1;
    }
}
