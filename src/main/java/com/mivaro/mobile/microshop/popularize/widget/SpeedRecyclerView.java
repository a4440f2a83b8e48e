/*
 * A RecyclerView whose flings are capped: fling passes each velocity component through
 * clampVelocity, which limits it to the range -8000 to 8000, before handing it to the standard
 * RecyclerView.fling.
 */
package com.mivaro.mobile.microshop.popularize.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SpeedRecyclerView extends RecyclerView {
    /**
     * When this redirect is set and the patch proxy reports isSupported, each method below returns
     * the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(velocityX), new Integer(velocityY)}, this, changeQuickRedirect, false, 10743, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.fling(clampVelocity(velocityX), clampVelocity(velocityY));
    }

    /**
     * Keeps the sign and caps the magnitude at 8000: 12000 becomes 8000, -9500 becomes -8000, 3000
     * stays, and zero takes the else branch and stays zero.
     */
    private int clampVelocity(int speed) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(speed)}, this, changeQuickRedirect, false, 10744, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (speed > 0) {
            return Math.min(speed, 8000);
        } else {
            return Math.max(speed, -8000);
        }
    }
}
