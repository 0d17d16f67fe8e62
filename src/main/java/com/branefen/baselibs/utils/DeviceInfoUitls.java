/*
 * Supplies device facts to callers as plain strings: a platform label, a device code from the
 * shared DeviceInfo component, a hashed identity string and the real screen size. The methods are
 * static and keep no state.
 */
package com.branefen.baselibs.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.galrotor.component.deviceinfo.DeviceInfo;

/**
 * 设备信息工具类
 */
public class DeviceInfoUitls {
    /**
     * 非鸿蒙系统设备
     */
    public static final String ANDROID = "android";
    /**
     * 鸿蒙系统设备
     */
    public static final String HARMONY = "harmony";


    /**
     * 获取设备平台
     *
     * @return {@value #ANDROID},{@value #HARMONY}
     */
    public static String getDevicePlate() {
        return DeviceInfo.isHarmonyOS() ? HARMONY : ANDROID;
    }


    /**
     * 获取设备唯一标识
     */
    public static String getUnionDeviceId(Context context) {
        return DeviceInfo.getSqDeviceCode(context);
    }

    /**
     * 获取设备唯一标识:oaid&androidId&guest进行MD5加密
     */
    public static String getUnionDeviceId2(Context context, String deviceId) {
        // An empty or null deviceId gives an empty string instead of a hash.
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }
        String androidId = DeviceInfo.getAndroidId();
        // There is no separator between deviceId and androidId, so deviceId "abc" with androidId
        // "123" gives "abc123&GUEST&" before hashing.
        String unEncrypt = deviceId + androidId + "&" + "GUEST" + "&";
        String encryption = CommonUtils.getMd5EncryptionStr(unEncrypt);
        // If hashing yields nothing, the UUID from DeviceUUIDFactory is returned instead.
        if (TextUtils.isEmpty(encryption)) {
            encryption = DeviceUUIDFactory.getInstance(context).getDeviceUUID();
        }
        Logger.d("\n unEncryptStr:" + unEncrypt + ",\n deviceId:" + deviceId + ",\n androidId:" + androidId + "\nfinal getUnionDeviceId2:" + encryption);
        return encryption;
    }

    /**
     * 获取设备分辨率
     */
    public static String getScreenResolution(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (windowManager != null) {
            // getRealMetrics includes the system bar areas; without a WindowManager the new
            // metrics keep their zero fields and the result is "0x0".
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        }
        return String.valueOf(metrics.widthPixels) + "x" + metrics.heightPixels;
    }
}
