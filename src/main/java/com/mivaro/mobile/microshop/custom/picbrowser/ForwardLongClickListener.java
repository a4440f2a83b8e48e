/*
 * Forwards a long press on the share image to the hosting activity, but only when that activity
 * itself implements View.OnLongClickListener, so the activity decides what the press does.
 * ImageDetailFragment attaches it to its image view and passes itself as owner.
 */
package com.mivaro.mobile.microshop.custom.picbrowser;

import android.app.Activity;
import android.view.View;
import android.view.View.OnLongClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ForwardLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ImageDetailFragment owner;

    ForwardLongClickListener(final ImageDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(final View v) {
        // A supported PatchProxy result supplies the return value and skips the forwarding.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8568, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        final Activity activity = owner.getActivity();
        // Returning true consumes the press and ignores the activity's own return value. With no
        // activity, or one that doesn't listen, false leaves the view's default handling.
        if (activity != null && activity instanceof OnLongClickListener) {
            ((OnLongClickListener) activity).onLongClick(v);
            return true;
        }
        return false;
    }
}
