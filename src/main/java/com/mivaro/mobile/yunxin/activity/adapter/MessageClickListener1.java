/*
 * Forwards a tap on a notice message row to the host adapter's action listener, passing three
 * strings fixed at construction plus the message id.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;

public class MessageClickListener1 implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    final String firstArg;
    final String secondArg;
    final String thirdArg;
    final PushMsgEntity message;
    final NoticeMsgAdapter host;
    MessageClickListener1(NoticeMsgAdapter host,String firstArg,String secondArg,String thirdArg,PushMsgEntity message) {
        this.host = host;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13726, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is read from the host at tap time, so one set after binding still gets the
        // call, and the id is read from the message now rather than when bound; with no listener
        // the tap is ignored.
        if (host.actionListener != null) {
            host.actionListener.onItemAction(firstArg, secondArg, thirdArg, message.getMsgId());
        }
    }
}
