/*
 * Plays the game script against a running AppActivity: each test sends named calls through
 * JsbBridge.sendToNative, drains the main looper, then reads the replies that the script callback
 * collected as "name data" strings. The GameUSDK singleton is shared with the activity, so start()
 * resets its flags and recorded reports, features and orders before the activity is built. Tests
 * check those records alongside the replies. Most calls need an order of steps: tap agree before
 * anything is answered, and log in before pay or ads. The agree(), call() and login() helpers keep
 * that order.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.view.WindowManager;

import com.cocos.lib.JsbBridge;
import com.game.usdk.GameUSDK;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The script's calls, sent through JsbBridge to the running AppActivity, and the answers that
 * reach the script side.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBridgeTest {
    /**
     * Role fields without braces, spliced in after evtName to form one JSON object. Every value is
     * a string, and the report path turns some into numbers: roleLv "7" becomes roleLevel 7 and
     * money "60" becomes balance 60, while vip stays the string "3".
     */
    private static final String ROLE = "\"sid\":\"12\",\"roleId\":\"900127\",\"roleName\":\"青云\",\"roleLv\":\"7\","
            + "\"createTime\":\"1765800000\",\"vip\":\"3\",\"money\":\"60\"";
    /**
     * The order sits under pay_prepare_id and the role at the outer level. pay maps money "6" to
     * realPayMoney 6.0, game_coin "60" to gameCoin 60, sid "12" to serverId 12 and order_no to
     * cpOrderId, and takes roleId and roleLv from the outer object.
     */
    private static final String ORDER = "{\"pay_prepare_id\":{\"order_no\":\"QS1\",\"product_id\":\"gold60\","
            + "\"subject\":\"60元宝\",\"money\":\"6\",\"game_coin\":\"60\",\"sid\":\"12\",\"time\":\"1765800300\","
            + "\"sign\":\"9b1f\",\"ext\":\"x\"},\"serverName\":\"s12\",\"roleId\":\"900127\",\"roleName\":\"青云\",\"roleLv\":\"7\"}";

    /**
     * Shared with the activity through getInstance, so anything a test leaves in it is seen by the
     * next test unless start() clears it.
     */
    private final GameUSDK sdk = GameUSDK.getInstance();
    /**
     * Each message the native side sends to the script: the name alone when data is null,
     * otherwise name, one space, data.
     */
    private final List<String> script = new ArrayList<>();
    private AppActivity activity;

    /**
     * Resets the SDK before building the activity, so onCreate sees a login that succeeds (fail
     * code 0) and a payment not yet made.
     */
    @Before
    public void start() {
        sdk.setPaid(false);
        sdk.setLoginFailCode(0);
        sdk.reportedData.clear();
        sdk.performedFeatures.clear();
        sdk.orders.clear();
        // Registered before the activity is built so nothing sent during startup is lost; the
        // flattened form lets answer() find a reply by its name prefix.
        JsbBridge.setScriptCallback((name, data) -> script.add(data == null ? name : name + " " + data));
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        // Startup replies are dropped so each test only sees answers to its own calls.
        script.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Right after start() the newest dialog is the agreement dialog; the drain then runs whatever
     * the tap posted to the main thread.
     */
    private void agree() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Replies posted to the main looper reach the script list only after idle(), so every call
     * drains it before the test looks.
     */
    private void call(String name, String arg) {
        JsbBridge.sendToNative(name, arg);
        idle();
    }

    /**
     * Agreement must come first, because a login sent before it gets no answer until the tap, as
     * the first test shows.
     */
    private void login() {
        agree();
        call("login", "{}");
        script.clear();
    }

    /**
     * Returns the first reply with this name and parses the text after "name " as JSON. A missing
     * reply fails the test and prints the whole list, and data that is not JSON makes JSONObject
     * throw.
     */
    private JSONObject answer(String name) throws Exception {
        for (String message : script) {
            if (message.startsWith(name + " ")) {
                return new JSONObject(message.substring(name.length() + 1));
            }
        }
        throw new AssertionError("no " + name + " in " + script);
    }

    @Test
    public void loginWaitsForInitThenAnswersWithTheUser() throws Exception {
        // The login is held rather than refused: nothing comes back until the agreement tap. The
        // tap then answers with state 0, the SDK user's token and uid, and the platform, child
        // game and client ids the test expects.
        call("login", "{}");
        assertTrue(script.isEmpty());
        agree();
        JSONObject login = answer("login");
        assertEquals(0, login.getInt("state"));
        assertEquals(sdk.getGameUser().getToken(), login.getString("token"));
        assertEquals(sdk.getGameUser().getUid(), login.getString("uid"));
        assertEquals("1", login.getString("platformId"));
        assertEquals("2001", login.getString("childGameId"));
        assertEquals("qsydl", login.getString("clientId"));
    }

    @Test
    public void failedLoginAnswersLogoutWithState1AndTheCode() throws Exception {
        // A nonzero fail code turns the login answer into logout with state 1, carrying the code
        // through unchanged (-5 in, -5 out).
        sdk.setLoginFailCode(-5);
        agree();
        call("login", "{}");
        JSONObject logout = answer("logout");
        assertEquals(1, logout.getInt("state"));
        assertEquals(-5, logout.getInt("code"));
    }

    @Test
    public void everyWayOutAnswersLogoutState0() throws Exception {
        // Four script calls plus the SDK's own switch-account listener each send exactly one
        // logout with state 0, giving five messages; an extra message from any path would break
        // the count.
        login();
        call("logout", null);
        call("changeAccount", "{}");
        call("deleteAccount", "{}");
        call("switchAccount", "{}");
        sdk.switchAccountListener.logoutSuccess();
        idle();
        assertEquals(5, script.size());
        for (String message : script) {
            assertEquals("logout {\"state\":0}", message);
        }
    }

    @Test
    public void payPlacesTheOrderAndAnswersItsState() throws Exception {
        // With paid false the order is placed and pay answers state 1. After setPaid(true) the
        // same request answers state 0.
        login();
        call("pay", ORDER);
        GameUOrder order = sdk.orders.get(0);
        assertEquals(6.0f, order.realPayMoney, 0);
        assertEquals(60, order.gameCoin);
        assertEquals(12, order.serverId);
        assertEquals("900127", order.roleId);
        assertEquals(7, order.roleLevel);
        assertEquals("QS1", order.cpOrderId);
        assertEquals(1, answer("pay").getInt("state"));
        script.clear();
        sdk.setPaid(true);
        call("pay", ORDER);
        assertEquals(0, answer("pay").getInt("state"));
    }

    @Test
    public void payWithAMissingKeyPlacesNothing() {
        login();
        // Dropping sign makes the order incomplete; pay then places no order and sends no reply at
        // all, not even an error state.
        call("pay", ORDER.replace("\"sign\":\"9b1f\",", ""));
        assertTrue(sdk.orders.isEmpty());
        assertTrue(script.isEmpty());
    }

    @Test
    public void reportSendsTheEventsDataTypes() {
        // Only select_server and client_uplevel are recorded, as dataType 1001 and 1004;
        // enter_step and the unknown name add nothing, so two entries result. For sid "12" the
        // server entry's zoneName comes out as "s12".
        call("report", "{\"evtName\":\"select_server\",\"sid\":\"12\"}");
        call("report", "{\"evtName\":\"client_uplevel\"," + ROLE + "}");
        call("report", "{\"evtName\":\"enter_step\"," + ROLE + "}");
        call("report", "{\"evtName\":\"client_levelup_typo\"," + ROLE + "}");
        assertEquals(2, sdk.reportedData.size());
        GameUGameData server = sdk.reportedData.get(0);
        assertEquals(1001, server.dataType);
        assertEquals("s12", server.zoneName);
        GameUGameData uplevel = sdk.reportedData.get(1);
        assertEquals(1004, uplevel.dataType);
        assertEquals("900127", uplevel.roleId);
        assertEquals("青云", uplevel.roleName);
        assertEquals(7, uplevel.roleLevel);
        assertEquals("3", uplevel.vipLevel);
        assertEquals(60, uplevel.balance);
    }

    @Test
    public void rewardedVideoPlaysOnlyAfterLogin() throws Exception {
        // Before login the ad call is silently ignored. Login also sends setShowAd with the ad
        // ids. After that the same call answers both onRewardedVideoBack and showRewardedVideoAd
        // with state 0.
        call("showRewardedVideoAd", "1");
        assertTrue(script.isEmpty());
        agree();
        call("login", "{}");
        JSONObject ad = answer("setShowAd");
        assertEquals("68536", ad.getString("adAppId"));
        assertEquals("3296576633955498", ad.getString("adCodeId"));
        script.clear();
        call("showRewardedVideoAd", "1");
        assertEquals(0, answer("onRewardedVideoBack").getInt("state"));
        assertEquals(0, answer("showRewardedVideoAd").getInt("state"));
    }

    @Test
    public void shareAnswersSuccess() throws Exception {
        // The reply goes out under shareMessage, not share, with state and code both 0.
        call("share", "{}");
        JSONObject share = answer("shareMessage");
        assertEquals(0, share.getInt("state"));
        assertEquals(0, share.getInt("code"));
    }

    @Test
    public void requestUserAgreementOpensThePages() {
        // Argument "1" performs SDK feature 9, "7" does nothing at all, and "5" starts an
        // ACTION_VIEW intent for a web page instead of using an SDK feature.
        call("requestUserAgreement", "1");
        assertEquals(List.of(9), sdk.performedFeatures);
        call("requestUserAgreement", "7");
        assertEquals(List.of(9), sdk.performedFeatures);
        assertNull(shadowOf(activity).getNextStartedActivity());
        call("requestUserAgreement", "5");
        Intent icp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, icp.getAction());
        assertEquals("https://beian.miit.gov.cn/", icp.getDataString());
    }

    @Test
    public void clipboardCopyIsEchoedAndReadBack() throws Exception {
        // The first read answers state 0 with no data because the clipboard is empty. The copy
        // echoes its argument back as plain text, not JSON, and puts it on the system clipboard
        // for the next read.
        call("getTextFromClipboard", "1");
        assertEquals("getTextFromClipboard {\"state\":0}", script.get(0));
        call("copyTextToClipboard", "邀请码 QS2026");
        assertEquals("copyTextToClipboard 邀请码 QS2026", script.get(1));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 QS2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        script.clear();
        call("getTextFromClipboard", "1");
        assertEquals("邀请码 QS2026", answer("getTextFromClipboard").getString("data"));
    }

    @Test
    public void deviceCallsReachTheDevice() throws Exception {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The argument "heavy" gives a 30 ms vibration; vibrateLong takes no argument and gives
        // 400 ms.
        call("vibrateShort", "heavy");
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
        call("vibrateLong", null);
        assertEquals(400, shadowOf(vibrator).getMilliseconds());

        BatteryManager battery = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42);
        shadowOf(battery).setIsCharging(true);
        // level is the capacity property set above (42) and isCharging the battery manager's
        // charging state.
        call("getBattleryInfo", null);
        assertEquals(42, answer("getBattleryInfo").getInt("level"));
        assertTrue(answer("getBattleryInfo").getBoolean("isCharging"));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network reports "wifi"; with no active network the answer is "none".
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        call("getNetworkType", null);
        assertEquals("wifi", answer("getNetworkType").getString("networkType"));
        script.clear();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        call("getNetworkType", null);
        assertEquals("none", answer("getNetworkType").getString("networkType"));
    }

    @Test
    public void toastAndKeepScreenOn() {
        call("showToast", "欢迎回来");
        assertEquals("欢迎回来", ShadowToast.getTextOfLatestToast());
        call("setKeepScreenOn", "1");
        // Argument "1" sets FLAG_KEEP_SCREEN_ON on the window and "0" clears it again.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        call("setKeepScreenOn", "0");
        assertFalse((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void staticCallsGiveTheDevicesValues() {
        assertEquals(Build.BRAND, AppBridge.getDeviceBrand());
        assertEquals(Build.MODEL, AppBridge.getDeviceModel());
    }

    @Test
    public void backKeyShowsTheSdksExitDialog() {
        // Back neither finishes the activity nor passes through; it opens the SDK's exit dialog.
        activity.onBackPressed();
        idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unknownCallThrows() {
        // An unregistered name throws a RuntimeException straight out of sendToNative, before any
        // looper drain.
        assertThrows(RuntimeException.class, () -> JsbBridge.sendToNative("noSuchCall", "1"));
    }

    @Test
    public void helpersHandleBadInput() {
        // Unparsable text gives null rather than an exception, and a null object gives an empty
        // string.
        assertNull(AppHelper.string2json("not json"));
        assertEquals("", AppHelper.json2string(null));
    }
}
