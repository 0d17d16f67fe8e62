/*
 * The JavaScript bridge object. identifyResult runs on a WebView background thread, parses the
 * JSON into an IdentifyResult and posts its delivery to the main looper.
 */
package com.cynono.anit.brush.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.branefen.baselibs.utils.Logger;
import com.cynono.anit.brush.callback.IIdentifyCallback;
import com.cynono.anit.brush.data.IdentifyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The captcha page's script hands its result here as JSON (ret, appid, ticket, randstr); it
 * reaches the callback on the main thread as an IdentifyResult.
 */
public class IdentifyJsApi {
    private final IIdentifyCallback callback;
    /**
     * Bound to the main looper, so the callback can touch views even though the bridge method runs
     * on another thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public IdentifyJsApi(IIdentifyCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void identifyResult(String json) {
        Logger.i("IdentifyJsApi", "identifyResult: " + json);
        IdentifyResult result = new IdentifyResult();
        try {
            JSONObject object = new JSONObject(json);
            // ret is required: a missing or non-numeric ret throws, which turns the whole result
            // into the run-error code. The other fields fall back to empty strings when absent.
            result.setRet(object.getInt("ret"));
            result.setAppId(object.optString("appid"));
            result.setTicket(object.optString("ticket"));
            result.setRandStr(object.optString("randstr"));
        } catch (JSONException e) {
            result.setRet(IdentifyResult.IDENTIFY_RET_ERROR_RUN);
        }
        // Posted even after a parse error, so each call from the page reaches the callback exactly
        // once.
        mainHandler.post(() -> callback.getIdentifyResult(result));
    }
}
