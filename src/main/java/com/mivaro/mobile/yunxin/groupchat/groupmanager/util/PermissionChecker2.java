/*
 * Reports which of the camera and external-storage write permissions have not been granted,
 * checking at runtime on Android M and later.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 权限检查工具类，用于检查所需的摄像和存储权限是否已获得
 */
public class PermissionChecker2 {

    /**
     * Static and reused, so the list a caller received is cleared and refilled by the next call;
     * below M it is never created and the method returns null.
     */
    private static List<String> missingPermissions;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static List<String> getMissingPermissions(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (missingPermissions == null) {
                missingPermissions = new ArrayList<>();
            }
            missingPermissions.clear();
            for (String permission : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(permission);
                }
            }
        }
        return missingPermissions;
    }
}
