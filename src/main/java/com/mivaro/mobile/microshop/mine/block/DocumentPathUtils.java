package com.mivaro.mobile.microshop.mine.block;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked picture's Uri into a file path: a file Uri gives its path, a media document
 * ("image:12") or content Uri the "_data" column of the media store. Null when there is none.
 */
public class DocumentPathUtils {

    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            if (parts.length == 2 && "image".equals(parts[0])) {
                Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(parts[1]));
                return queryData(context, imageUri);
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // a provider without a "_data" column
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
