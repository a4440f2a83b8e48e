/*
 * Long-click handler tied to one PushMsgEntity: a long press sends that entity's msgId to the
 * adapter's dataChangeListener as a delete request.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;

public class PushMsgLongClickListener3 implements View.OnLongClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NoticeMsgAdapter adapter;
    final PushMsgEntity entity;

    PushMsgLongClickListener3(NoticeMsgAdapter adapter, PushMsgEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public boolean onLongClick(View v) {
        // A redirect registered in patchRedirect can return the boolean result in place of the
        // body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 13689, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Without a dataChangeListener the press requests nothing.
        if (adapter.dataChangeListener != null) {
            adapter.dataChangeListener.onItemDeleteRequested(entity.getMsgId());
        }
        // Always consumes the long press, so the view's click does not also run.
        return true;
    }
}
