/*
 * Routes calls from the game script to native code and sends results back. listenJSCallback
 * registers one JsbBridge callback that uses reflection to invoke the method of this class named
 * by each message, passing the message argument when it is non-empty. Those methods forward to an
 * SdkHelper, to the static AppHelper utilities or to the GameUSDK singleton, and the ones wrapped
 * in runOnUiThread switch to the Activity's UI thread first. Replies go back through
 * AppHelper.sendToJS under a name equal to the method name. init must have run on the instance
 * returned by getInstance before any script message or getNetworkOnline call, because dispatch and
 * that getter both act on the static instance and the helpers it creates.
 */
package com.cocos.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.cocos.lib.JsbBridge;
import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.model.GameUADConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class AppBridge {
    /**
     * Created on the first getInstance call; script messages and getNetworkOnline act on this
     * object rather than on whichever instance init was called on.
     */
    private static AppBridge _instance;
    private AppActivity _activityInstance = null;
    private SdkHelper _sdkHelper = null;
    private final boolean _showLOG = true;

    public static AppBridge getInstance() {
        if (_instance == null) {
            _instance = new AppBridge();
        }
        return _instance;
    }

    private void LOG(String msg) {
        if (!_showLOG) return;
        Log.d("AppBridge", msg);
    }

      /**
       * AppHelper.init comes before listenJSCallback because, once the callback is registered, any
       * script message may reach AppHelper methods that read the stored Activity.
       */
      void init(AppActivity activity) {
        _activityInstance = activity;
        _sdkHelper = new SdkHelper(activity);

        AppHelper.init(activity);
        listenJSCallback();
        initTitanToken();
    }

    void initTitanToken() {
        AppActivity.setTitanToken("YOUR_TITAN_TOKEN");
    }

    /**
     * Runs on whichever thread delivers the script message, as do logout, share, report,
     * bindAccount and setShowAd; unlike pay, it is not moved to the UI thread.
     */
    void login(final String json) {
        _sdkHelper.login(json);
    }

    public void LOGx(final String str){
        _sdkHelper.LOGx(str);
    }

    void logout() {
        _sdkHelper.logout();
    }

    void pay(final String json) {
        _activityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _sdkHelper.pay(json);
            }
        });
    }

    void switchAccount(final String json){
        _activityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run(){
                _sdkHelper.changeAccount(json);
            }
        });
    }

    void requestUserAgreement(final String json){
        _activityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run(){
                _sdkHelper.requestUserAgreement(json);
            }
        });
    }

    void share(String str) {
        _sdkHelper.shareMessage(str);
    }

    void report(String json) {
        _sdkHelper.report(json);
    }

    /**
     * This method and preloadRewardedVideoAd make the same helper call and differ only in the
     * GameUADConfig mode: MODEL_LOAD here, MODEL_PRELOAD below.
     */
    void showRewardedVideoAd(final String code) {
        _activityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _sdkHelper.showRewardedVideoAd(code, GameUADConfig.MODEL_LOAD);
            }
        });
    }

    void preloadRewardedVideoAd(final String code) {
        _activityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _sdkHelper.showRewardedVideoAd(code, GameUADConfig.MODEL_PRELOAD);
            }
        });
    }

    /**
     * Copies the text, then echoes the same text back to the script under "copyTextToClipboard";
     * the echo is sent as the raw text, not wrapped in JSON.
     */
    void copyTextToClipboard(final String text) {
        _activityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppHelper.copyTextToClipboard(text);
                AppHelper.sendToJS("copyTextToClipboard", text);
            }
        });
    }

    /**
     * The argument is not read, but because the method takes a String, the script must send a
     * non-empty argument for the dispatcher to find it.
     */
    void getTextFromClipboard(final String param) {
        _activityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String data = AppHelper.getTextFromClipboard();
                JSONObject json = new JSONObject();
                try {
                    // When the clipboard is empty, data is null, and JSONObject.put with a null
                    // value removes the key, so the script receives {"state":0} with no "data".
                    json.put("state", 0);
                    json.put("data", data);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                AppHelper.sendToJS("getTextFromClipboard", AppHelper.json2string(json));
            }
        });
    }

    void vibrateShort(String str) {
        AppHelper.vibrateShort(str);
    }

    /**
     * Has no String overload, so the script must send "vibrateLong" with a null or empty argument.
     */
    void vibrateLong() {
        AppHelper.vibrateLong();
    }

    /**
     * Replies under "getBattleryInfo" with JSON such as {"level":85,"isCharging":true}; a
     * JSONException is only logged, and no reply is sent.
     */
    void getBattleryInfo() {
        try {
            JSONObject json = AppHelper.getBattleryInfo();
            String msg = AppHelper.json2string(json);
            AppHelper.sendToJS("getBattleryInfo", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getNetworkType() {
        try {
            JSONObject json = AppHelper.getNetworkType();
            String msg = AppHelper.json2string(json);
            AppHelper.sendToJS("getNetworkType", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void showToast(final String text) {
        _activityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppHelper.showToast(text);
            }
        });
    }

    void showModal(String params) {
        _activityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    void bindAccount(String params){
        _sdkHelper.bindAccount(params);
    }

    void changeAccount(String params){
        _activityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run(){
                _sdkHelper.changeAccount(params);
            }
        });
    }

    // 广告个性化设置对话框
    void openPersonalizedAdSettingsDialog(){
        _activityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run(){
                _sdkHelper.openPersonalizedAdSettingsDialog();
            }
        });
    }

    void deleteAccount(String params){
        _activityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run(){
                _sdkHelper.deleteAccount(params);
            }
        });
    }

    void setShowAd(String params){
        _sdkHelper.setShowAd(params);
    }

    /**
     * Any value other than "1", such as "0", clears the keep-screen-on flag.
     */
    void setKeepScreenOn(String enable) {
        _activityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppHelper.setKeepScreenOn(enable.equals("1"));
            }
        });
    }

    public static String getDeviceId() {
        return AppHelper.getDeviceId();
    }

    public static String getDeviceBrand() {
        return AppHelper.getDeviceBrand();
    }

    public static String getDeviceModel() {
        return AppHelper.getDeviceModel();
    }

    /**
     * Returns "1" once the SdkHelper's _sdkInitd flag is set, else "0"; it reads the static
     * instance, so getInstance and init must already have run.
     */
    public static String getNetworkOnline() {
        return _instance._sdkHelper._sdkInitd ? "1" : "0";
    }

    // Dispatches script calls to the method of this class with the same name
    private void listenJSCallback() {
        JsbBridge.setCallback(new JsbBridge.ICallback() {
            @Override
            public void onScript(String callback, String arg0) {
                LOG(callback + ":" + arg0);

                try {
                    // A non-empty argument selects the overload that takes one String, and a null
                    // or empty one selects the no-argument overload. For example, "vibrateShort"
                    // with "heavy" calls vibrateShort("heavy"), while "logout" with "" calls
                    // logout(). getDeclaredMethod only finds methods declared in AppBridge itself,
                    // and setAccessible lifts the access check for private ones.
                    if (arg0 != null && !arg0.isEmpty()){
                        Method method = AppBridge.class.getDeclaredMethod(callback, String.class);
                        method.setAccessible(true);
                        method.invoke(_instance, arg0);
                    }else{
                        Method method = AppBridge.class.getDeclaredMethod(callback);
                        method.setAccessible(true);
                        method.invoke(_instance);
                    }
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                    e.printStackTrace();
                    Log.e("AppBridge.java", String.valueOf(e.getMessage()));
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * "onShow" is sent before the SDK resumes and "onHide" after it pauses; the null payload makes
     * sendToJS send only the message name.
     */
    void onResume(){
        AppHelper.sendToJS("onShow", null);
        GameUSDK.getInstance().onResume();
    }

    void onPause(){
        GameUSDK.getInstance().onPause();
        AppHelper.sendToJS("onHide", null);
    }

    void onDestroy(){
        GameUSDK.getInstance().onDestroy();
    }

    void onActivityResult(int requestCode,int resultCode, Intent data){
        GameUSDK.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    void onNewIntent(Intent intent){
        GameUSDK.getInstance().onNewIntent(intent);
    }

    void onRestart(){
        Log.d("onRestart", "onRestart");
        GameUSDK.getInstance().onRestart();
    }

    void onStop(){
        GameUSDK.getInstance().onStop();
    }

    /**
     * Starts the SDK's exit flow on the UI thread; when the flow reports success, System.exit(0)
     * ends the process, so no further lifecycle code runs.
     */
    void onBackPressed(){
        Log.d("onBackPressed", "onBackPressed123");
        _activityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run(){
                GameUSDK.getInstance().exit(_activityInstance, new GameUExitListener() {
                    @Override
                    public void exitSuccess() {
                        System.exit(0);
                    }
                });
            }
        });
    }

    void onConfigurationChanged(Configuration newConfig){
        GameUSDK.getInstance().onConfigurationChanged(newConfig);
    }

    void onStart(){GameUSDK.getInstance().onStart();}
    void onLowMemory(){
    }
    void onRestoreInstanceState(Bundle savedInstanceState){

    }

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        GameUSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    void onSaveInstanceState(Bundle outState){
    }

    void onWindowFocusChanged(boolean hasFocus){
    }

    public AppActivity getActivity() {
        return _activityInstance;
    }
}
