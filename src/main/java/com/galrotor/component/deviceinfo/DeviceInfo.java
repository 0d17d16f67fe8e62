/*
 * Static device probes. An OS-brand check and an ANDROID_ID read both go through reflection and
 * return a default rather than throw. A third method builds a name-based UUID from the device's
 * identifiers.
 */
package com.galrotor.component.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class DeviceInfo {

    /**
     * True when the system reports the HarmonyOS brand (through Huawei's BuildEx).
     */
    public static boolean isHarmonyOS() {
        try {
            // Reflection lets this build and run where the class is absent; any failure, a missing
            // class or method included, reads as false.
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            return "harmony".equalsIgnoreCase(String.valueOf(buildEx.getMethod("getOsBrand").invoke(null)));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * A stable id for the device, made from its ANDROID_ID and build.
     */
    public static String getSqDeviceCode(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // nameUUIDFromBytes hashes the bytes into a version 3 UUID, so the same inputs always give
        // the same id; a null ANDROID_ID is joined in as the text null.
        return UUID.nameUUIDFromBytes((androidId + Build.BRAND + Build.MODEL + Build.FINGERPRINT).getBytes()).toString();
    }

    /**
     * ANDROID_ID, read through the running application; "" when there is none.
     */
    public static String getAndroidId() {
        try {
            // currentApplication is a hidden platform method reached by reflection, so no context
            // parameter is needed. If it is unavailable or returns null, the catch yields the
            // empty string.
            Context application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId != null ? androidId : "";
        } catch (Throwable e) {
            return "";
        }
    }
}
