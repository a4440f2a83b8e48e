/*
 * Long-press handler holding one PushMsgEntity. It sends that entity's message id to the owning
 * adapter's dataChangeListener as a delete request, and sends nothing when that listener is null.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;

public class NoticeEntityLongClickListener2 implements View.OnLongClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final PushMsgEntity entity;
    final NoticeMsgAdapter adapter;

    NoticeEntityLongClickListener2(NoticeMsgAdapter adapter, PushMsgEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 13698, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The adapter field is read at press time, so a listener set after this handler was made
        // is still used.
        if (adapter.dataChangeListener != null) {
            adapter.dataChangeListener.onItemDeleteRequested(entity.getMsgId());
        }
        // True consumes the long press, so no click follows, even when no listener was present.
        return true;
    }
}
