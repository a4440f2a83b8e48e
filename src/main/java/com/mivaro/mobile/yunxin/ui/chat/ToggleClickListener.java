/*
 * Click handler that only clears the owning OrderDialog's search text, without changing any
 * visibility or calling updateView, unlike the cancel and show-text listeners that also reset the
 * layout.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

//清空搜索内容
public class ToggleClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final OrderDialog owner;

    ToggleClickListener(OrderDialog owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, redirect, false, 17085, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        owner.clearSearchText();
    }
}
