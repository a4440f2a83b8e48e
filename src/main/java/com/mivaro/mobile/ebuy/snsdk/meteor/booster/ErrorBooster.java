/*
 * Provides a Booster that loads nothing. Each loadImage overload, unless a patch takes the call,
 * only logs the warning "get the error Booster!" and returns, and the three lifecycle methods are
 * empty. Because no request is ever started, a LoadListener passed in is never invoked and no
 * placeholder is set on the target view, so callers that wait on a callback get none.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.booster;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class ErrorBooster implements Booster {
    private static final String TAG = "ErrorBooster";
    public static ChangeQuickRedirect changeQuickRedirect;


    public void loadImage(String url, View target) {
        if (PatchProxy.proxy(new Object[]{url, target}, this, changeQuickRedirect, false, 3856, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // All arguments are ignored, so a null url or view causes no error here; the literal
            // tag is the same string as TAG.
            SuningLog.w("ErrorBooster", "get the error Booster!");
        }
    }


    public void loadImage(String url, View target, int resId) {
        // The resId is not applied, so the target view keeps whatever it already shows.
        if (PatchProxy.proxy(new Object[]{url, target, new Integer(resId)}, this, changeQuickRedirect, false, 3857, new Class[]{String.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            SuningLog.w("ErrorBooster", "get the error Booster!");
        }
    }

    public void loadImage(String url, View target, LoadListener loadListener) {
        if (PatchProxy.proxy(new Object[]{url, target, loadListener}, this, changeQuickRedirect, false, 3858, new Class[]{String.class, View.class, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // The listener is dropped without being called, neither for success nor for failure.
            SuningLog.w("ErrorBooster", "get the error Booster!");
        }
    }

    public void loadImage(String url, View target, int resId, LoadListener loadListener) {
        if (PatchProxy.proxy(new Object[]{url, target, new Integer(resId), loadListener}, this, changeQuickRedirect, false, 3859, new Class[]{String.class, View.class, Integer.TYPE, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        } else {
            SuningLog.w("ErrorBooster", "get the error Booster!");
        }
    }


    public void loadImage(String url, LoadListener loadListener) {
        if (PatchProxy.proxy(new Object[]{url, loadListener}, this, changeQuickRedirect, false, 3860, new Class[]{String.class, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Even with no view involved, the listener is never called, so code that waits for a
            // result from this overload gets no result.
            SuningLog.w("ErrorBooster", "get the error Booster!");
        }
    }


    public void loadImage(String url, LoadOptions options) {
        if (PatchProxy.proxy(new Object[]{url, options}, this, changeQuickRedirect, false, 3861, new Class[]{String.class, LoadOptions.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Neither the view, the callback nor the replacement url inside options is read.
            SuningLog.w("ErrorBooster", "get the error Booster!");
        }
    }

    /**
     * These have nothing to start, stop or release, because this class holds no requests or state.
     */
    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
