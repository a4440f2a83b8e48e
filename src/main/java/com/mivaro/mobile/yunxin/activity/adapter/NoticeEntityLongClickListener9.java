/*
 * Long-press handler tied to one PushMsgEntity. It asks the NoticeMsgAdapter's dataChangeListener
 * to delete that entity by message id, and sends no request when that listener is null.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;

public class NoticeEntityLongClickListener9 implements View.OnLongClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final PushMsgEntity entity;
    final NoticeMsgAdapter adapter;

    NoticeEntityLongClickListener9(NoticeMsgAdapter adapter, PushMsgEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 13710, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (adapter.dataChangeListener != null) {
            adapter.dataChangeListener.onItemDeleteRequested(entity.getMsgId());
        }
        // True is returned even when no listener ran, so the press is consumed and no click
        // follows. A supported PatchProxy result replaces this value.
        return true;
    }
}
