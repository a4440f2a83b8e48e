package com.mivaro.mobile.smallshop.util.permission;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.mivaro.mobile.smallshop.base.SmallShopBaseActivity;

/**
 * Base of the runtime-permission helpers: the permissions asked for, the asking screen, the
 * request code, whether they are granted and how often they were refused.
 */
public abstract class IPermissionUtil {
    protected String[] mPermission;
    protected SmallShopBaseActivity mStoreBaseActivity;
    protected int mRequestCode;
    protected boolean mHasPermission;
    protected int mPermissionCount;

    public IPermissionUtil(String[] permission, SmallShopBaseActivity activity, int code) {
        mPermission = permission;
        mStoreBaseActivity = activity;
        mRequestCode = code;
    }

    public abstract boolean checkPermissionOrRequest();

    public abstract void requestPermission();

    public abstract void handleRequestResult(int requestCode, String[] permissions, int[] grantResults);

    /** Opens this app's page in the system settings, where the user can grant the permission. */
    public void toNotification() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", mStoreBaseActivity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mStoreBaseActivity.startActivity(intent);
    }
}
