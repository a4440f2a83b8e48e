/*
 * Long-press listener that opens the owning OrderConfirmMessageView's menu through showMenu.
 */
package com.mivaro.mobile.yunxin.ui.view.message.ordercard;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 消息长按监听器
 */
public class MessageLongClickListener implements View.OnLongClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final OrderConfirmMessageView messageView;

    MessageLongClickListener(OrderConfirmMessageView paramMessageView) {
        messageView = paramMessageView;
    }

    public boolean onLongClick(View paramView) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramView}, this,
                changeQuickRedirect, false, 17510, new Class[]{View.class}, Boolean.TYPE);
        // When a patch handles the call, the patch supplies the boolean returned to Android.
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }
        messageView.showMenu();
        // Returning true marks the long press as consumed, so Android does not also deliver a
        // click for the same gesture.
        return true;
    }
}
