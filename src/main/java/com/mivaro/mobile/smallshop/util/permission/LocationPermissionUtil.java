/*
 * Checks whether the first permission in the list is granted and, when it is not, asks for the
 * whole list through ActivityCompat with a stored request code. checkPermissionOrRequest and
 * checkPermission both record the answer in mHasPermission, but only the first starts a request.
 * Its outcome arrives later in handleRequestResult, which ignores other request codes and asks
 * again at most once while a rationale should be shown. Every method except the constructor first
 * asks PatchProxy; when a patch handles the call, its result is returned and the body below is
 * skipped.
 */
package com.mivaro.mobile.smallshop.util.permission;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.smallshop.base.SmallShopBaseActivity;

/**
 * location权限获取
 *
 */

public class LocationPermissionUtil extends IPermissionUtil {
    private static String TAG = LocationPermissionUtil.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request code passed to requestPermissions and matched against in handleRequestResult.
     */
    private int mPermissionCode = 0;
    private String[] mPermissions;
    private SmallShopBaseActivity mActivity;

    public LocationPermissionUtil(String[] permission, SmallShopBaseActivity activity, int code) {
        super(permission, activity, code);
        mPermissions = permission;
        mActivity = activity;
        mPermissionCode = code;
    }

    @Override
    public boolean checkPermissionOrRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12573, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A missing grant returns false at once; the request runs asynchronously and its outcome
        // is only seen in handleRequestResult.
        if (!isGranted()) {
            requestPermission();
            mHasPermission = false;
        } else {
            mHasPermission = true;
        }
        return mHasPermission;
    }

    public boolean checkPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12574, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!isGranted()) {
            mHasPermission = false;
        } else {
            mHasPermission = true;
        }
        return mHasPermission;
    }

    @Override
    public void requestPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityCompat.requestPermissions(mActivity, mPermissions, mPermissionCode);
    }

    @Override
    public void handleRequestResult(int requestCode, String[] permissions, int[] grantResults) {
        int i = 0;
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 12576, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported || requestCode != mPermissionCode) {
            return;
        }
        int length = mPermissions.length;
        while (i < length) {
            // The body acts only when grantResults has one entry per stored permission; a result
            // array of any other length, such as an empty one, leaves the flags untouched.
            if (grantResults.length == mPermissions.length) {
                // isGranted is checked as well, so the
                // flag follows the real state of the first permission.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && isGranted()) {
                    mHasPermission = true;
                    mPermissionCount = 0;
                    mStoreBaseActivity.getSystemService("location");
                    mStoreBaseActivity.getSystemService("storage");
                    mStoreBaseActivity.getSystemService("phone");
                } else {
                    mHasPermission = false;
                    // Asks again only while a rationale should be shown and the count is below 1,
                    // and a grant resets the count to 0. With two permissions both denied and the
                    // count at 0, the first pass bumps it to 1 and requests again, while the
                    // second pass only bumps it to 2.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mStoreBaseActivity, mPermission[i]) && mPermissionCount < 1) {
                        mPermissionCount++;
                        requestPermission();
                    } else {
                        mPermissionCount++;
                    }
                }
            }
            i++;
        }
    }

    /**
     * Only the first entry of the permission list decides the answer; 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    private boolean isGranted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12577, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : PermissionChecker.checkSelfPermission(mStoreBaseActivity, mPermission[0]) == 0;
    }
}
