/*
 * Shows the delete confirmation on a long press of a subscription message. The unpatched body
 * returns true on every path, so the press is always consumed, whether or not a dialog appears.
 * History mode, and a missing, finishing or non-resumed host, skip the dialog. The delete button
 * gets a SubscribeMsgDeleteListener bound to this listener, the adapter view and the position; the
 * cancel button gets null.
 */
package com.mivaro.mobile.yunxin.activity;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;

public class SubscribeMsgItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SubscribeMsgActivity activity;

    SubscribeMsgItemLongClickListener(SubscribeMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The return type is boolean, so a patch's result is unboxed and returned in place of the
        // body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 13586, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (activity.isHistoryMode()) {
            return true;
        }
        // The delete listener keeps this object so it can reach the activity's msgList, adapter
        // and context when the delete is confirmed.
        View.OnClickListener deleteListener = new SubscribeMsgDeleteListener(this, adapterView, position);
        if (activity.host == null || activity.host.isFinishing() || !activity.isResumed()) return true;
        activity.host.showTwoButtonDialog(activity.getResources().getString(R.string.chat_dialog_confirm_mesage),
                activity.getResources().getString(R.string.chat_dialog_cancel), null, activity.getResources().getString(R.string.chat_dialog_del), deleteListener);
        return true;
    }
}
