/*
 * Starts AppActivity under Robolectric and checks that AppBridge reports the network as "0" until
 * the positive button of the newest dialog is tapped, and "1" after it. It also checks that the
 * tap leads to a 32-character lowercase hex device id. That id must equal the value in the
 * SP_DEVICES_ID preference and what GetDeviceId.readDeviceID returns.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startAcceptsAgreementInitsSdkAndStoresDeviceId() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals("0", AppBridge.getNetworkOnline());
        // Clearing the static id first means the wait below only ends on a value produced after
        // the tap, not on one left in the JVM by an earlier test.
        GetDeviceId.deviceId = "";
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", AppBridge.getNetworkOnline());
        // The id is not set yet when the click and the looper drain return, so the test polls up
        // to 200 times at 10 ms, about two seconds, before comparing.
        for (int i = 0; i < 200 && AppBridge.getDeviceId().isEmpty(); i++) {
            Thread.sleep(10);
        }
        String stored = activity.getSharedPreferences("SP_DEVICES_ID", Context.MODE_PRIVATE).getString("SP_DEVICES_ID", null);
        assertTrue(AppBridge.getDeviceId().matches("[0-9a-f]{32}"));
        assertEquals(stored, AppBridge.getDeviceId());
        assertEquals(stored, GetDeviceId.readDeviceID(activity));
    }
}
