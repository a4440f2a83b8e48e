/*
 * Handles taps on the picture-source dialog. The camera button checks each entry of
 * BaseApi.permissions, then either opens capture or requests the missing ones. The storage button
 * checks write access to external storage, then either opens the gallery or asks for that
 * permission. After any tap, the dialog held in spd is dismissed if it is showing. Each check
 * compares against 0, the PERMISSION_GRANTED value.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

public class BaseApiPermissionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseApi baseApi;

    BaseApiPermissionClickListener(BaseApi api) {
        this.baseApi = api;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11498, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (v.getId() == R.id.btn_picture_selectfrom_camera) {
                // mPermissionList is shared BaseApi state, so it is cleared first and only the
                // permissions missing on this tap are collected.
                this.baseApi.mPermissionList.clear();
                for (int i = 0; i < this.baseApi.permissions.length; i++) {
                    if (ActivityCompat.checkSelfPermission(this.baseApi.activity, this.baseApi.permissions[i]) != 0) {
                        this.baseApi.mPermissionList.add(this.baseApi.permissions[i]);
                    }
                }
                if (this.baseApi.mPermissionList.isEmpty()) {
                    this.baseApi.gotoCapture();
                } else {
                    // The permissions result for this request comes back with request code 1.
                    ActivityCompat.requestPermissions(this.baseApi.activity, this.baseApi.mPermissionList.toArray(new String[this.baseApi.mPermissionList.size()]), 1);
                }
            } else if (v.getId() == R.id.btn_picture_selectfrom_storage) {
                // permissionName is stored on BaseApi before it is read back and passed to
                // requestCameraPermission.
                this.baseApi.permissionName = "android.permission.WRITE_EXTERNAL_STORAGE";
                if (ActivityCompat.checkSelfPermission(this.baseApi.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    this.baseApi.requestCameraPermission(this.baseApi.permissionName);
                } else {
                    this.baseApi.gotoGallery();
                }
            } else {
                v.getId();
            }
            if (this.baseApi.spd != null && this.baseApi.spd.isShowing()) {
                this.baseApi.spd.dismiss();
            }
        }
    }
}
