package com.mivaro.mobile.microshop.custom.dialog.loading;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Shows and hides one loading dialog (a spinner) for a screen; the back key goes to the listener.
 */
public class LoadingController {
    private static final String TAG = "LoadingDialog";
    private final LoadingDialog dialog = new LoadingDialog();

    public void setListener(BackKeyCallback listener) {
        dialog.listener = listener;
    }

    public DialogFragment getDialog() {
        return dialog;
    }

    public void show(FragmentManager manager) {
        // the show transaction runs later, so "added" alone does not tell a pending show
        if (dialog.shown || manager == null) {
            return;
        }
        dialog.shown = true;
        dialog.show(manager, TAG);
    }

    public void dismiss() {
        if (dialog.shown) {
            dialog.shown = false;
            dialog.dismissAllowingStateLoss();
        }
    }

    /** The dialog itself: a spinner on a transparent window. */
    public static class LoadingDialog extends DialogFragment {
        BackKeyCallback listener;
        boolean shown;

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            shown = false;
            super.onDismiss(dialogInterface);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new ProgressBar(inflater.getContext());
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog d = super.onCreateDialog(savedInstanceState);
            if (d.getWindow() != null) {
                d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            d.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                            && listener != null && isCancelable()) {
                        listener.onBackPressed();
                        return true;
                    }
                    return false;
                }
            });
            return d;
        }
    }
}
