/*
 * Sorts messages newest first by send time, using the same descending rule as the conversation
 * comparator.
 */
package com.mivaro.mobile.yunxin.ui.chat.sort;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;

import java.io.Serializable;
import java.util.Comparator;

/**
 *消息排序对比器
 *
 */
public class MsgComparator implements Serializable, Comparator<MsgEntity> {
    public static ChangeQuickRedirect redirect;

    public MsgComparator() {
    }

    @Override
    public int compare(MsgEntity msgEntity, MsgEntity msgEntity2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msgEntity, msgEntity2},
                this, redirect, false, 17103, new Class[]{MsgEntity.class, MsgEntity.class},
                Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Both messages must be non-null. Equal send times give 0, so a stable sort keeps their
        // existing order.
        return compareTimes(msgEntity.getSendTime(), msgEntity2.getSendTime());
    }

    /**
     * A later first time yields -1; for example, 5000 against 3000 puts the 5000 message first.
     */
    int compareTimes(long first, long second) {
        return first == second ? 0 : first > second ? -1 : 1;
    }
}
