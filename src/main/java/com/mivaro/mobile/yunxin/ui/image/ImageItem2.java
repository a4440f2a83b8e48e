/*
 * Holds one gallery image: the media id and file path set by AlbumLoader, and a selection flag for
 * the picking UI. The same object sits in its bucket's list and in the loader's flat list, so the
 * flag reads the same through either.
 */
package com.mivaro.mobile.yunxin.ui.image;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 图片item
 */
public class ImageItem2 {
    public static ChangeQuickRedirect patchRedirect;
    private Bitmap bitmap;
    private String imageId;
    private String imagePath;
    /**
     * Each load builds new items, so a selection made before loadBuckets is not carried into the
     * new objects.
     */
    private boolean isSelected = false;
    private String thumbnailPath;


    public void setImageId(String imageId2) {
        this.imageId = imageId2;
    }


    public String getImagePath() {
        return this.imagePath;
    }


    public void setImagePath(String imagePath2) {
        this.imagePath = imagePath2;
    }


    public boolean isSelected() {
        return this.isSelected;
    }


    public void setSelected(boolean isSelected2) {
        this.isSelected = isSelected2;
    }


    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17124, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ImageItem [imageId=" + this.imageId + ", thumbnailPath=" + this.thumbnailPath + ", imagePath=" + this.imagePath + ", bitmap=" + this.bitmap + ", isSelected=" + this.isSelected + "]";
    }
}
