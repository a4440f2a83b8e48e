/*
 * On click, opens the bound PushMsgEntity through ActionRouter.openPushMessage with the adapter's
 * activity, the entity, 9 and false.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;

public class NoticeEntityClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final PushMsgEntity entity;
    final NoticeMsgAdapter adapter;

    NoticeEntityClickListener2(NoticeMsgAdapter adapter, PushMsgEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 13701, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ActionRouter.openPushMessage(adapter.activity, entity, 9, false);
        // Runs after the open call, in this order, passing only the entity's message id. Neither
        // step runs when PatchProxy reports support.
        NoticeUtil.handleMsgClick(adapter.activity, entity.getMsgId());
    }
}
