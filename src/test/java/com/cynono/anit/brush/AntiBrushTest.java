/*
 * Drives the anti-brush verification page. AntiBrushManager is asked to show it from a plain
 * activity, the recorded intent builds IdentifyCodeWebViewActivity, and the test plays the web
 * page through its identifyJsApi JavaScript interface. A result passed there reaches the callback
 * held by the manager, closes the page and ends the manager's processing state. Back either closes
 * the page or, when the page was opened as forced, only shows a hint.
 */
package com.cynono.anit.brush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.branefen.baselibs.utils.ResourceMan;
import com.cynono.anit.brush.activity.IdentifyCodeWebViewActivity;
import com.cynono.anit.brush.data.IdentifyResult;
import com.cynono.anit.brush.manager.AntiBrushManager;
import com.cynono.anit.brush.webview.IdentifyJsApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AntiBrushTest {
    /**
     * Results given to the manager's callback, read after the main looper is drained.
     */
    private final List<IdentifyResult> results = new ArrayList<>();

    private IdentifyCodeWebViewActivity showPage(boolean forced) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AntiBrushManager.getInstance().setIdentifyCallback(results::add);
        // The two ids end up as game_id and c_game_id on the page, as the first test checks.
        AntiBrushManager.getInstance().showIdentifyCodePage(game, forced, "1001", "2001");
        // Robolectric records started activities instead of launching them, so the intent is taken
        // here and the page is built from it.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(IdentifyCodeWebViewActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity page) {
        return page.findViewById(ResourceMan.getResourceId(page, "web_view_identify_code"));
    }

    @Test
    public void pageLoadsTheVerifyUrlAndHandsTheResultToTheCaller() {
        IdentifyCodeWebViewActivity page = showPage(false);
        assertEquals("2001", page.getIntent().getStringExtra("c_game_id"));
        assertTrue(AntiBrushManager.getInstance().isAntiBrushProcessing());
        // Checked by path and query parameters rather than the full address: game_id, c_game_id
        // and appstyle 4.
        Uri url = Uri.parse(shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals("/sdkpage/verify.html", url.getPath());
        assertEquals("1001", url.getQueryParameter("game_id"));
        assertEquals("2001", url.getQueryParameter("c_game_id"));
        assertEquals("4", url.getQueryParameter("appstyle"));

        IdentifyJsApi jsApi = (IdentifyJsApi) shadowOf(webView(page)).getJavascriptInterface("identifyJsApi");
        // ret 0 maps to IDENTIFY_RET_SUCCESS, and appid, ticket and randstr map to the result's
        // getters one for one.
        jsApi.identifyResult("{\"ret\":0,\"appid\":\"190000000\",\"ticket\":\"t03Xa9\",\"randstr\":\"@k9Q\"}");
        // The result is handed over through the main thread, so the looper is drained before
        // results is read.
        shadowOf(Looper.getMainLooper()).idle();
        IdentifyResult result = results.get(0);
        assertEquals(IdentifyResult.IDENTIFY_RET_SUCCESS, result.getRet());
        assertEquals("190000000", result.getAppId());
        assertEquals("t03Xa9", result.getTicket());
        assertEquals("@k9Q", result.getRandStr());
        assertTrue(page.isFinishing());
        assertFalse(AntiBrushManager.getInstance().isAntiBrushProcessing());
    }

    @Test
    public void backShowsTheHintWhenForcedAndClosesOtherwise() {
        // When forced, back keeps the page open and shows the finish-verification hint as a toast;
        // without forcing, back finishes it.
        IdentifyCodeWebViewActivity forced = showPage(true);
        forced.onBackPressed();
        assertEquals(forced.getString(ResourceMan.getStringId(forced, "sq_h5_sdk_anti_brush_finish_identify_hint")),
                ShadowToast.getTextOfLatestToast());
        assertFalse(forced.isFinishing());
        IdentifyCodeWebViewActivity page = showPage(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
