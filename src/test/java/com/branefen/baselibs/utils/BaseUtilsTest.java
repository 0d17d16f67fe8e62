/*
 * Robolectric tests for GameDurationTimer, driven by idling the main looper for virtual minutes,
 * and for the platform, union id and resolution values of DeviceInfoUitls. Each timer test enables
 * or disables the timer, registers the shared timer with an interval of 2 that records
 * partial/total pairs, then starts, advances time and stops. The @After step removes and stops the
 * timer, because the timer's methods are static and would otherwise carry it into the next test.
 */
package com.branefen.baselibs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.cocos.game.GetDeviceId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilsTest {
    private final List<String> reports = new ArrayList<>();
    private final GameDurationTimer timer = new GameDurationTimer(2, (partial, total, foreground) -> reports.add(partial + "/" + total));

    @After
    public void stopTimer() {
        GameDurationTimer.removeTimer(timer);
        GameDurationTimer.stop();
    }

    private static void minutes(int minutes) {
        // Advances the main looper's virtual clock and runs every task due in that span, so no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    @Test
    public void timerReportsWholeIntervalsAndTheLeftover() {
        GameDurationTimer.enable(true);
        GameDurationTimer.addTimer(timer);
        GameDurationTimer.start();
        minutes(5);
        GameDurationTimer.stop();
        // Five minutes at an interval of 2 give full reports at minutes 2 and 4, with running
        // totals 2 and 4, and then the leftover 1 with total 5 on stop.
        assertEquals(List.of("2/2", "2/4", "1/5"), reports);
    }

    @Test
    public void disabledTimerReportsNothing() {
        GameDurationTimer.enable(false);
        GameDurationTimer.addTimer(timer);
        GameDurationTimer.start();
        minutes(5);
        GameDurationTimer.stop();
        assertTrue(reports.isEmpty());
    }

    @Test
    public void removedTimerStopsReporting() {
        GameDurationTimer.enable(true);
        GameDurationTimer.addTimer(timer);
        GameDurationTimer.start();
        minutes(2);
        GameDurationTimer.removeTimer(timer);
        minutes(3);
        GameDurationTimer.stop();
        // Only the report at minute 2 arrives; the three minutes after removal add none, not even
        // a leftover on stop.
        assertEquals(List.of("2/2"), reports);
    }

    @Test
    public void deviceInfo() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("android", DeviceInfoUitls.getDevicePlate());
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // An empty oaid makes the union id empty, even with ANDROID_ID set.
        assertEquals("", DeviceInfoUitls.getUnionDeviceId2(context, ""));
        // The expected value is GetDeviceId.getMD5 over one string: the oaid, then the ANDROID_ID
        // set above, then &GUEST&.
        assertEquals(GetDeviceId.getMD5("oaid-5f2ca1b2c3d4&GUEST&", false), DeviceInfoUitls.getUnionDeviceId2(context, "oaid-5f2c"));
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealWidth(1080);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealHeight(2400);
        // Width and height of the shadowed real display size, joined by x.
        assertEquals("1080x2400", DeviceInfoUitls.getScreenResolution(context));
    }
}
