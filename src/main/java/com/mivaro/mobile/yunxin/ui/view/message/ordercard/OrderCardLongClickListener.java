/*
 * Opens the owning order card's menu on a long press. It returns true, which consumes the press so
 * that a click listener on the same view does not also fire when the finger lifts.
 */
package com.mivaro.mobile.yunxin.ui.view.message.ordercard;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OrderCardLongClickListener implements View.OnLongClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final BaseOrderCardMessageView cardView;

    OrderCardLongClickListener(BaseOrderCardMessageView orderCardMessageView) {
        this.cardView = orderCardMessageView;
    }

    @Override
    public boolean onLongClick(View v) {
        // When the PatchProxy hook handles the call, its boolean result replaces this method's.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 17499, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        cardView.showMenu();
        return true;
    }
}
