/*
 * Holds a callback interface: onImageReady delivers a Bitmap with a String, and onImageFailed
 * reports failure with no data.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.graphics.Bitmap;

public class GroupImageCallbacks{
    public interface ImageUploadCallback{
        void onImageReady(Bitmap bitmap, String s1);
        void onImageFailed();
    }
}
