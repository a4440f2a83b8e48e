/*
 * Saves an image captured from a dialog's image view and reports the outcome with a toast. The
 * fragment supplies the grade detail, the activity and the capture step, while each listener is
 * given its own image view and dialog. A successful save closes the dialog; a failed one leaves it
 * open.
 */
package com.mivaro.mobile.microshop.home;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.utils.CommonUtil;

/**
 * Handles the save click. It writes the capture of imageView (captureView) to an image named by
 * gradeDetail.getXiaotuiPicUrl().
 */
public class SaveImageClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RightsFragment fragment;
    final ImageView imageView;
    final Dialog dialog;

    SaveImageClickListener(RightsFragment fragment, ImageView imageView, Dialog dialog) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8982,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Saving requires a grade detail whose pic url is non-empty; TextUtils.isEmpty treats null
        // and "" the same, and either case shows the failure message and writes nothing.
        if (fragment.gradeDetail != null && !TextUtils.isEmpty(fragment.gradeDetail.getXiaotuiPicUrl())) {
            CommonUtil.saveBitmapAndScan(fragment.activity, fragment.captureView(imageView), fragment.gradeDetail.getXiaotuiPicUrl());
            // The outcome of saveBitmapAndScan is not inspected, so reaching this line counts as
            // success.
            SuningToast.showMessage(fragment.activity, fragment.activity.getResources().getString(R.string.save_success));
            // The dialog is dismissed only on this path, so after a failed save the image stays on
            // screen.
            dialog.dismiss();
        } else {
            SuningToast.showMessage(fragment.activity, fragment.activity.getResources().getString(R.string.save_fail));
        }
    }
}
