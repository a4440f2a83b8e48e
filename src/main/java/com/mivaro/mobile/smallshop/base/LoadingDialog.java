package com.mivaro.mobile.smallshop.base;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The small-shop screens' loading dialog: a spinner in a dialog fragment. The back key (when
 * cancelable) calls the {@link OnBackPressedListener}. {@link Controller} shows and hides it.
 */
public class LoadingDialog extends DialogFragment {

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    OnBackPressedListener mListener;
    Controller mController;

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
        if (mController != null) {
            mController.mManager = null;
        }
        if (mListener != null) {
            mListener.onBackPressed();
        }
    }

    public static class Controller {
        private final LoadingDialog mDialog = new LoadingDialog();
        private FragmentManager mManager;

        public void setOnBackPressedListener(OnBackPressedListener listener) {
            mDialog.mListener = listener;
        }

        public LoadingDialog getLoadingDialg() {
            return mDialog;
        }

        /** Shows the dialog once; calls while it is shown do nothing. */
        public void show(FragmentManager manager) {
            if (mManager == null) {
                mManager = manager;
                mDialog.mController = this;
                mDialog.show(manager, "LoadingDialog");
            }
        }

        public void dismiss() {
            if (mManager != null) {
                mManager = null;
                mDialog.dismissAllowingStateLoss();
            }
        }
    }
}
