/*
 * Long-press handler for one PushMsgEntity. It asks the owning adapter's dataChangeListener to
 * delete that message by id, and makes no request when the listener is null.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;

public class NoticeEntityLongClickListener6 implements View.OnLongClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final PushMsgEntity entity;
    final NoticeMsgAdapter adapter;

    NoticeEntityLongClickListener6(NoticeMsgAdapter adapter, PushMsgEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 13706, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The listener is read at press time, so one set on the adapter after binding still gets
        // the request.
        if (adapter.dataChangeListener != null) {
            adapter.dataChangeListener.onItemDeleteRequested(entity.getMsgId());
        }
        // True consumes the long press, so no click follows, regardless of whether the listener
        // was set.
        return true;
    }
}
