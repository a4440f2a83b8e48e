/*
 * Base dialog fragment whose showAllowingStateLoss adds the dialog with commitAllowingStateLoss,
 * so it can be shown even after the host may have saved its state. Before the transaction it uses
 * reflection to set DialogFragment's private mDismissed and mShownByMe flags, which
 * DialogFragment.show normally sets, so that a later dismiss treats the dialog as shown by this
 * fragment. Subclasses must supply getName.
 */
package com.mivaro.mobile.smallshop.base;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Field;

/**
 * 实现DialogFragment的依赖父类:
 * 1.完成改变mShownByMe, mDismissed属性的值，完成dialog的add操作
 */
public abstract class SuningDialogFragment extends DialogFragment {
    /**
     * Hook for the Robust hot-patch library; PatchProxy.proxy reads it at the start of each
     * patched method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 重写了showAllowingStateLoss方法，
     * 可以使得fragment在有可能unsave state的时候
     * 也可以commit该次的commit操作.
     */
    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // When a patch supplies this method, the patch runs instead and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 12298, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The flag updates and the add share one try block, so if either private field cannot
            // be found or set, the exception is only logged and the dialog is never added.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (NoSuchFieldException e) {
            SuningLog.e("", e);
        } catch (IllegalAccessException e) {
            SuningLog.e("", e);
        } catch (Exception e) {
            SuningLog.e("", e);
        }
    }

    public abstract String getName();
}
