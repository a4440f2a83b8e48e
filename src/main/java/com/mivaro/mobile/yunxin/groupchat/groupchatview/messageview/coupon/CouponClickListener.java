/*
 * Tap handler for coupon cards: each tap shows the same fixed toast through the row's activity and
 * does nothing else.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.coupon;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CouponClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseCouponGetMessageView messageView;

    CouponClickListener(BaseCouponGetMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 16076, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // activity is read from the row at click time, so it depends on an earlier bind having set
        // it.
        this.messageView.activity.showToast("团长暂时无优惠券领取");
    }
}
