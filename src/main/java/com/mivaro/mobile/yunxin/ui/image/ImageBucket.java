/*
 * Groups the images of one media-store bucket under its display name. AlbumLoader raises count by
 * one for each image it adds, so count matches imageList's size after a load.
 */
package com.mivaro.mobile.yunxin.ui.image;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 文件桶 存储文件列表
 */
public class ImageBucket {
    public static ChangeQuickRedirect patchRedirect;
    private int count = 0;
    public String bucketName;
    /**
     * Null until AlbumLoader creates the bucket and assigns a fresh list.
     */
    public List<ImageItem2> imageList;

    public int getCount() {
        return count;
    }


    public void setCount(int count2) {
        this.count = count2;
    }


    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17122, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ImageBucket [count=" + this.count + ", bucketName=" + this.bucketName + ", imageList=" + this.imageList + "]";
    }
}
