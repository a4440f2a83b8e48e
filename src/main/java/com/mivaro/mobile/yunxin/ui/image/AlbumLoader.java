/*
 * Keeps one shared loader that reads external-storage images from the media store, newest modified
 * first. Each image goes into an ImageBucket keyed by its bucket_id and is also added to one flat
 * list. init must run first to store the context and its ContentResolver. loadBuckets clears both
 * collections, runs loadImages and returns the buckets, and getImages then returns the flat list
 * from that same load.
 */
package com.mivaro.mobile.yunxin.ui.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册加载器
 */
public class AlbumLoader {
    public static ChangeQuickRedirect patchRedirect;
    private static AlbumLoader instance;
    /**
     * Keyed by the bucket_id string. Because it is a HashMap, the order loadBuckets returns is not
     * the date order of the query.
     */
    HashMap<String, ImageBucket> buckets = new HashMap<String, ImageBucket>();
    /**
     * All loaded images across every bucket, in cursor order, newest modified first.
     */
    ArrayList<ImageItem2> images = new ArrayList<ImageItem2>();
    ContentResolver resolver;
    private Context context;


    private AlbumLoader() {
    }


    public static AlbumLoader getInstance() {
        // When the PatchProxy redirect reports support, its result is returned in place of the
        // body; most methods below start with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 17117, new Class[0], AlbumLoader.class);
        if (result.isSupported) {
            return (AlbumLoader) result.result;
        }
        if (instance == null) {
            instance = new AlbumLoader();
        }
        return instance;
    }


    public void init(Context context2) {
        if (PatchProxy.proxy(new Object[]{context2}, this, patchRedirect, false, 17118, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first context is kept and later calls are ignored. loadBuckets needs this to
        // have run, since loadImages queries through resolver.
        if (this.context == null) {
            this.context = context2;
            this.resolver = context2.getContentResolver();
        }
    }


    void loadImages() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String[] projection = {"_id", "bucket_id", "picasa_id", "_data", "_display_name", "title", "_size", "bucket_display_name", "date_modified"};
        Cursor imgCursor = this.resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, (String) null, (String[]) null, "date_modified desc");
        if (imgCursor == null) {
            return;
        }
        // An empty result skips straight to close, leaving both collections empty.
        if (imgCursor.moveToFirst()) {
            // i_Id is the image _id column and bucketNameCol2 the file path in _data;
            // displayNameCol and _idCol below hold bucket_display_name and bucket_id.
            int i_Id = imgCursor.getColumnIndexOrThrow("_id");
            int bucketNameCol2 = imgCursor.getColumnIndexOrThrow("_data");
            // 未使用的列仍校验其存在
            imgCursor.getColumnIndexOrThrow("_display_name");
            int titleCol = imgCursor.getColumnIndexOrThrow("title");
            imgCursor.getColumnIndexOrThrow("_size");
            int displayNameCol = imgCursor.getColumnIndexOrThrow("bucket_display_name");
            int _idCol = imgCursor.getColumnIndexOrThrow("bucket_id");
            imgCursor.getColumnIndexOrThrow("picasa_id");
            do {
                String bucketId2 = imgCursor.getString(i_Id);
                String imgPath = imgCursor.getString(bucketNameCol2);
                imgCursor.getString(titleCol);
                String bucketName2 = imgCursor.getString(displayNameCol);
                String bucketId22 = imgCursor.getString(_idCol);
                // Rows whose path contains this fixed folder string are left out of both
                // collections.
                if (!imgPath.contains("/storage/emulated/legacy/ebuy")) {
                    ImageBucket bucket = this.buckets.get(bucketId22);
                    // The first row of a bucket creates it and fixes its name from that row.
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        this.buckets.put(bucketId22, bucket);
                        bucket.imageList = new ArrayList();
                        bucket.bucketName = bucketName2;
                    }
                    bucket.setCount(bucket.getCount() + 1);
                    ImageItem2 imgItem = new ImageItem2();
                    imgItem.setImageId(bucketId2);
                    imgItem.setImagePath(imgPath);
                    bucket.imageList.add(imgItem);
                    // The same ImageItem2 goes into its bucket and into the flat list, so a change
                    // made through one is seen through the other.
                    this.images.add(imgItem);
                }
            } while (imgCursor.moveToNext());
        }
        imgCursor.close();
    }


    public ArrayList<ImageItem2> getImages() {
        return this.images;
    }


    /**
     * Clears and requeries on each call. The returned list is new, but it holds the same bucket
     * objects as the map.
     */
    public List<ImageBucket> loadBuckets(boolean refresh) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : 0)}, this, patchRedirect, false, 17120, new Class[]{Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        this.buckets.clear();
        this.images.clear();
        loadImages();
        List<ImageBucket> bucketList = new ArrayList<>();
        for (Map.Entry<String, ImageBucket> entry : this.buckets.entrySet()) {
            bucketList.add(entry.getValue());
        }
        return bucketList;
    }
}
