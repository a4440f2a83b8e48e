/*
 * Handles a tap on a custom action button inside a notice item. It logs the action, href and ad
 * id, and routes them through ActionRouter.dispatchPushAction with the host and the fixed
 * arguments 9 and false. It then clears the system notification when a message id is given.
 */
package com.mivaro.mobile.yunxin.activity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.activity.adapter.NoticeMsgAdapter;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;

public class SubscribeMsgItemActionListener implements NoticeMsgAdapter.OnActionClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SubscribeMsgActivity activity;

    SubscribeMsgItemActionListener(SubscribeMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(String itemAction, String itemHref, String itemAdId, String msgId) {
        if (PatchProxy.proxy(new Object[]{itemAction, itemHref, itemAdId, msgId}, this, changeQuickRedirect, false, 13585, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //处理自定义按钮点击跳转
        SuningLog.i("SubscribeMsgActivity", "itemAction = " + itemAction + ",itemHref = " + itemHref + ",itemAdId = " + itemAdId);
        // activity.host is passed unchecked here, unlike the dialog paths, which test it for null
        // first.
        ActionRouter.dispatchPushAction(activity.host, itemAction, itemHref, itemAdId, 9, false);
        // A null or empty msgId skips only the notification cleanup; routing has already run.
        if (!TextUtils.isEmpty(msgId)) {
            NoticeUtil.cancelNotification(activity.activity, msgId);
        }
    }
}
