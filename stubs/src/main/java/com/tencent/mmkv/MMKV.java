// Stand-in for MMKV (com.tencent:mmkv), whose native code does not load off a device: a key-value
// store kept in memory for the life of the JVM and written through to a file in the root
// directory given to initialize, so values survive a restart of the app.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {
    private static final MMKV DEFAULT = new MMKV();
    private final Properties values = new Properties();
    private File file;

    /**
     * Opens the store in rootDir. A new root loads what was saved there; the same root keeps the
     * values already held.
     */
    public static synchronized String initialize(Context context, String rootDir, MMKVLogLevel logLevel) {
        File next = new File(rootDir, "mmkv.default");
        if (!next.equals(DEFAULT.file)) {
            DEFAULT.file = next;
            DEFAULT.values.clear();
            if (next.exists()) {
                try (InputStream in = new FileInputStream(next)) {
                    DEFAULT.values.load(in);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        if (DEFAULT.file == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return DEFAULT;
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        return save();
    }

    public boolean encode(String key, boolean value) {
        return encode(key, String.valueOf(value));
    }

    public boolean encode(String key, int value) {
        return encode(key, String.valueOf(value));
    }

    public String decodeString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = values.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public int decodeInt(String key, int defaultValue) {
        String value = values.getProperty(key);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public String getString(String key, String defValue) {
        return decodeString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return decodeBool(key, defValue);
    }

    public void removeValueForKey(String key) {
        encode(key, (String) null);
    }

    private synchronized boolean save() {
        file.getParentFile().mkdirs();
        // Every write rewrites the whole file, unlike MMKV, which appends to a memory-mapped file.
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
