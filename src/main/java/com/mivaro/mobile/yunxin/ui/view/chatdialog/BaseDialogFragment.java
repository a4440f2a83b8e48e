package com.mivaro.mobile.yunxin.ui.view.chatdialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import java.lang.reflect.Field;

/**
 * Base for these dialogs. show() adds the fragment with commitAllowingStateLoss instead of
 * DialogFragment's plain commit.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        Class<?> clazz = DialogFragment.class;
        try {
            // The field is looked up on DialogFragment. If the lookup or set fails, the error
            // is ignored and the transaction still runs.
            Field fieldDraw = clazz.getDeclaredField("mDismissed");
            fieldDraw.setAccessible(true);
            fieldDraw.set(this, false);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        try {
            Field fieldDraw = clazz.getDeclaredField("mShownByMe");
            fieldDraw.setAccessible(true);
            fieldDraw.set(this, true);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Does not throw when the host state is already saved. The add may then be lost on
        // restore.
        ft.commitAllowingStateLoss();
    }
}
