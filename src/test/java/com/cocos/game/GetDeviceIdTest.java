/*
 * Checks that GetDeviceId prefers an id already stored in the SP_DEVICES_ID preference over one
 * written with saveDeviceID. initDeviceId picks that id up asynchronously and writes it back, so
 * readDeviceID then returns it. getMD5 with false must give lowercase hex for the well-known "abc"
 * input.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetDeviceIdTest {

    @Test
    public void storedPreferenceWinsAndIsWrittenBackToTheFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("SP_DEVICES_ID", Context.MODE_PRIVATE).edit().putString("SP_DEVICES_ID", "0123abcd").commit();
        // A different id is saved first so the test can tell which source wins and that the saved
        // one gets overwritten.
        GetDeviceId.saveDeviceID("ffff0000", context);
        GetDeviceId.deviceId = "";
        GetDeviceId.initDeviceId(context);
        // deviceId is set some time after initDeviceId returns, so the test polls for up to about
        // two seconds.
        for (int i = 0; i < 200 && GetDeviceId.deviceId.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals("0123abcd", GetDeviceId.deviceId);
        assertEquals("0123abcd", GetDeviceId.readDeviceID(context));
    }

    @Test
    public void md5IsLowercaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", GetDeviceId.getMD5("abc", false));
    }
}
