/*
 * Drives each module once under Robolectric and prints the results instead of asserting them. The
 * modules are a captcha page answered through its JavaScript bridge, face recognition from the
 * main page through the result page back to the game, the web page opener, the screen-support
 * listener and full screen, the duration timer over five minutes of looper time, and the device
 * info getters. Every page is built by open from the last intent its caller started, so each step
 * relies on the step before it having called startActivity.
 */
package com.galrotor.qsydl;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.branefen.baselibs.utils.DeviceInfoUitls;
import com.branefen.baselibs.utils.GameDurationTimer;
import com.branefen.baselibs.utils.ResourceMan;
import com.cynono.anit.brush.manager.AntiBrushManager;
import com.cynono.anit.brush.webview.IdentifyJsApi;
import com.cynono.face.recognition.activity.RecognitionMainActivity;
import com.cynono.face.recognition.callback.IFaceRecognitionCallback;
import com.cynono.face.recognition.manager.FaceRecognitionManager;
import com.cynono.face.recognition.network.ICallback;
import com.cynono.face.recognition.network.RecognitionResult;
import com.galrotor.component.screensupport.impl.ScreenSupportImpl;
import com.game.usdk.weidget.webview.WebViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts each of the SDK's modules once, as the SDK's core would, and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesExample {

    @Test
    public void run() {
        // Every module is started from this activity, and open reads the intents it started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        System.out.println("== captcha");
        // The callback is set before the page is shown so that the captcha answer reaches it.
        AntiBrushManager.getInstance().setIdentifyCallback(result -> System.out.println("callback: " + result));
        AntiBrushManager.getInstance().showIdentifyCodePage(host, false, "1001", "2001");
        Activity captcha = open(host);
        // View ids are looked up by resource name at run time through ResourceMan.
        WebView captchaView = captcha.findViewById(ResourceMan.getResourceId(captcha, "web_view_identify_code"));
        // After printing the loaded URL, the test calls the page's identifyJsApi bridge directly
        // with a ret 0 JSON answer, as the page's script would.
        System.out.println("loads: " + shadowOf(captchaView).getLastLoadedUrl());
        ((IdentifyJsApi) shadowOf(captchaView).getJavascriptInterface("identifyJsApi"))
                .identifyResult("{\"ret\":0,\"appid\":\"190000000\",\"ticket\":\"t03Xa9\",\"randstr\":\"@k9Q\"}");
        // Runs what the answer posted to the main looper before the page's finishing state is
        // read.
        idle();
        System.out.println("page closed: " + captcha.isFinishing() + ", processing: " + AntiBrushManager.getInstance().isAntiBrushProcessing());

        System.out.println("== face recognition");
        FaceRecognitionManager.getInstance().setFaceRecognitionCallback(new ServerCallback());
        // Robolectric reports a permission as denied until the test grants it, so the camera
        // permission is granted up front.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.startActivity(new Intent(host, RecognitionMainActivity.class)
                .putExtra(RecognitionMainActivity.USER_NAME_KEY, "李明")
                .putExtra(RecognitionMainActivity.USER_ID_CARD_KEY, "110101199003071234")
                .putExtra(RecognitionMainActivity.USER_ACCOUNT_KEY, "qs_ab12"));
        Activity main = open(host);
        System.out.println("hint: " + text(main, "tv_recognition_main_hint"));
        // The agreement box is clicked before start, in the order a user would use. ServerCallback
        // then answers the certify id and result requests.
        main.findViewById(ResourceMan.getResourceId(main, "cb_recognition_main_agree")).performClick();
        main.findViewById(ResourceMan.getResourceId(main, "btn_recognition_main_start")).performClick();
        // The result page is started from main, not from host, so it is read from main's started
        // intents.
        Activity result = open(main);
        System.out.println("result page: " + text(result, "tv_recognition_result_message"));
        result.findViewById(ResourceMan.getResourceId(result, "btn_recognition_result_back_game")).performClick();
        // Robolectric does not deliver a finished activity's result by itself, so the test hands
        // it to main by hand. result.getIntent() identifies the request, the result code comes
        // from the result page, and the data intent is null.
        shadowOf(main).receiveResult(result.getIntent(), shadowOf(result).getResultCode(), null);
        System.out.println("back to game, main page closed: " + main.isFinishing());

        System.out.println("== web page");
        WebViewUtils.startWebView(host, "https://h5.game.example/notice.html", "公告", null);
        Activity web = open(host);
        // The page's root is the first child of the content frame. Its child 0 is the title
        // TextView and its child 1 is the WebView, the same layout that WebViewUtilsTest checks.
        ViewGroup page = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("title: " + ((TextView) page.getChildAt(0)).getText()
                + ", loads: " + shadowOf((WebView) page.getChildAt(1)).getLastLoadedUrl());

        System.out.println("== screen support");
        // visible() is left out here so the listener is registered before the window is attached.
        // The later visible() call then causes the first layout it reports.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start().resume();
        ScreenSupportImpl screenSupport = new ScreenSupportImpl();
        screenSupport.registerListener(controller.get(), screen -> System.out.println("listener: " + screen));
        controller.visible();
        idle();
        // A plain Activity has no action bar, so setFullScreen succeeds here. ScreenSupportTest
        // shows that a themed activity with an action bar throws.
        screenSupport.setFullScreen(controller.get(), true);
        System.out.println("full screen: " + ((controller.get().getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0));

        System.out.println("== game duration timer");
        GameDurationTimer.addTimer(new GameDurationTimer(2, (partial, total, foreground) ->
                System.out.println("reported " + partial + " of " + total + " minutes")));
        GameDurationTimer.enable(true);
        GameDurationTimer.start();
        // idleFor moves the paused looper's clock forward five minutes and runs every task due in
        // that span. The timer's callbacks fire as they would over real minutes, without the test
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        GameDurationTimer.stop();

        System.out.println("== device info");
        System.out.println("platform: " + DeviceInfoUitls.getDevicePlate());
        System.out.println("union id: " + DeviceInfoUitls.getUnionDeviceId(host));
        System.out.println("union id 2: " + DeviceInfoUitls.getUnionDeviceId2(host, "oaid-5f2c"));
        System.out.println("resolution: " + DeviceInfoUitls.getScreenResolution(host));
    }

    /** Builds the activity that 'from' started last. */
    @SuppressWarnings("unchecked")
    private static Activity open(Activity from) {
        // Takes the next started intent and removes it from the queue. If nothing was started,
        // intent is null and the next line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("opens: " + intent.getComponent().getShortClassName());
        try {
            // Builds the named class with the same intent, so the new activity sees the caller's
            // extras, and setup runs it through to visible. The cast is unchecked because
            // Class.forName returns Class<?>.
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static CharSequence text(Activity activity, String id) {
        // The view must be a TextView; any other type throws ClassCastException.
        return ((TextView) activity.findViewById(ResourceMan.getResourceId(activity, id))).getText();
    }

    private static void idle() {
        // Runs only tasks that are due at the looper's current time; delayed tasks wait, unlike
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers as the SDK's server would. */
    private static class ServerCallback implements IFaceRecognitionCallback {
        public void dataReport(int status, String recognitionType) {
            System.out.println("dataReport " + status + " " + recognitionType);
        }

        /**
         * These callbacks do nothing, so any of them the flow calls leaves no trace in the output.
         */
        public void recognitionBack() {
        }

        public void serviceClick(Activity activity) {
        }

        public void logoutClick() {
        }

        public void requestHelp(Activity activity, ICallback<String> callback) {
        }

        public void requestCertifyId(Activity activity, String idCard, String name, String metaInfo, ICallback<String> callback) {
            System.out.println("requestCertifyId " + idCard + " " + name + " " + metaInfo);
            // The certify id is "cert" followed by the hex of (idCard + name).hashCode(). String
            // hashing is fixed by the Java language, so the same person always gets the same id.
            callback.onSuccess("cert" + Integer.toHexString((idCard + name).hashCode()));
        }

        public void requestRecognitionResult(Activity activity, String idCard, String name, String recognitionType,
                                             String metaInfo, String certifyId, String certifyCode,
                                             ICallback<RecognitionResult> callback) {
            System.out.println("requestRecognitionResult " + certifyId + " certifyCode=" + certifyCode);
            // Only certifyCode "1" passes, with status 1. Any other code, null included, gives
            // status 101, because "1".equals(null) is false.
            callback.onSuccess("1".equals(certifyCode) ? new RecognitionResult(1, "") : new RecognitionResult(101, ""));
        }
    }
}
