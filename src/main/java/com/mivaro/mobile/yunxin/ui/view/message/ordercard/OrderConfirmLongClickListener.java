/*
 * Shows the order confirmation card's menu on a long press and returns true to consume the press.
 * bindMessage attaches one instance to the content container and another to the inner content
 * layout.
 */
package com.mivaro.mobile.yunxin.ui.view.message.ordercard;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OrderConfirmLongClickListener implements View.OnLongClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final OrderConfirmMessageView confirmView;
    
    OrderConfirmLongClickListener(OrderConfirmMessageView confirmView) {
        this.confirmView = confirmView;
    }

    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 17508, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        confirmView.showMenu();
        return true;
    }
}
