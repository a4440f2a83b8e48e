package com.mivaro.mobile.ebuy.snsdk.meteor.manager;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.BoosterFragment;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.ErrorBooster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one Booster per activity or fragment, kept in a hidden BoosterFragment so that it
 * follows the page's start, stop and destroy; other contexts (and calls off the main thread) share
 * one application booster. A destroyed page gets an ErrorBooster that loads nothing.
 */
public abstract class BoosterManager {

    private static final String TAG = "BoosterManager";
    static final String FRAGMENT_TAG = "com.mivaro.mobile.ebuy.snsdk.meteor.BoosterFragment";

    private int defaultPlaceHolderResId;
    private volatile Booster applicationBooster;
    /** Fragments added but not yet attached, so two calls in a row get the same one. */
    private final Map<FragmentManager, BoosterFragment> pendingFragments = new HashMap<FragmentManager, BoosterFragment>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected BoosterManager(int defaultPlaceHolderResId) {
        this.defaultPlaceHolderResId = defaultPlaceHolderResId;
    }

    /** Creates the booster of one page, or of the application. */
    protected abstract Booster newBooster(Context context);

    public void setDefaultPlaceHolderResId(int defaultPlaceHolderResId) {
        this.defaultPlaceHolderResId = defaultPlaceHolderResId;
    }

    public int getDefaultPlaceHolderResId() {
        return defaultPlaceHolderResId;
    }

    public Booster getBooster(Context context) {
        if (context == null) {
            SuningLog.e(TAG, "context is null.");
            return new ErrorBooster();
        }
        if (isMainThread()) {
            if (context instanceof Activity) {
                return getBooster((Activity) context);
            }
            if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() instanceof Activity) {
                return getBooster((Activity) ((ContextWrapper) context).getBaseContext());
            }
        }
        return getApplicationBooster(context);
    }

    public Booster getBooster(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            SuningLog.e(TAG, "activity is null or destroyed.");
            return new ErrorBooster();
        }
        if (!isMainThread()) {
            return getApplicationBooster(activity);
        }
        return getPageBooster(activity, activity.getFragmentManager());
    }

    public Booster getBooster(Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) {
            SuningLog.e(TAG, "fragment is null or not attached.");
            return new ErrorBooster();
        }
        if (!isMainThread()) {
            return getApplicationBooster(fragment.getActivity());
        }
        return getPageBooster(fragment.getActivity(), fragment.getChildFragmentManager());
    }

    private Booster getPageBooster(Context context, FragmentManager fragmentManager) {
        BoosterFragment fragment = getBoosterFragment(fragmentManager);
        Booster booster = fragment.getBooster();
        if (booster == null) {
            booster = newBooster(context);
            fragment.setBooster(booster);
        }
        return booster;
    }

    private BoosterFragment getBoosterFragment(final FragmentManager fragmentManager) {
        BoosterFragment fragment = (BoosterFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = pendingFragments.get(fragmentManager);
            if (fragment == null) {
                fragment = new BoosterFragment();
                pendingFragments.put(fragmentManager, fragment);
                fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        pendingFragments.remove(fragmentManager);
                    }
                });
            }
        }
        return fragment;
    }

    private Booster getApplicationBooster(Context context) {
        if (applicationBooster == null) {
            synchronized (this) {
                if (applicationBooster == null) {
                    applicationBooster = newBooster(context.getApplicationContext());
                }
            }
        }
        return applicationBooster;
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
