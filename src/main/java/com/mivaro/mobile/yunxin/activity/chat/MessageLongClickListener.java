/*
 * Responds to a long press on a notice message by opening a two-button confirmation dialog. It
 * builds a DeleteClickListener bound to the pressed position and list view, plus an empty cancel
 * listener, and hands both to the push activity's dialog helper. Deletion happens only if the user
 * picks delete. Apart from the PatchProxy path, the press is reported as consumed.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;

/**
 * 长按系统消息，弹出删除确认框
 */
public class MessageLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NoticeMessageFragment fragment;

    MessageLongClickListener(NoticeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Primitive arguments are boxed for PatchProxy, and a supported redirect's boolean result
        // becomes this method's return value.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this,
                changeQuickRedirect, false, 13932, new Class[]{AdapterView.class, View.class, int.class, long.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SuningLog.i("NoticeMessageFragment", "OnItemLongClickListener");
        final DeleteClickListener deleteClickListener = new DeleteClickListener(this, position, parent);

        // "cancel" button
        CancelClickListener2 cancelClickListener = new CancelClickListener2(this);

        // The dialog is shown only while the activity exists, is not finishing and the fragment is
        // resumed; otherwise the press is consumed with no dialog.
        if (fragment.pushActivity != null && !fragment.pushActivity.isFinishing() && fragment.isResumed()) {
            fragment.pushActivity.showTwoButtonDialog(fragment.getResources().getString(R.string.chat_dialog_confirm_mesage), fragment.getResources().getString(R.string.chat_dialog_cancel),
                    cancelClickListener, fragment.getResources().getString(R.string.chat_dialog_del),
                    deleteClickListener);
        }

        // Returning true consumes the long press, so a normal item click is not also delivered.
        return true;
    }

}
