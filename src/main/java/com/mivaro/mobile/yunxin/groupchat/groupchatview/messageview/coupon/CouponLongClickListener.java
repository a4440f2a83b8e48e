/*
 * Long-press handler for the coupon card that opens the row's message menu.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.coupon;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CouponLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseGroupCouponMessageView messageView;

    CouponLongClickListener(BaseGroupCouponMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 16087, new Class[]{View.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        this.messageView.showMenu();
        // Returning true consumes the long press, so Android does not also deliver the gesture as
        // a click to the card's tap listener.
        return true;
    }
}
