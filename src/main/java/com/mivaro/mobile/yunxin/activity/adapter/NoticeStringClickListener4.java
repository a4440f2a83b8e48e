/*
 * Click handler storing four strings from its constructor. A click passes them unchanged and in
 * order to the adapter's actionListener through onItemAction, provided that listener is not null.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoticeStringClickListener4 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final NoticeMsgAdapter adapter;
    final String value1;
    final String value2;
    final String value3;
    final String value4;

    NoticeStringClickListener4(NoticeMsgAdapter adapter, String value1, String value2, String value3, String value4) {
        this.adapter = adapter;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 13709, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter's current listener is read at click time, so one set after binding still
        // receives the values.
        if (adapter.actionListener != null) {
            adapter.actionListener.onItemAction(value1, value2, value3, value4);
        }
    }
}
