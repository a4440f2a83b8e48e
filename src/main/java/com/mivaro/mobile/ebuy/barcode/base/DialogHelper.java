package com.mivaro.mobile.ebuy.barcode.base;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The barcode screens' loading dialog: a progress spinner in a dialog fragment; cancelling it
 * (back key, when cancelable) calls the {@link LoadingDialogListener}.
 */
public class DialogHelper {

    public interface LoadingDialogListener {
        void onCancel();
    }

    public static class LoadingFragment extends DialogFragment {
        LoadingDialogListener listener;
        LoadingDialog owner;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(getActivity()));
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (owner != null) {
                owner.manager = null;
            }
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public static class LoadingDialog {
        private final LoadingFragment fragment = new LoadingFragment();
        private FragmentManager manager;

        public void setListener(LoadingDialogListener listener) {
            fragment.listener = listener;
        }

        public DialogFragment getDialog() {
            return fragment;
        }

        /** Shows the dialog once; calls while it is shown do nothing. */
        public void show(FragmentManager manager) {
            if (this.manager == null) {
                this.manager = manager;
                fragment.owner = this;
                fragment.show(manager, "LoadingDialog");
            }
        }

        public void dismiss() {
            if (manager != null) {
                manager = null;
                fragment.dismissAllowingStateLoss();
            }
        }
    }
}
