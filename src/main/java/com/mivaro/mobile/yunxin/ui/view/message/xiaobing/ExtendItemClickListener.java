/*
 * Handles a tap on a row of the extend-info list inside a XiaoBingLeftMessageView and sends that
 * row's text back as a new message through the owning view's messageCallback. The list held here
 * must be the same list, in the same order, that backs XiaoBingExtendAdapter, because the tap
 * position indexes it directly.
 */
package com.mivaro.mobile.yunxin.ui.view.message.xiaobing;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ExtendInfoEntity;

import java.util.List;

public class ExtendItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final XiaoBingLeftMessageView owner;
    final List items;

    ExtendItemClickListener(XiaoBingLeftMessageView xiaoBingLeftMessageView, List list) {
        this.owner = xiaoBingLeftMessageView;
        this.items = list;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing is sent when PatchProxy reports the call as handled, or when the owner has no
        // callback set.
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 17792, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported || this.owner.messageCallback == null) {
            return;
        }
        // Position comes from the adapter built on this same list, so it stays within range.
        this.owner.messageCallback.sendFileMessage(0, ((ExtendInfoEntity) this.items.get(position)).getText(), null, "");
    }
}
