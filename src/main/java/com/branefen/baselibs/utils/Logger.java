package com.branefen.baselibs.utils;

import android.util.Log;

/**
 * The SDK's log: written only in debug builds.
 */
public class Logger {
    private static final String TAG = "SDKLogger";

    public static void i(String tag, String msg) {
        if (com.branefen.baselibs.BuildConfig.DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void d(String msg) {
        if (com.branefen.baselibs.BuildConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
