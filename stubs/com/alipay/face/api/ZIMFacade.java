/*
 * Stand-in for the face verification SDK (its camera flow and service are not part of this project).
 */
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** Verification answers code 1000 (passed) unless a test's own call sets another. */
public class ZIMFacade {
    private static int verifyCode = 1000;
    private final Context context;

    ZIMFacade(Context context) {
        this.context = context;
    }

    /** Test hook: the code that the next verifications answer. */
    public static void setVerifyCode(int code) {
        verifyCode = code;
    }

    public static void install(Context context) {
    }

    public static String getMetaInfos(Context context) {
        try {
            return new JSONObject().put("deviceType", "android").put("deviceModel", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE).put("brand", Build.BRAND).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * Calls back synchronously before returning and ignores useMsgBox. The real SDK first runs its
     * camera flow and calls back later.
     */
    public void verify(String certifyId, boolean useMsgBox, ZIMCallback callback) {
        ZIMResponse response = new ZIMResponse();
        response.code = verifyCode;
        response.msg = verifyCode == 1000 ? "passed" : "failed";
        response.reason = "certifyId " + certifyId + ": " + response.msg;
        response.deviceToken = Integer.toHexString((context.getPackageName() + certifyId).hashCode());
        callback.response(response);
    }
}
