/*
 * Shows a confirm/cancel dialog that asks a listener to delete either one item or everything,
 * depending on the arguments it was shown with. showDialog replaces any instance already
 * registered under the tag, builds a frameless one through getInstance, attaches the Bundle and
 * stores it statically. onCreateView wires both buttons to onClick, onStart sizes and centres the
 * window, and every dismissal goes through the static instance. The listener must be set on the
 * returned instance, because confirming without one leaves the dialog open.
 */
package com.mivaro.mobile.smallshop.fragment;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.util.SizeUtil;

public class SmallDeleteDialog extends DialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fragment tag used both to show the dialog and to find and remove an earlier instance.
     */
    private static final String NAME = "SmallDeleteDialog";
    private Button mBtnConfirm;
    private Button mBtnCancel;
    /**
     * Holds the instance last shown by showDialog. dismissDialog dismisses this instance, which
     * need not be the one it is called on. onDestroy does so only when called on this instance.
     */
    private static SmallDeleteDialog mDialog;
    /**
     * Left null unless setDeleteListener is called; with null, the confirm button does nothing.
     */
    public OnDeleteHistoryListener mListener;


    public void setDeleteListener(OnDeleteHistoryListener listener) {
        mListener = listener;
    }

    /**
     * Confirm-button callback: deleteItem receives the "delete_position" argument, while deleteAll
     * takes none.
     */
    public interface OnDeleteHistoryListener {
        void deleteItem(int position);

        void deleteAll();
    }


    public static SmallDeleteDialog showDialog(FragmentManager fm, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fm, bundle}, null, changeQuickRedirect, true,
                12326, new Class[]{FragmentManager.class, Bundle.class}, SmallDeleteDialog.class);
        if (result.isSupported) {
            return (SmallDeleteDialog) result.result;
        }
        // Runs queued transactions first so a dialog still being added is visible to
        // findFragmentByTag and gets removed.
        fm.executePendingTransactions();
        SmallDeleteDialog fragment = (SmallDeleteDialog) fm.findFragmentByTag(NAME);
        FragmentTransaction trans = null;
        if (fragment != null) {
            trans = fm.beginTransaction();
        }
        if (trans != null) {
            // Commits even after the activity has saved its state, where a plain commit would
            // throw.
            trans.remove(fragment).commitAllowingStateLoss();
        }
        mDialog = getInstance();
        mDialog.setCancelable(true);
        // The Bundle is expected to hold "delete_word" ("delete_item" or "delete_all") and, for a
        // single item, "delete_position".
        mDialog.setArguments(bundle);
        mDialog.show(fm, NAME);
        return mDialog;
    }

    /**
     * Returns a new instance on every call, styled without a frame using the small_dialog theme.
     */
    public static SmallDeleteDialog getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 12327,
                new Class[]{}, SmallDeleteDialog.class);
        if (result.isSupported) {
            return (SmallDeleteDialog) result.result;
        }
        SmallDeleteDialog address = new SmallDeleteDialog();
        address.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.small_dialog);
        return address;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false,
                12328, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with no parent, so the layout's root size attributes are not applied; onStart
        // sets the window size instead.
        View view = inflater.inflate(R.layout.dialog_delete_history, null);
        mBtnCancel = (Button) view.findViewById(R.id.btn_small_delete_cancel);
        mBtnConfirm = (Button) view.findViewById(R.id.btn_small_delete_confirm);
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                12329, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.btn_small_delete_cancel) {
            dismissDialog();
        } else if (viewId == R.id.btn_small_delete_confirm) {
            // A null Bundle passed to showDialog makes getArguments() return null here, and this
            // line then throws. A missing position reads as 0.
            String word = getArguments().getString("delete_word");
            int position = getArguments().getInt("delete_position");
            // Any other word, including a missing one, matches neither branch, so confirming does
            // nothing and the dialog stays open.
            if (TextUtils.equals(word, "delete_item")) {
                if (mListener != null) {
                    mListener.deleteItem(position);
                    dismissDialog();
                }
            } else if (TextUtils.equals(word, "delete_all")) {
                if (mListener != null) {
                    mListener.deleteAll();
                    dismissDialog();
                }
            }


        }
    }


    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                12330, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Without a dialog there is no window to size, so the method stops after the superclass
        // call.
        if (getDialog() == null) {
            return;
        }
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Takes 80% of screen width and 22.5% of height: on a 1080×1920 screen the window is
        // 864×432 pixels.
        params.width = (int) (SizeUtil.getScreenW_H(getActivity())[0] * 0.80);
        params.height = (int) (SizeUtil.getScreenW_H(getActivity())[1] * 0.225);
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }


    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                12331, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Acts on the static instance, not on this, so calling it on any instance closes the most
        // recently shown dialog.
        if (mDialog != null) {
            mDialog.dismiss();
        }


    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                12332, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The identity check stops an older instance's destruction from dismissing a newer dialog
        // that replaced it.
        if (mDialog == this) {
            dismissDialog();
        }
    }
}
