package com.mivaro.mobile.ebuy.snsdk.database;

import android.content.Context;

/**
 * The app's shared database, "suning.db".
 */
public class SuningDBHelper extends DatabaseHelper {

    private static final String DATABASE_NAME = "suning.db";
    private static final int DATABASE_VERSION = 1;

    public SuningDBHelper(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION);
    }
}
