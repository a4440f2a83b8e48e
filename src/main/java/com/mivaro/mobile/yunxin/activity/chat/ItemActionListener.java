/*
 * Routes a tap on a notice message's action to ActionRouter, then clears that message's system
 * notification. The fragment supplies pushActivity for routing and activity for the notification
 * call, and both are read when the tap arrives.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.activity.adapter.NoticeMsgAdapter;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;

/**
 * 点击系统消息
 */
public class ItemActionListener implements NoticeMsgAdapter.OnActionClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NoticeMessageFragment fragment;

    ItemActionListener(NoticeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(String itemAction, String itemHref, String itemAdId, String msgId) {
        // When a redirect is installed and PatchProxy reports it supported the call, routing and
        // cancelling are skipped.
        if (PatchProxy.proxy(new Object[]{itemAction, itemHref, itemAdId, msgId}, this, changeQuickRedirect, false, 13934,
                new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }

        SuningLog.i("NoticeMessageFragment", "itemAction = " + itemAction + ",itemHref = " + itemHref + ",itemAdId = " + itemAdId);

        // The 9 and false arguments are the same for every tap from this list; only the action,
        // link and ad id vary.
        ActionRouter.dispatchPushAction(fragment.pushActivity, itemAction, itemHref, itemAdId, 9, false);
        // 点击一条推送，将这条推送对应的NotificationView取消
        if (!TextUtils.isEmpty(msgId)) {
            // Reached only for a non-empty msgId; a null or empty id leaves notifications
            // untouched.
            NoticeUtil.cancelNotification(fragment.activity, msgId);
        }

    }

}
