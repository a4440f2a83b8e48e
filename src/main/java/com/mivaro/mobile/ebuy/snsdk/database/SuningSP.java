package com.mivaro.mobile.ebuy.snsdk.database;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's shared preferences. Objects are stored as Base64 of their Java serialization, so they
 * must be Serializable.
 */
public class SuningSP {

    private static final String PREFERENCES_NAME = "SuningSP";
    private static final String TAG = "SuningSP";

    private static SuningSP sInstance;

    private final SharedPreferences preferences;

    private SuningSP(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** The instance over the running application's preferences. */
    public static synchronized SuningSP getInstance() {
        if (sInstance == null) {
            sInstance = new SuningSP(ActivityThread.currentApplication());
        }
        return sInstance;
    }

    public String getPreferencesVal(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getPreferencesVal(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getPreferencesVal(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getPreferencesVal(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putPreferencesVal(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putPreferencesVal(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putPreferencesVal(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putPreferencesVal(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Stores a Serializable object; null removes the key. */
    public void putPreferencesObj(String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            SuningLog.e(TAG, e);
        }
    }

    /** Same as putPreferencesObj. */
    public void putObject(String key, Object value) {
        putPreferencesObj(key, value);
    }

    /** The object stored under key, or null when there is none or it cannot be read back. */
    public Object getPreferencesObj(String key) {
        String encoded = preferences.getString(key, null);
        if (encoded == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            SuningLog.e(TAG, e);
            return null;
        }
    }
}
