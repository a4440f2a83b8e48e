package com.mivaro.statistics.database;

import android.net.Uri;

import com.mivaro.statistics.contentprovider.StatisticContentProvider;

/**
 * The tables of StatisticContentProvider and their URIs ("content://<authority>/<table>").
 * The authority depends on the host package, so the URIs are built on first use.
 */
public final class Contract {

    public static final class KeyValueContract {
        public static final String TABLE = "key_value";
        public static Uri CONTENT_URI;
        public static Uri contentUri;
    }

    public static final class RemainDataContract {
        public static final String TABLE = "remain_data";
        public static Uri CONTENT_URI;
        public static Uri contentUri;
    }

    /** Called once the authority is known (StatisticContentProvider.initAuthority). */
    public static void init(String authority) {
        KeyValueContract.CONTENT_URI = Uri.parse("content://" + authority + "/" + KeyValueContract.TABLE);
        KeyValueContract.contentUri = KeyValueContract.CONTENT_URI;
        RemainDataContract.CONTENT_URI = Uri.parse("content://" + authority + "/" + RemainDataContract.TABLE);
        RemainDataContract.contentUri = RemainDataContract.CONTENT_URI;
    }
}
