/*
 * Thin wrappers over android.util.Log that drop every message unless BuildConfig.DEBUG is set; the
 * one-argument forms log under the SDKLogger tag.
 */
package com.branefen.baselibs.utils;

import android.util.Log;

import com.branefen.baselibs.BuildConfig;

/**
 * The SDK's log: written only in debug builds.
 */
public class Logger {
    private static final String TAG = "SDKLogger";

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void d(String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
