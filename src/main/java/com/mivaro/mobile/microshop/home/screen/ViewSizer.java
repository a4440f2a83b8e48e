/*
 * Writes scaled widths and heights into a view's LayoutParams, using the ScreenMetrics it is
 * given, and turns values into pixels by display density. A size is read against a 720-wide
 * design. Values between 0 and -1.1 become match_parent, values below that become wrap_content,
 * and anything else is multiplied by ratioX and rounded. A view that is null or has no
 * LayoutParams is left as it is.
 */
package com.mivaro.mobile.microshop.home.screen;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ViewSizer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScreenMetrics metrics;

    public ViewSizer(ScreenMetrics metrics) {
        this.metrics = metrics;
    }

    private boolean hasLayoutParams(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9624, new Class[]{View.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (view == null || view.getLayoutParams() == null) {
            return false;
        }
        return true;
    }

    public void setWidth(View view, double w) {
        if (PatchProxy.proxy(new Object[]{view, new Double(w)}, this, changeQuickRedirect, false, 9625, new Class[]{View.class, Double.TYPE}, Void.TYPE).isSupported || !hasLayoutParams(view)) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // On a 1080-wide screen (ratioX 1.5), 360 gives 1.5 * 360 + 0.5 = 540.5, cast to 540. -1
        // gives -1 (MATCH_PARENT), -2 gives -2 (WRAP_CONTENT) and 0 gives 0.
        if (!(w < 0.0d && w > -1.100000023841858d)) {
            if (w < -1.1d) {
                layoutParams.width = -2;
            } else {
                layoutParams.width = (int) ((this.metrics.ratioX * w) + 0.5d);
            }
        } else {
            layoutParams.width = -1;
        }
        // Setting the changed params again is what makes the view request a new layout.
        view.setLayoutParams(layoutParams);
    }

    public void setHeight(View view, double h) {
        if (PatchProxy.proxy(new Object[]{view, new Double(h)}, this, changeQuickRedirect, false, 9626, new Class[]{View.class, Double.TYPE}, Void.TYPE).isSupported || !hasLayoutParams(view)) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(h < 0.0d && h > -1.100000023841858d)) {
            if (h < -1.1d) {
                layoutParams.height = -2;
            } else {
                // Height is scaled by ratioX as well, so 100 on a 1080-wide screen becomes 150
                // whatever the screen height is.
                layoutParams.height = (int) ((this.metrics.ratioX * h) + 0.5d);
            }
        } else {
            layoutParams.height = -1;
        }
        view.setLayoutParams(layoutParams);
    }

    public double toPixels(double pt) {
        // The result is returned as a double without truncating, so a caller that casts to int
        // gets the nearest pixel: 10 at density 2.0 gives 20.5, which casts to 20.
        return (this.metrics.density * pt) + 0.5d;
    }

}
