/*
 * The game's single activity. Every lifecycle, result, permission, configuration and window-focus
 * callback first runs the engine's own handling through super. It then forwards the same arguments
 * to the AppBridge instance. AppBridge is handed the activity only in onCreate; every later
 * callback passes just its own arguments. A static setter keeps a token string for the whole
 * process.
 */
package com.cocos.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cocos.lib.CocosActivity;

/**
 * The game's activity: the engine hosts the game, and each lifecycle callback is handed to
 * AppBridge, which passes it on to the SDK.
 */
public class AppActivity extends CocosActivity {
    /**
     * Static, so it is shared by every instance and survives recreation of the activity within the
     * process.
     */
    private static String titanToken;

    public static void setTitanToken(String token) {
        titanToken = token;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the engine's activity is set up before AppBridge.init
        // receives it.
        super.onCreate(savedInstanceState);
        AppBridge.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppBridge.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppBridge.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppBridge.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppBridge.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppBridge.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded after super, so the engine has already torn down its side when the SDK hears
        // of the destroy.
        AppBridge.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppBridge.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppBridge.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppBridge.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppBridge.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AppBridge.getInstance().onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarding after super lets the SDK add entries to the same bundle that comes back later
        // in onRestoreInstanceState.
        AppBridge.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AppBridge.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppBridge.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * The SDK's exit flow decides; only its success ends the process.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never finishes the activity by itself here.
        AppBridge.getInstance().onBackPressed();
    }
}
