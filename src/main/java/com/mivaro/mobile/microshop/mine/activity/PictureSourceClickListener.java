/*
 * Handles clicks in PersonalInformationActivity's head-picture dialog. The camera button asks the
 * activity for pick source 1 and the storage button for source 2, both through
 * requestPickSourcePermission.
 */
package com.mivaro.mobile.microshop.mine.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

/**
 * 头像点击监听类
 *
 */
public class PictureSourceClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final PersonalInformationActivity activity;

    PictureSourceClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9989, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (v.getId() == R.id.btn_picture_selectfrom_camera) {
            activity.requestPickSourcePermission(1);
        } else if (v.getId() == R.id.btn_picture_selectfrom_storage) {
            activity.requestPickSourcePermission(2);
        }
        // Runs after any click, including clicks on other views, so the dialog closes whenever it
        // is showing.
        if (activity.headPicDialog.isShowing()) {
            activity.headPicDialog.dismiss();
        }
    }


}
