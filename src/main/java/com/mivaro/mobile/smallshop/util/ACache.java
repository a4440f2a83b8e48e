package com.mivaro.mobile.smallshop.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small file cache: each key is one file under the app's cache folder (one sub-folder per cache
 * name) holding a serialized object.
 */
public class ACache {
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    public static ACache get(Context context, String cacheName) {
        return new ACache(new File(context.getCacheDir(), cacheName));
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            file(key).delete();
        }
    }

    /** The object stored under key, or null when there is none or it cannot be read. */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        return new File(mDir, String.valueOf(key.hashCode()));
    }
}
