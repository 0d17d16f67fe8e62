/*
 * Static Android utilities for the script bridge: clipboard, vibration, battery and network
 * queries, toasts, keep-screen-on and app version lookup, plus sendToJS, which hands each reply to
 * the game thread before calling JsbBridge. Every helper that touches a system service or window
 * reads the Activity stored by init, so init must run before them. Query helpers return
 * JSONObjects, which callers convert with json2string before sending.
 */
package com.cocos.game;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioFocusRequest;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.JsbBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper {
    /**
     * Set by init and null until then, so any helper that uses it throws a NullPointerException if
     * called earlier.
     */
    private static AppActivity _activityInstance;

    // 发送到JS
    public static void sendToJS(final String funcName, final String jsonString) {
        // The send is queued with CocosHelper.runOnGameThread, so it may happen after this method
        // returns; a null jsonString sends only the message name, as the lifecycle events in
        // AppBridge do.
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                if(jsonString != null){
                    JsbBridge.sendToScript(funcName, jsonString);
                }else{
                    JsbBridge.sendToScript(funcName);
                }
            }
        });
    }

    // 字符串转JSON对象
    public static JSONObject string2json(String jsonString) {
        // Returns null instead of throwing when the text is not valid JSON, so callers must check
        // the result.
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    // JSON对象转字符串
    public static String json2string(JSONObject jsonObject) {
        // A null object becomes the empty string, not the text "null".
        if (jsonObject != null) {
            return jsonObject.toString();
        }

        return "";
    }


    /**
     * Falls back to "1.0" when the package lookup fails; here the version code is read only for
     * the log line.
     */
    public static String getApplicationVersion() {
        String versionName = "1.0";
        int versionCode = 1;
        try {
            PackageManager pm = _activityInstance.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(_activityInstance.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            Log.d("AppHelper", "version:"+versionName+"#Code:"+versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Falls back to 1 when the package lookup fails.
     */
    public static int getApplicationCode(){
        int versionCode = 1;
        try {
            PackageManager pm = _activityInstance.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(_activityInstance.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            Log.d("AppHelper", "version:"+versionName+"#Code:"+versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns the empty string until the background thread started by GetDeviceId.initDeviceId has
     * stored an id.
     */
    public static String getDeviceId() {
        return GetDeviceId.deviceId;
    }

    public static String getDeviceBrand() { return Build.BRAND; }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * AppBridge calls this on the UI thread; the flag keeps the display on while this Activity's
     * window is visible.
     */
    public static void setKeepScreenOn(boolean enable) {
        if (enable) {
            _activityInstance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            _activityInstance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void copyTextToClipboard(String text) {
        ClipboardManager clipboard =(ClipboardManager)_activityInstance.getSystemService(Context.CLIPBOARD_SERVICE);
        // The "text" label describes the clip; the new plain-text clip replaces whatever was on
        // the clipboard.
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
    }

    public static String getTextFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager)_activityInstance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        // Reads only the first clip item; an empty clipboard or an item with no text yields null.
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            CharSequence text = item.getText();
            return text != null ? text.toString() : null;
        }

        return null;
    }

    public static void vibrateShort(String type) {
        Vibrator vibrator = (Vibrator) _activityInstance.getSystemService(Context.VIBRATOR_SERVICE);
        // Returns silently on devices without a vibrator.
        if (!vibrator.hasVibrator()) return;

        // From API 26, createOneShot takes a duration in ms and an amplitude of 1–255, or -1 for
        // the device default. "heavy" is 30 ms at 200, "medium" is 30 ms at 100, and any other
        // type is 30 ms at the default. Older devices have no amplitude control, so strength is
        // approximated by length instead: 100, 60 and 30 ms.
        if (type.equals("heavy")) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                vibrator.vibrate(VibrationEffect.createOneShot(30, 200));
            } else{
                vibrator.vibrate(100);
            }
        } else if (type.equals("medium")) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                vibrator.vibrate(VibrationEffect.createOneShot(30, 100));
            } else{
                vibrator.vibrate(60);
            }
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                vibrator.vibrate(VibrationEffect.createOneShot(30, -1));
            } else{
                vibrator.vibrate(30);
            }
        }
    }

    public static void vibrateLong() {
        Vibrator vibrator = (Vibrator) _activityInstance.getSystemService(Context.VIBRATOR_SERVICE);
        if (!vibrator.hasVibrator()) return;
        // 400 ms at default amplitude on every API level.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            vibrator.vibrate(VibrationEffect.createOneShot(400, -1));
        } else{
            vibrator.vibrate(400);
        }
    }

    public static JSONObject getBattleryInfo() throws JSONException {
        BatteryManager manager = (BatteryManager)_activityInstance.getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY is the remaining charge in percent, so level is 0–100.
        int level = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        boolean isCharging = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            isCharging = manager.isCharging();
        } else{
            // Below API 23, BatteryManager has no isCharging. Calling registerReceiver with a null
            // receiver registers nothing and returns the last sticky ACTION_BATTERY_CHANGED
            // intent. A full battery counts as charging.
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = _activityInstance.registerReceiver(null, intentFilter);
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        }

        JSONObject json = new JSONObject();
        json.put("level", level);
        json.put("isCharging", isCharging);

        return json;
    }

    public static JSONObject getNetworkType() throws JSONException {
        ConnectivityManager connMgr = (ConnectivityManager) _activityInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active network the type is -1, which matches neither branch and gives "none";
        // any other connection that is neither WiFi nor mobile also gives "none".
        int networkType = networkInfo != null ? networkInfo.getType() : -1;
        String type = "";
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            type = "wifi";
        } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
            // Mobile subtypes not listed below, such as NETWORK_TYPE_UNKNOWN, leave the empty
            // string rather than "none"; an LTE connection, for example, gives
            // {"networkType":"4g"}.
            type = "";
            TelephonyManager teManager = (TelephonyManager) _activityInstance.getSystemService(Context.TELEPHONY_SERVICE);
            int mobileNetworkType = teManager.getNetworkType();
            switch(mobileNetworkType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    type = "2g";
                    break;

                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    type = "3g";
                    break;

                case TelephonyManager.NETWORK_TYPE_LTE:
                    type = "4g";
                    break;

                case TelephonyManager.NETWORK_TYPE_NR:
                    type = "5g";
                    break;

                default:
                    break;
            }
        } else{
            type = "none";
        }

        JSONObject json = new JSONObject();
        json.put("networkType", type);
        return json;
    }

    public static void showToast(final String text) {
        // The toast is created with null text and then given the real text through setText before
        // being shown for the short duration.
        Toast toast = Toast.makeText(_activityInstance, null, Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }

    public static void showModal(String params){
    }

    public static void checkPermissions(Activity _activityInstance) {
        String [] PERMISSIONS = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    /**
     * AppBridge.init calls this before registering the script callback, so the stored Activity is
     * in place before any helper runs.
     */
    public static void init(AppActivity activity){
        _activityInstance = activity;
    }

    public static PlaybackParams newPlaybackParams() {
        return new PlaybackParams();
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        // Only sets the field on the given LayoutParams; it takes effect once those params are
        // applied to a window.
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
