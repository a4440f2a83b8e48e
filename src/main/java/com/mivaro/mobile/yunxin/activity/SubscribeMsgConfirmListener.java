/*
 * Asks the user to confirm a delete request coming from the notice adapter. In history mode the
 * request is ignored. Otherwise a two-button dialog is shown, but only while the host exists, is
 * not finishing and the screen reports itself resumed.
 */
package com.mivaro.mobile.yunxin.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.NoticeMsgAdapter;

public class SubscribeMsgConfirmListener implements NoticeMsgAdapter.OnDataChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SubscribeMsgActivity activity;

    SubscribeMsgConfirmListener(SubscribeMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDeleteRequested(String msgId) {
        if (PatchProxy.proxy(new Object[]{msgId}, this, changeQuickRedirect, false, 13588, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity.isHistoryMode()) {
            return;
        }
        // The delete listener is bound to this msgId, so confirming acts on the message that
        // raised the request.
        SubscribeItemClickListener deleteListener = new SubscribeItemClickListener(this, msgId);
        EmptyClickListener cancelListener = new EmptyClickListener(this);
        if (activity.host == null || activity.host.isFinishing() || !activity.isResumed())
            return;
        // Cancel comes first with cancelListener, and delete comes second with deleteListener.
        activity.host.showTwoButtonDialog(activity.getResources().getString(R.string.chat_dialog_confirm_mesage),
                activity.getResources().getString(R.string.chat_dialog_cancel), cancelListener, activity.getResources().getString(R.string.chat_dialog_del), deleteListener);
    }
}
