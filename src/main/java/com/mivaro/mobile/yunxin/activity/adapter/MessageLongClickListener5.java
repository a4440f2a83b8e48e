/*
 * Long-pressing a row hands the bound message's id to the host adapter's data change listener as a
 * delete request; with no listener nothing happens.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;

public class MessageLongClickListener5 implements View.OnLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PushMsgEntity message;
    final NoticeMsgAdapter host;

    MessageLongClickListener5(NoticeMsgAdapter host, PushMsgEntity message) {
        this.host = host;
        this.message =  message;
    }

    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13727, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(host.dataChangeListener != null) {
            host.dataChangeListener.onItemDeleteRequested( message.getMsgId());
        }
        // The true result marks the long press as handled, which keeps a click from following it.
        return true;
    }

}
