/*
 * Click handler bound to one PushMsgEntity and its NoticeMsgAdapter. When the entity's
 * subscription type is 3, it opens that entity's shop page through ActionRouter, using the
 * adapter's activity.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;

public class NoticeEntityClickListener1  implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final PushMsgEntity entity;
    final NoticeMsgAdapter adapter;

    NoticeEntityClickListener1(NoticeMsgAdapter adapter, PushMsgEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 13699, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NoticeMsgAdapter", "getSubscriptionType : " + entity.getSubscriptionType());
        // For example, type 3 opens the shop page for getShopCode(), while type 1 or any other
        // value opens nothing. Each click logs the type first.
        if (entity.getSubscriptionType() == 3) {
            ActionRouter.openShopPage(adapter.activity, entity.getShopCode());
        } else {
            entity.getSubscriptionType();
        }
    }
}
