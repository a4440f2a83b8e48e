/*
 * Coupon row base that adds tap handling to the card its parent looks up, and that takes the
 * header placeholder from the operator.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.coupon;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.R;

public abstract class BaseCouponGetMessageView extends BaseGroupCouponMessageView {
    public static ChangeQuickRedirect patchRedirect;

    public BaseCouponGetMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16073, new Class[0], void.class).isSupported) {
            return;
        }
        super.initViews();
        // This must follow super.initViews(), which assigns couponLayout; a tap runs
        // CouponClickListener.
        this.couponLayout.setOnClickListener(new CouponClickListener(this));
    }

    @Override
    public int getDefaultHeadIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16075, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Both branches yield the same drawable resource; operator stays null until the first
        // bindMessage.
        if (this.operator != null) {
            return this.operator.getDefaultAvatarRes();
        }
        return R.drawable.icon_default_contact_head;
    }
}
