/*
 * Comparator used to put MsgEntity objects in ascending order of getMsgTime.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;

import java.util.Comparator;

/**
 * 按时间从小到大排序
 *
 */
public class MsgTimeComparator implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatFragment chatFragment;

    MsgTimeComparator(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public int compare(Object first, Object second) {
        // Both elements must be MsgEntity; any other type throws ClassCastException.
        return compareByTime((MsgEntity) first, (MsgEntity) second);
    }

    public int compareByTime(MsgEntity entity1, MsgEntity entity2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity1, entity2}, this, changeQuickRedirect, false, 13897, new Class[]{MsgEntity.class, MsgEntity.class}, Integer.TYPE);
        // Both times become Long values and are compared numerically. For times 1000 and 2000,
        // compareTo returns -1, so the earlier message sorts first. Equal times return 0.
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : Long.valueOf(entity1.getMsgTime()).compareTo(Long.valueOf(entity2.getMsgTime()));
    }
}
