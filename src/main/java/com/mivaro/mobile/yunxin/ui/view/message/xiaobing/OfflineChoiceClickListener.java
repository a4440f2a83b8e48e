/*
 * Handles taps on the two-row list that XiaoBingLeftMessageView shows when a message carries the
 * offline flag, and turns the row position into a boolean for messageCallback.onOfflineChoice. Row
 * 0 maps to true and every other row to false. The row order built in bindMessage must stay in
 * step with this mapping.
 */
package com.mivaro.mobile.yunxin.ui.view.message.xiaobing;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OfflineChoiceClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final XiaoBingLeftMessageView owner;

    OfflineChoiceClickListener(XiaoBingLeftMessageView xiaoBingLeftMessageView) {
        this.owner = xiaoBingLeftMessageView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns without acting when PatchProxy handles the call or when no callback has been set
        // on the owner.
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 17793, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported || this.owner.messageCallback == null) {
            return;
        }
        // First entry is the offline choice, the second one continues
        if (position == 0) {
            this.owner.messageCallback.onOfflineChoice(true);
        } else {
            this.owner.messageCallback.onOfflineChoice(false);
        }
    }
}
