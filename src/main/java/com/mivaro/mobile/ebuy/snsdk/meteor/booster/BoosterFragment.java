/*
 * Provides a framework Fragment that carries one Booster and relays its own onStart, onStop and
 * onDestroy to that Booster after the superclass handler runs. Until setBooster is called, the
 * relays do nothing extra. toString adds the target fragment's description for logging.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.booster;

import android.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;

public class BoosterFragment extends Fragment {
    private static final int DEFAULT_REQUEST_CODE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, and each lifecycle relay checks it first, so the fragment works with no Booster
     * attached.
     */
    private Booster mBooster;


    public void setBooster(Booster booster) {
        this.mBooster = booster;
    }

    public Booster getBooster() {
        return this.mBooster;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3851, new Class[0], String.class);
        // Example output ends in "{target =none}" when no target fragment is set.
        return proxyResult.isSupported ? (String) proxyResult.result : super.toString() + "{target =" + this.getTargetFragmentInfo() + "}";
    }

    private String getTargetFragmentInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3852, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            Fragment target = this.getTargetFragment();
            // A missing target fragment is reported as the literal "none" rather than as null.
            return target == null ? "none" : target.toString();
        }
    }


    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3853, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // The superclass call comes first because Fragment requires it; the Booster only sees
            // the event after the framework has processed it.
            super.onStart();
            if (this.mBooster != null) {
                this.mBooster.onStart();
            }

        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3854, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Same order as onStart: the framework handler runs before the Booster hears about the
            // stop.
            super.onStop();
            if (this.mBooster != null) {
                this.mBooster.onStop();
            }

        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3855, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            super.onDestroy();
            // For a GlideBooster this sets isDestroyed, so any loadImage call after this point
            // starts no request.
            if (this.mBooster != null) {
                this.mBooster.onDestroy();
            }

        }
    }
}
