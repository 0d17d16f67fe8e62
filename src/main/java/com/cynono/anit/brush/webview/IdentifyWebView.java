/*
 * A WebView with JavaScript turned on from construction; setJavascriptInterface exposes an
 * IdentifyJsApi to page scripts as the global identifyJsApi object.
 */
package com.cynono.anit.brush.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view that shows the captcha page; the page's script reaches IdentifyJsApi through it.
 */
public class IdentifyWebView extends WebView {
    public static final String JS_INTERFACE_NAME = "identifyJsApi";

    public IdentifyWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public IdentifyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    @SuppressLint("JavascriptInterface")
    public void setJavascriptInterface(IdentifyJsApi jsApi) {
        // An object added this way becomes visible to the page only after its next load, so call
        // this before loading the captcha page.
        addJavascriptInterface(jsApi, JS_INTERFACE_NAME);
    }
}
