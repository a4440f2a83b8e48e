package com.mivaro.mobile.ebuy.snsdk.cache;

import android.graphics.Bitmap;

/**
 * Disk store of downloaded image bytes, keyed by image URL, and the reader of pictures saved
 * as files.
 */
public interface DiskCache {

    /** The bytes stored for url, or null when there are none. */
    byte[] readBytes(String url);

    void writeBytes(byte[] data, String url);

    /** The stored image of url, decoded at full size, or null. */
    Bitmap getImage(String url);

    /** The picture in the file at filePath (the disk loaders' source), or null. */
    Bitmap loadDiskImage(String filePath);

    /** The picture in the file at filePath, decoded down to about width x height pixels, or null. */
    Bitmap loadDiskImageSampled(String filePath, int width, int height);
}
