/*
 * Checks that startWebView opens GameUSDKWebViewActivity with the url and a title bar, and that
 * the bar is hidden when the title is empty. An empty url must start nothing. When that activity
 * is removed from the package manager, the url goes instead to an ACTION_VIEW intent whose query
 * carries the SDK's parameters next to the url's own.
 */
package com.game.usdk.weidget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.model.GameUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewUtilsTest {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Checks the started intent's target class and title extra, then builds the page from that
     * intent. It returns the root inside the content frame, where child 0 is the title bar and
     * child 1 is the WebView.
     */
    private ViewGroup openPage(String title) {
        WebViewUtils.startWebView(game, "https://h5.game.example/notice.html", title, null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(GameUSDKWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        Activity page = Robolectric.buildActivity(GameUSDKWebViewActivity.class, intent).setup().get();
        return (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startWebViewOpensThePageWithUrlAndTitle() {
        ViewGroup page = openPage("公告");
        assertEquals(View.VISIBLE, page.getChildAt(0).getVisibility());
        assertEquals("https://h5.game.example/notice.html", shadowOf((WebView) page.getChildAt(1)).getLastLoadedUrl());
        // An empty title gives GONE rather than INVISIBLE, so the bar takes no layout space.
        assertEquals(View.GONE, openPage("").getChildAt(0).getVisibility());
        // An empty url must start no activity, so the queue of started intents stays empty.
        WebViewUtils.startWebView(game, "", "公告", null);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void undeclaredPageOpensTheBrowserWithTheSdksParameters() {
        GameUSDK sdk = GameUSDK.getInstance();
        sdk.init(game, new GameUInitListener() {
            public void initSuccess() {
            }

            public void initFail(int code, String msg) {
            }
        });
        // Login has to succeed here, or getGameUser returns null and the token assert below throws
        // NullPointerException.
        sdk.login(game, new GameULoginListener() {
            public void loginSuccess(GameUser gameUser) {
            }

            public void loginFail(int code, String msg) {
            }
        });
        // Removing the activity from the shadow package manager makes it look undeclared, which
        // sends startWebView down its browser path.
        shadowOf(game.getPackageManager()).removeActivity(new ComponentName(game, GameUSDKWebViewActivity.class));
        WebViewUtils.startWebView(game, "https://h5.game.example/a?x=1", "公告", null);
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri url = browser.getData();
        // The url's own x=1 parameter survives next to the added ones.
        assertEquals("1", url.getQueryParameter("x"));
        // Each SDK value is compared with what the same getter returns, not with a literal. Only
        // appstyle, version_name and package_version_name are fixed strings.
        assertEquals(sdk.getPlatformId(), url.getQueryParameter("platform"));
        assertEquals(sdk.getClientId(), url.getQueryParameter("clientid"));
        assertEquals(sdk.getGameUser().getToken(), url.getQueryParameter("user_token"));
        assertEquals(sdk.getCynoNoId(), url.getQueryParameter("game_id"));
        assertEquals(sdk.getGameChannel().c_game_id, url.getQueryParameter("c_game_id"));
        assertEquals(sdk.getAppId(), url.getQueryParameter("fx_game_id"));
        assertEquals(sdk.getGameChannel().fx_c_game_id, url.getQueryParameter("fx_c_game_id"));
        assertEquals("4", url.getQueryParameter("appstyle"));
        assertEquals("3.19.5", url.getQueryParameter("version_name"));
        assertEquals("1.0", url.getQueryParameter("package_version_name"));
        assertEquals(sdk.getGameUser().getUname(), url.getQueryParameter("login_account"));
    }
}
