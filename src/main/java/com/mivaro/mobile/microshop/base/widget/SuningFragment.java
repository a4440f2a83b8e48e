/*
 * Fragment base that turns resume and hidden-state changes into onShow and onHide calls, resumes
 * page statistics on show, and gates a push-permission prompt behind an application-wide flag.
 * onResume reports a show only once; afterwards showing and hiding come from onHiddenChanged. The
 * flag lives on the SuningApplication instance as recoveryEnabled: setVersionUpdating writes it,
 * event code 110 clears it, and showOpenPushDialog reads it before prompting.
 */
package com.mivaro.mobile.microshop.base.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.mine.event.MineEvent;
import com.mivaro.mobile.microshop.utils.PushSwitchUtil;

public class SuningFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True until the first onResume has run; it keeps later resumes from firing onShow again.
     */
    private boolean isFirstResume = true;

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7925, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (isFirstResume) {
            onShow();
            isFirstResume = false;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 7926, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Each hidden-state toggle calls onHide or onShow exactly once: true maps to onHide, false
        // to onShow.
        if (hidden) {
            onHide();
        } else {
            onShow();
        }
    }

    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7927, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Page statistics resume only when isPagerStatisticsEnable returns true.
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }
        SuningLog.i(TAG, "onShow");
    }

    @Override
    public void onHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7928, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, "onHide");
        super.onHide();
    }

    public void onTabRepeatClick() {
        // do nothing. sub class must override this method if want to use it.
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean onActivityBackKeyPressed() {
        return false;
    }

    public void showOpenPushDialog() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7929, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "showOpenPushDialog,isVersionUpdating:" + SuningApplication.getInstance().recoveryEnabled);
        // While recoveryEnabled is set, no push prompt is considered at all.
        if (SuningApplication.getInstance().recoveryEnabled) {
            return;
        }

        // PushSwitchUtil decides whether to prompt; even then the dialog appears only when the
        // hosting activity is a MainActivity, and other activities silently skip it.
        if (PushSwitchUtil.shouldPromptPush(getSuningActivity())) {
            SuningActivity suningActivity = getSuningActivity();
            if (suningActivity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) suningActivity;
                mainActivity.showPushSwitchDialog();
            }
        }
    }


    public void setVersionUpdating(boolean isVersionUpdate) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVersionUpdate ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 7930, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes the application-wide flag, so it affects every fragment's showOpenPushDialog, not
        // just this one.
        SuningApplication.getInstance().recoveryEnabled = isVersionUpdate;
    }

    public void onSuningEvent(final MineEvent sEvent) {
        if (PatchProxy.proxy(new Object[]{sEvent}, this, changeQuickRedirect, false, 7931,
                new Class[]{MineEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "fragement onSuningEvent:" + sEvent.getCode());
        // Event code 110 clears the flag, letting later calls to showOpenPushDialog prompt again.
        if (110 == sEvent.getCode()) {
            SuningApplication.getInstance().recoveryEnabled = false;
        }
    }
}
