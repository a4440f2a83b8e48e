/*
 * Serves as the base for dialog fragments that name themselves through getName. Its
 * showAllowingStateLoss adds the fragment in a transaction committed with commitAllowingStateLoss,
 * so the dialog can be shown after the host has saved its state. Before adding, it sets
 * DialogFragment's private shown flags by reflection, and it logs any failure instead of throwing.
 */
package com.mivaro.mobile.components.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Field;

public abstract class SuningDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getName();

    /**
     * Description: show
     *
     * @param manager 用于添加对话框的FragmentManager；通过反射设置DialogFragment的显示状态后以commitAllowingStateLoss提交
     */
    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 1743, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            // Clearing mDismissed and setting mShownByMe copies the flags DialogFragment.show sets
            // before it adds the fragment.
            dismissed.set(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);

            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (NoSuchFieldException e) {
            // If either field is missing, the fragment is never added and only the error is
            // logged.
            SuningLog.e("", e);
        } catch (IllegalAccessException e) {
            SuningLog.e("", e);
        } catch (Exception e) {
            SuningLog.e("", e);
        }
    }
}
