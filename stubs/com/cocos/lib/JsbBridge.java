/*
 * Stand-in for the Cocos engine's JsbBridge (the engine is not part of this project). It carries
 * calls between the game's script and native code: sendToNative plays script's
 * jsb.bridge.sendToNative, and what native code sends to script reaches the script callback.
 */
package com.cocos.lib;

public class JsbBridge {
    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback callback;
    private static ICallback scriptCallback;

    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    /** Script side: receives what native code sends with sendToScript. */
    public static void setScriptCallback(ICallback cb) {
        scriptCallback = cb;
    }

    /** Script side: a call from script to the registered native callback. */
    public static void sendToNative(String arg0, String arg1) {
        if (callback != null) {
            callback.onScript(arg0, arg1);
        }
    }

    public static void sendToScript(String arg0, String arg1) {
        if (scriptCallback != null) {
            scriptCallback.onScript(arg0, arg1);
        }
    }

    public static void sendToScript(String arg0) {
        sendToScript(arg0, null);
    }
}
