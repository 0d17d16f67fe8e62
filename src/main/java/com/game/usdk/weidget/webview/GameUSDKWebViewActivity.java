/*
 * Builds its layout in code on create: a centered title text above a WebView that has JavaScript
 * on and a plain WebViewClient. Both the title and the url come from intent extras.
 */
package com.game.usdk.weidget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's web page: a title bar (hidden when the title is empty) over a web view that loads the
 * "url" extra.
 */
public class GameUSDKWebViewActivity extends Activity {
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleBar = new TextView(this);
        titleBar.setGravity(Gravity.CENTER);
        titleBar.setTextSize(18);
        // 12dp converted to pixels and truncated toward zero.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleBar.setPadding(padding, padding, padding, padding);
        titleBar.setText(title);
        // An empty or missing title hides the bar with GONE, so the web view takes over its space.
        titleBar.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        root.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A height of 0 with weight 1 lets the web view fill whatever height the title bar leaves.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
