/*
 * Runs a session read from a file against AppActivity and prints each line, every reply sent to
 * the script, the log, and any toast, dialog or started activity that follows. After each line
 * settle() drains the main looper, waits for the non-daemon threads that line started, and drains
 * again. Work handed to another thread and posted back therefore shows up under the line that
 * caused it. The two fields remember what was already printed so each toast and dialog appears
 * once.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cocos.lib.JsbBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

/**
 * Starts AppActivity and plays the game script's part from the file named by -Dcalls, one call a
 * line: "NAME [ARGUMENT]" goes through JsbBridge.sendToNative, "static NAME" calls AppBridge's
 * static method, "agree" taps agree on the SDK's agreement dialog, "back" presses the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptRunner {
    /**
     * Toasts already printed; only a higher count prints the latest text.
     */
    private int toasts;
    /**
     * Last dialog printed, compared by identity so a dialog that stays open is not reprinted after
     * every line.
     */
    private AlertDialog dialog;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        JsbBridge.setScriptCallback((name, data) -> System.out.println("  script <- " + name + (data != null ? " " + data : "")));
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().start().resume().get();
        // The device: battery at 87 % and charging, on a 4G mobile network.
        BatteryManager battery = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
        // The battery and network values are set after the activity is created, so only calls made
        // from here on see them.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 87);
        shadowOf(battery).setIsCharging(true);
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // Settles startup before the first line; the empty set means no thread counts as already
        // running.
        settle(activity, new HashSet<>());
        // The file path comes from the calls property, defaulting to calls.txt in the working
        // directory; blank lines and lines starting with # are skipped.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "calls.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Threads alive before the line runs are recorded so settle() only waits for the ones
            // this line starts.
            Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
            if (line.equals("agree")) {
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            } else if (line.equals("back")) {
                activity.onBackPressed();
            } else if (line.startsWith("static ")) {
                // The named method must be public, static and take no arguments. Its result is
                // printed, and an unknown name throws NoSuchMethodException and ends the run.
                System.out.println("  = " + AppBridge.class.getMethod(line.substring(7).trim()).invoke(null));
            } else {
                // Splits at the first space only, so the argument may itself contain spaces; a
                // line with no space sends null.
                String[] call = line.split(" ", 2);
                JsbBridge.sendToNative(call[0], call.length > 1 ? call[1] : null);
            }
            settle(activity, before);
        }
    }

    /** Lets the main thread and the threads started since 'before' finish, then shows what came up. */
    private void settle(AppActivity activity, Set<Thread> before) throws InterruptedException {
        // The first drain runs what the line posted to the main thread, which may start the
        // threads waited for below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && !thread.isDaemon()) {
                // Each join gives up after five seconds, so a thread that never ends slows the run
                // without stopping it.
                thread.join(5000);
            }
        }
        // The second drain delivers what those threads posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        if (latest != dialog && latest != null && latest.isShowing()) {
            dialog = latest;
            System.out.println("  dialog: " + shadowOf(latest).getMessage());
        }
        // Takes every intent started since the last line, not just the newest one.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("  started: " + intent);
        }
    }
}
