package com.mivaro.mobile.microshop.webview.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Picture folders of the phone: one row per image bucket with the newest picture's path
 * ("_data"), the bucket name ("bucket_display_name") and the number of pictures ("count").
 */
public class PicFolderUtils {

    /** Returns null when the media store cannot be read. */
    public static Cursor queryFolders(Context context) {
        Cursor images;
        try {
            images = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        } catch (Exception e) {
            return null;
        }
        if (images == null) {
            return null;
        }
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        try {
            while (images.moveToNext()) {
                String path = images.getString(0);
                String bucket = images.getString(1);
                Object[] row = buckets.get(bucket);
                if (row == null) {
                    buckets.put(bucket, new Object[]{path, bucket, 1});
                } else {
                    row[2] = (Integer) row[2] + 1;
                }
            }
        } finally {
            images.close();
        }
        MatrixCursor folders = new MatrixCursor(new String[]{"_data", "bucket_display_name", "count"});
        for (Object[] row : buckets.values()) {
            folders.addRow(row);
        }
        return folders;
    }
}
