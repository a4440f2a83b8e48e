/*
 * Builds DownloadInfo objects for Android's Parcelable mechanism: the framework calls
 * createFromParcel and newArray, which hand off to parseDownloadInfo and newDownloadInfoArray.
 */
package com.mivaro.mobile.download.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * description: 下载信息创建者
 */
public final class DownloadInfoCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Package-private, so only code in this package can create the creator.
     */
    DownloadInfoCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parseDownloadInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newDownloadInfoArray(size);
    }

    /* 返回一个下载信息对象 */
    public DownloadInfo parseDownloadInfo(Parcel source) {
        // If PatchProxy reports the call as supported, its result is returned; otherwise the
        // DownloadInfo constructor reads the parcel.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3098, new Class[]{Parcel.class}, DownloadInfo.class);
        if (proxyResult.isSupported) {
            return (DownloadInfo) proxyResult.result;
        }
        return new DownloadInfo(source);

    }

    /* 返回指定数量大小的下载信息数组 */
    public DownloadInfo[] newDownloadInfoArray(int size) {
        return new DownloadInfo[size];
    }

}
