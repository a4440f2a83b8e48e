/*
 * Wraps one SharedPreferences file and a single shared Editor behind a lazily created singleton,
 * giving string, int and boolean reads and writes to the statistics code. Writers stage changes on
 * the shared editor, and most persist them at once through commit, which picks apply or commit by
 * API level; putStringNoCommit only stages. If the first getInstance call gets a null Context,
 * prefs and editor stay null, so getPreferences returns null and the other methods log "Settings
 * are null" and return a default, false or nothing.
 */
package com.mivaro.sastatistics.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.sastatistics.StatisticsProcessor;

public class PreferenceHelper {
    /**
     * One editor is reused for every write, so changes staged by putStringNoCommit are persisted
     * by the next commit from any other writer.
     */
    private SharedPreferences.Editor editor;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile PreferenceHelper instance;
    private SharedPreferences prefs;
    /**
     * The file name is the canonical name of StatisticsProcessor, so moving or renaming that class
     * points the helper at a new, empty file.
     */
    private static final String TAG;

    static {
        TAG = StatisticsProcessor.class.getCanonicalName();
    }

    private PreferenceHelper(Context context) {
        super();
        if(context != null) {
            this.prefs = context.getSharedPreferences(PreferenceHelper.TAG, Context.MODE_PRIVATE);
            this.editor = this.prefs.edit();
        }
    }

    /**
     * Double-checked locking on the volatile instance builds one helper; only the first call uses
     * its Context, and later calls return that helper whatever Context they pass.
     */
    public static PreferenceHelper getInstance(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, null, PreferenceHelper.changeQuickRedirect, true, 19572, new Class[]{Context.class}, PreferenceHelper.class);
        if(result.isSupported) {
            return (PreferenceHelper) result.result;
        }

        if(PreferenceHelper.instance == null) {
            synchronized(PreferenceHelper.class) {
                if(PreferenceHelper.instance == null) {
                    PreferenceHelper.instance = new PreferenceHelper(ctx);
                }
            }
        }

        return PreferenceHelper.instance;
    }

    /**
     * Stages the string and persists it only when savenow is true; it returns false only when
     * there is no editor, so true does not mean the value is on disk yet.
     */
    private boolean putValue(String key, String value, boolean savenow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value, new Byte(((byte)(savenow ? 1 : 0)))}, this, PreferenceHelper.changeQuickRedirect, false, 19582, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        }

        SharedPreferences.Editor editor = this.editor;
        if(editor == null) {
            StatisticsLogger.debug("Settings are null");
            return false;
        }

        this.editor.putString(key.toString(), value);
        if(!savenow) {
            return true;
        }

        this.commit();
        return true;
    }

    @TargetApi(value=9) private void commit() {
        if(PatchProxy.proxy(new Object[0], this, PreferenceHelper.changeQuickRedirect, false, 19577, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        SharedPreferences.Editor editor = this.editor;
        if(editor == null) {
            StatisticsLogger.debug("Settings are null");
            return;
        }

        // apply updates memory at once and writes to disk in the background; below API 9, where
        // apply does not exist, commit writes synchronously.
        if(Build.VERSION.SDK_INT >= 9) {
            this.editor.apply();
            return;
        }

        this.editor.commit();
    }

    public final SharedPreferences getPreferences() {
        return this.prefs;
    }

    public final String getString(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, PreferenceHelper.changeQuickRedirect, false, 19575, new Class[]{String.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        }

        // Missing keys read as the empty string, and the key and value are logged at debug level.
        String value = this.getStringOrDefault(key, "");
        StatisticsLogger.debug(new StringBuffer().append("get key:").append(key).append('=').append(value).toString());
        return value;
    }

    public final void putInt(String key, int value) {
        if(PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, PreferenceHelper.changeQuickRedirect, false, 19583, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        SharedPreferences.Editor editor = this.editor;
        if(editor == null) {
            StatisticsLogger.debug("Settings are null");
            return;
        }

        this.editor.putInt(key, value);
        this.commit();
    }

    public final void appendString(String key, String value) {
        if(PatchProxy.proxy(new Object[]{key, value}, this, PreferenceHelper.changeQuickRedirect, false, 19573, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Joins with "#@#" only when something is already stored: stored "a" plus "b" saves
        // "a#@#b", while an empty or missing entry saves just "b".
        String stored = this.getStringOrDefault(key, "");
        StringBuffer buffer = new StringBuffer();
        if(!TextUtils.isEmpty(stored)) {
            buffer.append(stored);
            buffer.append("#@#");
            buffer.append(value);
            value = buffer.toString();
        }

        // Cleared so the same buffer can hold the log text.
        buffer.delete(0, buffer.length());
        StatisticsLogger.debug(buffer.append("save append key:").append(key).append('=').append(value).toString());
        this.putValue(key, value, true);
    }

    public final void removeKey(String key) {
        if(PatchProxy.proxy(new Object[]{key}, this, PreferenceHelper.changeQuickRedirect, false, 19576, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        StatisticsLogger.debug(new StringBuffer().append("remove key:").append(key).toString());
        SharedPreferences.Editor editor = this.editor;
        if(editor == null) {
            StatisticsLogger.debug("Settings are null");
            return;
        }

        this.editor.remove(key);
        this.commit();
    }

    public final void overwriteString(String key, String value) {
        if(PatchProxy.proxy(new Object[]{key, value}, this, PreferenceHelper.changeQuickRedirect, false, 19574, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        StatisticsLogger.debug(new StringBuffer().append("save cover key:").append(key).append('=').append(value).toString());
        this.putValue(key, value, true);
    }

    /**
     * Reads through prefs but checks editor, since the constructor sets both or neither; a stored
     * non-string value makes getString throw ClassCastException, which is caught and turned into
     * the default.
     */
    public final String getStringOrDefault(String key, String defaultvalue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultvalue}, this, PreferenceHelper.changeQuickRedirect, false, 19578, new Class[]{String.class, String.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        }

        SharedPreferences.Editor editor = this.editor;
        if(editor == null) {
            StatisticsLogger.debug("Settings are null");
            return defaultvalue;
        }

        try {
            return this.prefs.getString(key.toString(), defaultvalue);
        }
        catch(Exception e) {
            e.printStackTrace();
            return defaultvalue;
        }
    }

    /**
     * Unset keys and a missing store both read as true, so a flag counts as true until
     * resetBoolean writes false for it.
     */
    public final boolean getBoolean(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, PreferenceHelper.changeQuickRedirect, false, 19579, new Class[]{String.class}, Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        }

        SharedPreferences.Editor editor = this.editor;
        if(editor == null) {
            StatisticsLogger.debug("Settings are null");
            return true;
        }

        try {
            return this.prefs.getBoolean(key.toString(), true);
        }
        catch(Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public final void resetBoolean(String key) {
        if(PatchProxy.proxy(new Object[]{key}, this, PreferenceHelper.changeQuickRedirect, false, 19580, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        SharedPreferences.Editor editor = this.editor;
        if(editor == null) {
            StatisticsLogger.debug("Settings are null");
            return;
        }

        this.editor.putBoolean(key, false);
        this.commit();
    }

    /**
     * Only stages the value; it reaches storage when some later call invokes commit.
     */
    public final boolean putStringNoCommit(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, PreferenceHelper.changeQuickRedirect, false, 19581, new Class[]{String.class, String.class}, Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        }

        return this.putValue(key, value, false);
    }
}
