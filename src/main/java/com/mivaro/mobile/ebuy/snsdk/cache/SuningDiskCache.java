/*
 * Stores image bytes on disk in a 10 MB DiskLruCache under the app's cache directory, keyed by a
 * short name built from each image URL, and decodes them back into bitmaps at full or reduced
 * size. One shared instance is built lazily by getInstance. If the cache cannot be opened,
 * diskCache stays null and each cache-backed method returns early. Writes go through saveImage
 * (also reached by writeBytes). Reads go through getImage, getSampledImage and getBytes (also
 * reached by readBytes), all of which map the URL through toCacheKey so the same URL finds the
 * same entry. Two loaders decode arbitrary file paths outside the cache, and I/O errors and
 * OutOfMemoryError are logged rather than thrown.
 */
package com.mivaro.mobile.ebuy.snsdk.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.mivaro.mobile.ebuy.snsdk.util.BitmapUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 基于{@link DiskLruCache}的实现
 */
public class SuningDiskCache implements DiskCache {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object, not a partly initialised one.
     */
    private static volatile SuningDiskCache instance;

    /**
     * Only the context from the first call builds the cache; later calls return the same instance
     * whatever context they pass.
     */
    public static SuningDiskCache getInstance(Context context) {
        if (instance == null) {
            synchronized (SuningDiskCache.class) {
                // Checked again under the lock so that two threads which both saw null before
                // locking still create just one instance.
                if (instance == null) {
                    instance = new SuningDiskCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Null when no cache directory was found or open failed; every method checks it before
     * touching the cache.
     */
    private DiskLruCache diskCache;

    private SuningDiskCache(Context context) {
        File diskCacheDir = getDiskCacheDir(context, "suning_ebuy");
        if (diskCacheDir != null) {
            // A failed mkdirs is only logged, and the code still goes on to try opening the cache
            // in that directory.
            if (!diskCacheDir.exists() && !diskCacheDir.mkdirs()) {
                SuningLog.e("SuningDiskCache", "[NO DISK CACHE] create cache dir fail.");
            }
            // One value per entry and a cap of 10 × 1048576 = 10485760 bytes; the app version code
            // is passed so that DiskLruCache discards entries written under a different version.
            try {
                /**
                 * 1M = 1048576
                 */
                diskCache = DiskLruCache.open(diskCacheDir, getAppVersion(context), 1, 1048576 * 10);
            } catch (IOException e) {
                SuningLog.e("SuningDiskCache", "[NO DISK CACHE]");
                SuningLog.e("SuningDiskCache", e);
                diskCache = null;
            }
            SuningLog.i("SuningDiskCache", "create disk cache success");
        } else {
            SuningLog.e("SuningDiskCache", "[NO DISK CACHE] get system cache dir fail.");
        }
    }

    /**
     * Silently writes nothing when edit returns null, which DiskLruCache does while another editor
     * holds the same key.
     */
    public void saveImage(byte[] data, String imageUrl) {
        if (diskCache == null) {
            SuningLog.e("SuningDiskCache", "[NO DISK CACHE] save image fail : " + imageUrl);
            return;
        }
        if (data == null) {
            SuningLog.e("SuningDiskCache", "[data is null] save image fail : " + imageUrl);
            return;
        }
        try {
            String cacheKey = toCacheKey(imageUrl);
            DiskLruCache.Editor editor = diskCache.edit(cacheKey);
            if (editor != null) {
                try {
                    // Index 0 is the only value slot, since the cache was opened with one value
                    // per entry.
                    FileOutputStream out = new FileOutputStream(editor.getFile(0));
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                    // Commit publishes the new file; if the write throws first, commit is skipped
                    // and abortUnlessCommitted below discards the partial entry instead.
                    editor.commit();
                } finally {
                    editor.abortUnlessCommitted();
                }
            }
        } catch (FileNotFoundException e) {
            SuningLog.e("SuningDiskCache", e);
        } catch (IllegalStateException e) {
            SuningLog.e("SuningDiskCache", e);
        } catch (IOException e) {
            SuningLog.e("SuningDiskCache", e);
        } catch (OutOfMemoryError e) {
            SuningLog.e("SuningDiskCache", e);
        }
    }

    /**
     * Returns null when there is no cache, no entry for the key, or the decode fails; otherwise
     * returns the image at full resolution.
     */
    public Bitmap getImage(String imageUrl) {
        if (diskCache == null) {
            SuningLog.e("SuningDiskCache", "[NO DISK CACHE] get image fail : " + imageUrl);
            return null;
        }
        String cacheKey;
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            cacheKey = toCacheKey(imageUrl);
            DiskLruCache.Value snapshot = diskCache.get(cacheKey);
            if (snapshot == null) {
                return null;
            }
            // Decoding from the file descriptor is preferred, and the stream is used only if no
            // descriptor is returned.
            fis = new FileInputStream(snapshot.getFile(0));
            FileDescriptor fd = fis.getFD();
            if (fd != null) {
                bitmap = BitmapFactory.decodeFileDescriptor(fd);
            } else {
                bitmap = BitmapFactory.decodeStream(fis);
            }
        } catch (IOException e) {
            SuningLog.e("SuningDiskCache", e);
        } catch (OutOfMemoryError e) {
            SuningLog.e("SuningDiskCache", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    SuningLog.w("SuningDiskCache", e);
                }
            }
        }
        return bitmap;
    }

    /** 
     * for disk-image-size 
     *  
     */
    public Bitmap getSampledImage(String imageUrl, int width, int height) {
        // Decodes in two passes, first for size only and then with a sample size, so that large
        // cached images are shrunk while they are read.
        if (diskCache == null) {
            SuningLog.e("SuningDiskCache", "[NO DISK CACHE] get size image fail : " + imageUrl);
            return null;
        }
        String cacheKey;
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            cacheKey = toCacheKey(imageUrl);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, BitmapFactory only fills options.outWidth and outHeight
            // and allocates no pixels.
            options.inJustDecodeBounds = true;
            DiskLruCache.Value snapshot = diskCache.get(cacheKey);
            if (snapshot != null) {
                fis = new FileInputStream(snapshot.getFile(0));
                FileDescriptor fd = fis.getFD();
                if (fd != null) {
                    BitmapFactory.decodeFileDescriptor(fd, null, options);
                } else {
                    BitmapFactory.decodeStream(fis, null, options);
                }
            }
            // The first pass has consumed the stream, so it is closed here and a fresh one is
            // opened for the real decode.
            if (fis != null) {
                fis.close();
                fis = null;
            }
            // The pixel budget is width*height, for example 200×300 gives 60000, with -1 as the
            // other limit.
            options.inSampleSize = BitmapUtils.computeSampleSize(options, -1, width * height);
            options.inJustDecodeBounds = false;

            // The entry is looked up again; if it vanished between the passes, bitmap stays null.
            snapshot = diskCache.get(cacheKey);
            if (snapshot != null) {
                fis = new FileInputStream(snapshot.getFile(0));
                FileDescriptor fd = fis.getFD();
                if (fd != null) {
                    bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
                } else {
                    bitmap = BitmapFactory.decodeStream(fis, null, options);
                }
            }
        } catch (IOException e) {
            SuningLog.e("SuningDiskCache", e);
        } catch (OutOfMemoryError e) {
            SuningLog.e("SuningDiskCache", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    SuningLog.w("SuningDiskCache", e);
                }
            }
        }
        return bitmap;
    }

    @SuppressWarnings("resource") 
    public Bitmap loadDiskImage(String filePath) {
        // Reads any file path directly, bypassing the cache, and returns null for an empty path or
        // a missing file.
        if (TextUtils.isEmpty(filePath)) {
            SuningLog.e("SuningDiskCache", "[load disk image] file path is empty. ");
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            SuningLog.e("SuningDiskCache", "[load disk image] file not exists. ");
            return null;
        }
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            fis = new FileInputStream(file);
                FileDescriptor fd = fis.getFD();
                if (fd != null) {
                    bitmap = BitmapFactory.decodeFileDescriptor(fd);
                } else {
                    bitmap = BitmapFactory.decodeStream(fis);
                }
        } catch (IOException e) {
            SuningLog.e("SuningDiskCache", e);
        } catch (OutOfMemoryError e) {
            SuningLog.e("SuningDiskCache", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    SuningLog.w("SuningDiskCache", e);
                }
            }
        }
        return bitmap;
    }

    @SuppressWarnings("resource")
    public Bitmap loadDiskImageSampled(String filePath,int width,int height) {
        if (TextUtils.isEmpty(filePath)) {
            SuningLog.e("SuningDiskCache", "[load disk image] file path is empty. ");
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            SuningLog.e("SuningDiskCache", "[load disk image] file not exists. ");
            return null;
        }
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Same two-pass scheme as getSampledImage, but reading a plain file rather than a
            // cache entry.
            fis = new FileInputStream(file);
                FileDescriptor fd = fis.getFD();
                if (fd != null) {
                    BitmapFactory.decodeFileDescriptor(fd, null, options);
                } else {
                    BitmapFactory.decodeStream(fis, null, options);
                }
            if (fis != null) {
                fis.close();
                fis = null;
            }
            // Unlike getSampledImage, this passes the smaller side as the first limit; for 200×300
            // the arguments are 200 and 60000.
            options.inSampleSize = BitmapUtils.computeSampleSize(options, ((width<height) ? width:height), width*height);
            options.inJustDecodeBounds = false;
            
            // The file is reopened because the bounds pass left the previous stream consumed and
            // closed.
            fis = new FileInputStream(file);
            fd = fis.getFD();
            if (fd != null) {
                bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
            } else {
                bitmap = BitmapFactory.decodeStream(fis, null, options);
            }
        } catch (IOException e) {
            SuningLog.e("SuningDiskCache", e);
        } catch (OutOfMemoryError e) {
            SuningLog.e("SuningDiskCache", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    SuningLog.w("SuningDiskCache", e);
                }
            }
        }
        return bitmap;
    }

    private static String toCacheKey(String url) {
        String picName;
        String[] seg = url.trim().split("/");

        int segLen = seg.length;
        if (segLen > 4) {
            picName = new StringBuffer(seg[segLen - 3]).append('_').append(seg[segLen - 2]).append('_').append(seg[segLen - 1]).toString();
        } else if (segLen > 3) {
            picName = new StringBuffer(seg[segLen - 2]).append('_').append(seg[segLen - 1]).toString();
        } else {
            SuningLog.e("SuningDiskCache", "illegal url:" + url);
            picName = url;
        }
        picName = picName.toLowerCase(Locale.ENGLISH);

        int postIndex = picName.indexOf("?");
        // The query is moved to the front so that the extension check below sees the end of the
        // path; a "?" at index 0 is left where it is.
        if (postIndex > 0) {
            picName = new StringBuffer(picName.substring(postIndex + 1)).append('_').append(picName.substring(0, postIndex)).toString();
        }

        // Only a trailing .jpg or .png is removed; any other ending is kept and logged. Because
        // dot must be positive, a name that is exactly ".jpg" stays unchanged.
        int dot = -1;
        if (picName.endsWith(".jpg")) {
            dot = picName.lastIndexOf(".jpg");
        } else if (picName.endsWith(".png")) {
            dot = picName.lastIndexOf(".png");
        } else {
            SuningLog.w("SuningDiskCache", "illegal image name:" + picName);
        }
        if (dot > 0) {
            picName = picName.substring(0, dot);
        }
        
        // Spaces, line feeds and carriage returns are removed so that they do not end up in the
        // key.
        if(picName.contains(" ")){
        	picName = picName.replaceAll(" ", "");
        }
        if(picName.contains("\n")) {
        	picName = picName.replaceAll("\n", "");
        }
        if(picName.contains("\r")) {
        	picName = picName.replaceAll("\r", "");
        }
        return picName;
    }

    private static File getDiskCacheDir(Context context, String uniqueName) {
        File cachePath;
        // External cache storage is used when it is mounted or not removable, otherwise internal
        // storage; the method returns null if the chosen directory is null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir();
        } else {
            cachePath = context.getCacheDir();
        }
        if (cachePath == null) {
            SuningLog.e("getDiskCacheDir", "get disk cache dir fail.");
            return null;
        }
        return new File(cachePath, uniqueName);
    }

    /**
     * The version code feeds DiskLruCache.open, and 1 is used when the package lookup fails.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e("SuningDiskCache", e);
        }
        return 1;
    }

    /**
     * Maps the URL with the same toCacheKey as saveImage so that it removes exactly the entry that
     * was written; does nothing when there is no cache.
     */
    public final void deleteImage(String url) {
        if (diskCache != null) {
            try {
                diskCache.remove(toCacheKey(url));
            } catch (IOException e) {
                SuningLog.e("deleteCacheFile", e);
            }
        }
    }
    /**
     * Returns the stored bytes unchanged, or null on a missing cache, a missing entry, or a read
     * failure.
     */
    public byte[] getBytes(String imageUrl) {
        if (diskCache == null) {
            SuningLog.e("SuningDiskCache", "[NO DISK CACHE] get image fail : " + imageUrl);
            return null;
        }
        String cacheKey;
        FileInputStream fis = null;
        byte[] bytes = null;
        try {
            cacheKey = toCacheKey(imageUrl);
            DiskLruCache.Value snapshot = diskCache.get(cacheKey);
            if (snapshot == null) {
                return null;
            }
            fis = new FileInputStream(snapshot.getFile(0));
            bytes = readStream(fis);
        } catch (IOException e) {
            SuningLog.e("SuningDiskCache", e);
        } catch (OutOfMemoryError e) {
            SuningLog.e("SuningDiskCache", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    SuningLog.w("SuningDiskCache", e);
                }
            }
        }
        return bytes;
    }
    /**
     * Copies the stream in 8196-byte chunks until read returns -1; it does not close the input
     * stream, which is left to the caller.
     */
    private byte[] readStream(InputStream instream) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8196];
        int read = 0;
        while ((read = instream.read(buffer)) != -1) {
            body.write(buffer, 0, read);
        }
        body.flush();
        body.close();
        return body.toByteArray();
    }

    /**
     * Interface entry point that delegates to getBytes, so it has the same null results.
     */
    @Override
    public byte[] readBytes(String url) {
        return getBytes(url);
    }

    /**
     * Interface entry point that delegates to saveImage, so a null data or an unopened cache only
     * logs.
     */
    @Override
    public void writeBytes(byte[] data, String url) {
        saveImage(data, url);
    }
}
