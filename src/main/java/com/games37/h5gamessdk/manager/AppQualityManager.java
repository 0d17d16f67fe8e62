/*
 * Both report forms write the event's string form, and any extras map, to the SDK log under the
 * AppQualityManager tag. Because Logger drops messages outside debug builds, nothing is recorded
 * in release builds.
 */
package com.games37.h5gamessdk.manager;

import com.branefen.baselibs.utils.Logger;

import java.util.Map;

/**
 * Records the app quality events in the SDK's log.
 */
public class AppQualityManager {
    private static final String TAG = "AppQualityManager";

    public static void report(AppQualityEvent event) {
        Logger.i(TAG, "event: " + event);
    }

    public static void report(AppQualityEvent event, Map<String, String> extras) {
        Logger.i(TAG, "event: " + event + " " + extras);
    }
}
