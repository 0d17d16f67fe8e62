/*
 * getInstance builds the single instance on its first call. The constructor reads the id from a
 * private preferences file and generates and stores a random UUID when none is there. Later calls
 * return the same cached string, and the id lasts as long as the app's data.
 */
package com.branefen.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One UUID for the device, made on first use and kept in preferences.
 */
public class DeviceUUIDFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_uuid";
    private static DeviceUUIDFactory instance;
    private final String uuid;

    private DeviceUUIDFactory(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String stored = prefs.getString(PREFS_DEVICE_ID, null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            // apply writes to disk asynchronously, but the value is already in the in-memory
            // preferences, so reads in this process see it at once.
            prefs.edit().putString(PREFS_DEVICE_ID, stored).apply();
        }
        uuid = stored;
    }

    /**
     * Synchronized so that two threads racing on the first call cannot each generate a different
     * UUID.
     */
    public static synchronized DeviceUUIDFactory getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUUIDFactory(context);
        }
        return instance;
    }

    public String getDeviceUUID() {
        return uuid;
    }
}
