package com.mivaro.mobile.login.custom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A dialog fragment that takes the back key while it is shown and hands each press to keyCallback
 * (BackKeyListener). LoadingDialog, the login screens' progress dialog, is built on it.
 */
public class DialogKeyOwner extends DialogFragment {

    public interface KeyCallback {
        void onKeyPressed();
    }

    public interface BackPressedCallback {
        void onBackPressed();
    }

    KeyCallback keyCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(getActivity()));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener(this));
        return dialog;
    }

    /**
     * The progress dialog. It can be configured before it is shown: getDialog() gives the fragment,
     * whose setCancelable applies when it is shown.
     */
    public static class LoadingDialog {

        private final DialogKeyOwner owner = new DialogKeyOwner();

        /** Back pressed while loading runs the callback's onBackPressed. */
        public void setBackPressedListener(final BackPressedCallback callback) {
            owner.keyCallback = callback == null ? null : new KeyCallback() {
                @Override
                public void onKeyPressed() {
                    callback.onBackPressed();
                }
            };
        }

        public DialogKeyOwner getDialog() {
            return owner;
        }

        private FragmentManager manager;

        /** Shows it once; further calls while it is shown (or about to be) do nothing. */
        public void show(FragmentManager manager) {
            if (this.manager == null) {
                this.manager = manager;
                owner.show(manager, "LoadingDialog");
            }
        }

        public void dismiss() {
            if (manager != null) {
                try {
                    manager.executePendingTransactions();
                    owner.dismissAllowingStateLoss();
                } catch (IllegalStateException e) {
                    // the screen is already gone, and its dialogs with it
                }
                manager = null;
            }
        }
    }
}
