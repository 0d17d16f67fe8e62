/*
 * Tests the face-recognition pages with Server as the callback that FaceRecognitionManager calls
 * for each network and navigation step, so every request is recorded and answered at once.
 * RecognitionMainActivity is built from an intent holding the user's name, id card and account.
 * Ticking the agreement and pressing start first asks for a certify id, then runs ZIMFacade
 * verification with the code set through setVerifyCode. Depending on that code it queries the
 * result and opens RecognitionResultActivity. That page's buttons finish with result codes 1001 to
 * 1003, which the main page handles in onActivityResult.
 */
package com.cynono.face.recognition.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.face.api.ZIMFacade;
import com.branefen.baselibs.utils.ResourceMan;
import com.cynono.face.recognition.callback.IFaceRecognitionCallback;
import com.cynono.face.recognition.manager.FaceRecognitionManager;
import com.cynono.face.recognition.network.ICallback;
import com.cynono.face.recognition.network.RecognitionResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionTest {
    private final Server server = new Server();

    /** The SDK's side: records each request and answers it. */
    private static class Server implements IFaceRecognitionCallback {
        final List<String> calls = new ArrayList<>();
        /**
         * When set, requestCertifyId fails with this text instead of answering "cert-" plus the id
         * card.
         */
        String certifyFailure;

        public void dataReport(int status, String recognitionType) {
            calls.add("dataReport");
        }

        public void recognitionBack() {
            calls.add("back");
        }

        public void serviceClick(Activity activity) {
            calls.add("service");
        }

        public void logoutClick() {
            calls.add("logout");
        }

        public void requestHelp(Activity activity, ICallback<String> callback) {
            calls.add("help");
            // The text the help dialog is expected to show.
            callback.onSuccess("请在光线充足处正对屏幕");
        }

        public void requestCertifyId(Activity activity, String idCard, String name, String metaInfo, ICallback<String> callback) {
            calls.add("certify " + idCard + " " + name + " " + metaInfo);
            if (certifyFailure != null) {
                callback.onFail(certifyFailure);
            } else {
                callback.onSuccess("cert-" + idCard);
            }
        }

        public void requestRecognitionResult(Activity activity, String idCard, String name, String recognitionType, String metaInfo,
                                             String certifyId, String certifyCode, ICallback<RecognitionResult> callback) {
            calls.add("result " + certifyId + " " + certifyCode);
            // Certify code "1" gives result code 1 and any other gives 101; the message is a fixed
            // prefix plus the code.
            callback.onSuccess(new RecognitionResult("1".equals(certifyCode) ? 1 : 101, "结果" + certifyCode));
        }
    }

    @Before
    public void register() {
        FaceRecognitionManager.getInstance().setFaceRecognitionCallback(server);
        // Verify code 1000 makes the main page query the result with certify code "1", so a test
        // that sets nothing else ends on a passed result.
        ZIMFacade.setVerifyCode(1000);
    }

    /**
     * The account is the part of the hint that gets coloured; the name and id card fill the text
     * views and are also passed to requestCertifyId.
     */
    private RecognitionMainActivity mainPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecognitionMainActivity.class)
                .putExtra(RecognitionMainActivity.USER_NAME_KEY, "李明")
                .putExtra(RecognitionMainActivity.USER_ID_CARD_KEY, "110101199003071234")
                .putExtra(RecognitionMainActivity.USER_ACCOUNT_KEY, "qs_ab12");
        return Robolectric.buildActivity(RecognitionMainActivity.class, intent).setup().get();
    }

    /**
     * Looks a view up by its resource name through ResourceMan instead of a generated id constant.
     */
    private static <T extends View> T view(Activity activity, String id) {
        return activity.findViewById(ResourceMan.getResourceId(activity, id));
    }

    private static String string(Activity activity, String name) {
        return activity.getString(ResourceMan.getStringId(activity, name));
    }

    /**
     * Grants the camera permission, ticks the agreement box and presses start; the whole request
     * chain then runs inside that click.
     */
    private void startTicked(RecognitionMainActivity main) {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        view(main, "cb_recognition_main_agree").performClick();
        view(main, "btn_recognition_main_start").performClick();
    }

    @Test
    public void mainPageShowsTheAccountColouredAndTheUser() {
        RecognitionMainActivity main = mainPage();
        TextView hint = view(main, "tv_recognition_main_hint");
        Spanned text = (Spanned) hint.getText();
        // The first foreground span must cover exactly the account text and carry the cyan colour
        // resource.
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals("qs_ab12", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        assertEquals(main.getColor(ResourceMan.getColorId(main, "sq_h5_sdk_face_recognition_color_cyan")), span.getForegroundColor());
        assertEquals("李明", ((TextView) view(main, "tv_recognition_main_name")).getText().toString());
        assertEquals("110101199003071234", ((TextView) view(main, "tv_recognition_main_id")).getText().toString());
    }

    @Test
    public void startWithoutAgreementOnlyShowsTheHint() {
        RecognitionMainActivity main = mainPage();
        // Without the tick, start only shows the agree-first hint and sends the server nothing.
        view(main, "btn_recognition_main_start").performClick();
        assertEquals(string(main, "sq_h5_sdk_face_recognition_agreement_agree"), ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls.isEmpty());
    }

    @Test
    public void passedVerificationQueriesTheResultAndOpensTheResultPage() {
        RecognitionMainActivity main = mainPage();
        startTicked(main);
        // The meta info passed to requestCertifyId is whatever ZIMFacade reports for the
        // application.
        String meta = ZIMFacade.getMetaInfos(main.getApplication());
        // The certify id is requested first, and its answer becomes the certifyId of the result
        // query that follows.
        assertEquals(List.of("certify 110101199003071234 李明 " + meta, "result cert-110101199003071234 1"), server.calls);
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(RecognitionResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("RECOGNITION_RESULT_KEY_CODE", -1));
        assertEquals("结果1", result.getStringExtra("RECOGNITION_RESULT_KEY_MESSAGE"));
    }

    @Test
    public void verifyCodeDecidesTheQuery() {
        RecognitionMainActivity main = mainPage();
        // Code 1001 still queries the result, but with certify code "0". Code 1003 stops after the
        // certify request, leaving one recorded call. The box stays ticked, so the second press
        // needs no new tick.
        ZIMFacade.setVerifyCode(1001);
        startTicked(main);
        assertEquals("result cert-110101199003071234 0", server.calls.get(1));
        server.calls.clear();
        ZIMFacade.setVerifyCode(1003);
        view(main, "btn_recognition_main_start").performClick();
        assertEquals(1, server.calls.size());
    }

    @Test
    public void failedCertifyIdShowsItsMessageAndReports() {
        server.certifyFailure = "网络异常";
        RecognitionMainActivity main = mainPage();
        startTicked(main);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // The failure text is shown as a toast, and dataReport follows right after the certify
        // request; no result page is started.
        assertEquals("dataReport", server.calls.get(1));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void helpIsAskedOnceThenShownAgain() {
        RecognitionMainActivity main = mainPage();
        // The first click asks the server for help; the second click shows the same dialog again
        // without a new request, so calls holds "help" once.
        view(main, "tv_recognition_title_help").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(hasText(dialog.getWindow().getDecorView(), "请在光线充足处正对屏幕"));
        dialog.dismiss();
        view(main, "tv_recognition_title_help").performClick();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("help"), server.calls);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given text exactly.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the result code is passed; the icon, message and visible buttons all come from the
     * page's handling of that code.
     */
    private static RecognitionResultActivity resultPage(int code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecognitionResultActivity.class)
                .putExtra("RECOGNITION_RESULT_KEY_CODE", code);
        return Robolectric.buildActivity(RecognitionResultActivity.class, intent).setup().get();
    }

    /** The icon, the message and which of retry, back to game, exit account and the failure hint show. */
    private static String state(RecognitionResultActivity page) {
        ImageView icon = view(page, "iv_recognition_result_icon");
        // The icon is named by the resource entry its drawable was created from, which the shadow
        // records.
        StringBuilder state = new StringBuilder(page.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId()));
        state.append(' ').append(((TextView) view(page, "tv_recognition_result_message")).getText());
        for (String id : new String[]{"btn_recognition_result_retry", "btn_recognition_result_back_game",
                "btn_recognition_result_exit_account", "ll_recognition_result_failed"}) {
            // Each of the four views adds " 1" if visible and " 0" otherwise, in the order listed.
            state.append(view(page, id).getVisibility() == View.VISIBLE ? " 1" : " 0");
        }
        return state.toString();
    }

    @Test
    public void resultPageShowsEachState() {
        // Code 1 shows only back to game. Code 101 shows retry, exit account and the failure hint.
        // Another code such as 7 shows only retry, with the query-failed message and time-out
        // icon.
        assertEquals("sq_h5_sdk_icon_recognition_success 认证成功 0 1 0 0", state(resultPage(1)));
        assertEquals("sq_h5_sdk_icon_recognition_failed 认证失败 1 0 1 1", state(resultPage(101)));
        assertEquals("sq_h5_sdk_icon_recognition_time_out 认证结果查询失败，请重试 1 0 0 0", state(resultPage(7)));
    }

    @Test
    public void resultPageButtonsAnswerTheMainPage() {
        String[] buttons = {"btn_recognition_result_retry", "btn_recognition_result_back_game", "btn_recognition_result_exit_account"};
        for (int i = 0; i < buttons.length; i++) {
            RecognitionResultActivity page = resultPage(101);
            view(page, buttons[i]).performClick();
            // Retry, back to game and exit account give result codes 1001, 1002 and 1003 in that
            // order, and each finishes the page.
            assertEquals(1001 + i, shadowOf(page).getResultCode());
            assertTrue(page.isFinishing());
        }
        RecognitionResultActivity page = resultPage(101);
        // Contact service calls the server's serviceClick and leaves the page open.
        view(page, "tv_recognition_result_contact_service").performClick();
        assertEquals(List.of("service"), server.calls);
        assertFalse(page.isFinishing());

        RecognitionMainActivity main = mainPage();
        // With request code 1000, result 1001 keeps the main page open, while 1003 calls
        // logoutClick and finishes it.
        main.onActivityResult(1000, 1001, null);
        assertFalse(main.isFinishing());
        main.onActivityResult(1000, 1003, null);
        assertTrue(server.calls.contains("logout"));
        assertTrue(main.isFinishing());
    }
}
