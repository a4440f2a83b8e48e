/*
 * Scales view sizes to the current screen in two ways. The singleton holds a ScreenMetrics built
 * from the application and a ViewSizer over it, and setViewSize and scaleValue go through that
 * sizer. adjustView uses static code instead: computeScale turns a size given against a 720-wide
 * design into a fraction or a marker, and applySize multiplies the fraction by the screen width
 * from DisplayUtil. Both ways write into the view's existing LayoutParams and set them again.
 */
package com.mivaro.mobile.microshop.home.screen;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.utils.DisplayUtil;

public final class ScreenAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScreenMetrics metrics;
    private ViewSizer sizer;

    private static class InstanceHolder {
        /**
         * The holder class is only initialized on the first getInstance call, so the instance is
         * built then, once, by the class initializer.
         */
        private static ScreenAdapter instance = new ScreenAdapter(SuningApplication.getInstance());

    }

    private ScreenAdapter(Context context) {
        this.metrics = new ScreenMetrics(context);
        this.sizer = new ViewSizer(this.metrics);
    }

    public static ScreenAdapter getInstance() {
        // When a patch handles this call, its returned object is used instead of the held
        // instance.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9607, new Class[0], ScreenAdapter.class);
        if (proxy.isSupported) {
            return (ScreenAdapter) proxy.result;
        }
        return InstanceHolder.instance;
    }

    private static void computeScale(Activity activity, View view, float testWidth, float testHeight) {
        float ratioX;
        float ratioY;
        if (PatchProxy.proxy(new Object[]{activity, view, new Float(testWidth), new Float(testHeight)}, null, changeQuickRedirect, true, 9608, new Class[]{Activity.class, View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Values near -1 and -2 are mapped to the -0.5 / -1.5 markers used by applySize
        if (testWidth < -0.9f && testWidth > -1.1f) {
            ratioX = -0.5f;
        } else if (!(testWidth < -1.9f && testWidth > -2.1f)) {
            ratioX = testWidth / 720;
        } else {
            ratioX = -1.5f;
        }
        if (testHeight < -0.9f && testHeight > -1.1f) {
            ratioY = -0.5f;
        } else if (!(testHeight < -1.9f && testHeight > -2.1f)) {
            // Height is divided by 720 too, and applySize multiplies it by the screen width, so
            // 100 on a 1080-wide screen gives 150 pixels.
            ratioY = (testHeight * 1.0f) / 720;
        } else {
            ratioY = -1.5f;
        }
        applySize(activity, view, ratioX, ratioY);
    }

    private static void applySize(Activity activity, View view, float ratioX, float ratioY) {
        if (PatchProxy.proxy(new Object[]{activity, view, new Float(ratioX), new Float(ratioY)}, null, changeQuickRedirect, true, 9609, new Class[]{Activity.class, View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A fraction between 0 and -1.1 (the -0.5 marker) becomes -1, MATCH_PARENT, and one below
        // -1.1 (the -1.5 marker) becomes -2, WRAP_CONTENT. Zero and positive fractions are
        // multiplied by the screen width and rounded.
        if (!(ratioX < 0.0f && ratioX > -1.1f)) {
            if (ratioX < -1.1f) {
                view.getLayoutParams().width = -2;
            } else {
                view.getLayoutParams().width = (int) ((((float) DisplayUtil.getScreenSize(activity)[0]) * ratioX) + 0.5f);
            }
        } else {
            view.getLayoutParams().width = -1;
        }
        if (!(ratioY < 0.0f && ratioY > -1.1f)) {
            if (ratioY < -1.1f) {
                view.getLayoutParams().height = -2;
            } else {
                // Index 0 of the screen size is used here as well, so height also follows the
                // screen width.
                view.getLayoutParams().height = (int) ((((float) DisplayUtil.getScreenSize(activity)[0]) * ratioY) + 0.5f);
            }
        } else {
            view.getLayoutParams().height = -1;
        }
        // getLayoutParams is used with no null check, so the view must already have params;
        // setting them again makes the view lay out with its new size.
        view.setLayoutParams(view.getLayoutParams());
    }

    public void setViewSize(View view, double w, double h) {
        if (PatchProxy.proxy(new Object[]{view, new Double(w), new Double(h)}, this, changeQuickRedirect, false, 9613, new Class[]{View.class, Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // ViewSizer skips a view that is null or has no LayoutParams.
        this.sizer.setWidth(view, w);
        this.sizer.setHeight(view, h);
    }

    public double scaleValue(double value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(value)}, this, changeQuickRedirect, false, 9620, new Class[]{Double.TYPE}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        // The sizer multiplies by display density and adds 0.5 without truncating, so 10 at
        // density 3 gives 30.5.
        return sizer.toPixels(value);
    }

    public void adjustView(Activity activity, View view, float testWidth, float testHeight) {
        if (PatchProxy.proxy(new Object[]{activity, view, new Float(testWidth), new Float(testHeight)}, this, changeQuickRedirect, false, 9621, new Class[]{Activity.class, View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null view is ignored, and activity is only used to read the screen size.
        if (view != null) {
            computeScale(activity, view, testWidth, testHeight);
        }
    }
}
