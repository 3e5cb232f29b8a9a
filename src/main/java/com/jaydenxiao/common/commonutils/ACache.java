package com.jaydenxiao.common.commonutils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Key/value cache of strings and Serializable objects, one file per key under the app's cache
 * directory, so it lasts across launches. A read returns a fresh copy of what is stored, or null.
 */
public class ACache {
    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static synchronized ACache get(Context ctx) {
        File dir = new File(ctx.getApplicationContext().getCacheDir(), "ACache");
        if (instance == null || !instance.dir.equals(dir)) {
            dir.mkdirs();
            instance = new ACache(dir);
        }
        return instance;
    }

    public void put(String key, String value) {
        write(key, value);
    }

    public void put(String key, Serializable value) {
        write(key, value);
    }

    public String getAsString(String key) {
        Object value = read(key);
        return value instanceof String ? (String) value : null;
    }

    public Object getAsObject(String key) {
        return read(key);
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes a temporary file and renames it over the old one, so a reader never sees half a
     * value. A null value removes the key.
     */
    private synchronized void write(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        File tmp = new File(dir, "~" + file(key).getName()); // "~" never occurs in an encoded key
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(value);
        } catch (IOException e) {
            LogUtils.loge("ACache put " + key + ": " + e);
            tmp.delete();
            return;
        }
        tmp.renameTo(file(key));
    }

    private synchronized Object read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogUtils.loge("ACache get " + key + ": " + e);
            return null;
        }
    }
}
