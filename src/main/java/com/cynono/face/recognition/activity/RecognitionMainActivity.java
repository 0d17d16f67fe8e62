/*
 * Runs the face verification start screen. It reads the name, id number, account and type from the
 * launching intent and shows them. On start it checks the agreement box, asks for camera
 * permission, gets a certifyId through the FaceRecognitionManager callback, runs ZIMFacade
 * verification, then asks the callback for the final result. That result opens
 * RecognitionResultActivity, and the result code it returns decides whether this screen stays for
 * a retry, logs out or closes. Each step is reported to AppQualityManager, and failures also go to
 * dataReport(0, type). Help text is fetched once, cached and shown in a reused dialog.
 */
package com.cynono.face.recognition.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.games37.h5gamessdk.manager.AppQualityEvent;
import com.games37.h5gamessdk.manager.AppQualityManager;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.cynono.face.recognition.dialog.CommonDialog;
import com.cynono.face.recognition.dialog.DialogParams;
import com.cynono.face.recognition.manager.FaceRecognitionManager;
import com.cynono.face.recognition.network.ICallback;
import com.cynono.face.recognition.network.RecognitionResult;
import com.galrotor.base.common.util.ResourceUtils;
import com.galrotor.base.permissions.OnPermissionRequestListener;
import com.galrotor.base.permissions.PermissionResult;
import com.galrotor.component.sqpermissions.SQPermissions;

import java.util.HashMap;
import java.util.Map;

/**
 * 人脸识别主流程首页。
 */
public class RecognitionMainActivity extends FragmentActivity {

    private final String TAG = RecognitionMainActivity.class.getSimpleName();

    public static final String USER_NAME_KEY = "USER_NAME_KEY"; // 认证姓名
    public static final String USER_ID_CARD_KEY = "USER_ID_CARD_KEY"; // 认证身份证号
    public static final String USER_ACCOUNT_KEY = "USER_ACCOUNT_KEY"; // 被认证的游戏账号id
    public static final String RECOGNITION_TYPE_KEY = "RECOGNITION_TYPE_KEY"; // 认证类型
    // 核查认证
    public static final String RECOGNITION_TYPE_INSPECTION = "0";
    // 防刷认证
    public static final String RECOGNITION_TYPE_ANTI_BRUSH = "1";

    private String userName;
    private String userIdCard;
    private String userAccount;
    /**
     * The default "0" only survives when there is no intent; otherwise initData overwrites it with
     * the extra, which is null if the extra was not set.
     */
    private String recognitionType = RECOGNITION_TYPE_INSPECTION;
    private Button btnStart;
    private CommonDialog helpDialog; // 常见问题弹层
    /**
     * Empty or null means the help text has not been loaded yet; handleHelpDialog uses that to
     * decide whether to fetch it.
     */
    private String helpContent; // 常见问题内容
    private ImageView ivBack;
    private TextView tvHint;
    private TextView tvHelp;
    private CheckBox cbAgree;
    private TextView tvName;
    private TextView tvIdCard;

    @Override
    protected void attachBaseContext(Context base) {
        // Every resource lookup in this activity goes through the wrapped context returned here.
        super.attachBaseContext(ResourceUtils.createDefaultFontSizeConfigurationContext(base));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(ResourceMan.getLayoutId(this, "sq_h5_sdk_activity_recognition_main"));
        // initData must run before initView, because initView formats the hint and fills the text
        // views from the fields initData sets.
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null) {
            userName = getIntent().getStringExtra(USER_NAME_KEY);
            userIdCard = getIntent().getStringExtra(USER_ID_CARD_KEY);
            userAccount = getIntent().getStringExtra(USER_ACCOUNT_KEY);
            recognitionType = getIntent().getStringExtra(RECOGNITION_TYPE_KEY);
        } else if (FaceRecognitionManager.getInstance().getFaceRecognitionCallback() != null) {
            // With no intent the fields stay null, and the callback is told through dataReport
            // with code 0 and the default type.
            FaceRecognitionManager.getInstance().getFaceRecognitionCallback().dataReport(0, recognitionType);
        }
        // initView calls indexOf and length() on userAccount, so a missing account is turned into
        // an empty string instead of null.
        if (userAccount == null) {
            userAccount = "";
        }
        AppQualityManager.report(AppQualityEvent.RECOGNITION_MAIN_UI_ENTERED);
        // 阿里人脸识别初始化
        try {
            // The ZIMFacade install has to succeed before getMetaInfos and verify are used later.
            // A failure here is only logged and reported, and the screen still opens.
            ZIMFacade.install(this);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> extraList = new HashMap<>();
            extraList.put("msg", e.getMessage());
            AppQualityManager.report(AppQualityEvent.RECOGNITION_MAIN_UI_ALI_INSTALL_ERROR, extraList);
            if (FaceRecognitionManager.getInstance().getFaceRecognitionCallback() != null) {
                FaceRecognitionManager.getInstance().getFaceRecognitionCallback().dataReport(0, recognitionType);
            }
        }
    }

    private void initView() {
        ivBack = findViewById(ResourceMan.getResourceId(this, "iv_recognition_title_back"));
        // The screen finishes first and then notifies the callback. The back event is reported
        // only when a callback is registered.
        ivBack.setOnClickListener((v) -> {
            finish();
            if (FaceRecognitionManager.getInstance().getFaceRecognitionCallback() != null) {
                AppQualityManager.report(AppQualityEvent.RECOGNITION_MAIN_UI_BACK_CLICKED);
                FaceRecognitionManager.getInstance().getFaceRecognitionCallback().recognitionBack();
            }
        });
        tvHint = findViewById(ResourceMan.getResourceId(this, "tv_recognition_main_hint"));
        String hintStr = getString(ResourceMan.getStringId(this, "sq_h5_sdk_face_recognition_start_hint"), userAccount);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hintStr);
        // The span colours the first place the account appears in the formatted hint. For example,
        // with account "abc123" placed at index 8, the span covers indexes 8 to 14. With an empty
        // account, startIndex is 0 and the span is empty.
        int startIndex = hintStr.indexOf(userAccount);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(ResourceMan.getColorId(this, "sq_h5_sdk_face_recognition_color_cyan"))), startIndex, startIndex + userAccount.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvHint.setText(spannableStringBuilder);
        tvName = findViewById(ResourceMan.getResourceId(this, "tv_recognition_main_name"));
        tvName.setText(userName);
        tvIdCard = findViewById(ResourceMan.getResourceId(this, "tv_recognition_main_id"));
        tvIdCard.setText(userIdCard);
        tvHelp = findViewById(ResourceMan.getResourceId(this, "tv_recognition_title_help"));
        tvHelp.setOnClickListener((v) -> handleHelpDialog());
        cbAgree = findViewById(ResourceMan.getResourceId(this, "cb_recognition_main_agree"));
        btnStart = findViewById(ResourceMan.getResourceId(this, "btn_recognition_main_start"));
        btnStart.setOnClickListener((v) -> startRecognition());
    }

    private void startRecognition() {
        // 事件上报:人脸识别UI开始认证点击
        Map<String, String> extraList = new HashMap<>();
        // The click is reported before the agreement check, so taps with the box unchecked are
        // counted too, with the disagree text as the message.
        extraList.put("msg", cbAgree.isChecked() ? getString(ResourceMan.getStringId(this, "sq_h5_sdk_face_recognition_event_agreement_agree")) : getString(ResourceMan.getStringId(this, "sq_h5_sdk_face_recognition_event_agreement_disagree")));
        AppQualityManager.report(AppQualityEvent.RECOGNITION_MAIN_UI_START_VERIFY_CLICKED, extraList);
        if (cbAgree.isChecked()) {
            // 申请相机权限，授权后开始识别
            SQPermissions.requestCameraPermission(this, 1, new OnPermissionRequestListener() {
                @Override
                public void onPermissionRequestResult(PermissionResult permissionResult) {
                    // Only a result of 0 goes on to verification. Any other value shows the toast,
                    // and the user has to tap start again after changing settings.
                    if (permissionResult.result == 0) {
                        initRecognition();
                    } else {
                        CommonUtils.showToast(RecognitionMainActivity.this, "请前往手机-设置中开启相机权限。");
                    }
                }
            });
        } else {
            CommonUtils.showToast(this, getString(ResourceMan.getStringId(this, "sq_h5_sdk_face_recognition_agreement_agree")));
        }
    }

    private void initRecognition() {
        // Both the certifyId and the result come from the callback, so with none registered the
        // tap does nothing.
        if (FaceRecognitionManager.getInstance().getFaceRecognitionCallback() == null) {
            return;
        }
        // The meta info is read once and passed to both the certifyId request and the later result
        // query, so both calls see the same device data.
        String metaInfo = ZIMFacade.getMetaInfos(getApplication());
        // 请求认证 certifyId
        FaceRecognitionManager.getInstance().getFaceRecognitionCallback().requestCertifyId(this, userIdCard, userName,
            metaInfo, new ICallback<String>() {
                @Override
                public void onSuccess(String certifyId) {
                    Logger.i(TAG, "initRecognition(),开始人脸识别，certifyId=" + certifyId);
                    // 事件上报:获取certifyId成功
                    Map<String, String> extraList = new HashMap<>();
                    extraList.put("certifyId", certifyId);
                    AppQualityManager.report(AppQualityEvent.RECOGNITION_MAIN_UI_GET_CERTIFY_ID_SUCCESS, extraList);
                    // The verify callback gets the certifyId from the closure, so each
                    // verification is tied to the id just issued.
                    ZIMFacadeBuilder.create(RecognitionMainActivity.this).verify(certifyId, false, zimResponse -> {
                        Logger.i(TAG, "initRecognition(),识别结果:code=" + zimResponse.code + ",msg=" + zimResponse.msg + ",reason=" + zimResponse.reason + ",deviceToken=" + zimResponse.deviceToken);
                        // 事件上报:阿里返回
                        Map<String, String> extraList1 = new HashMap<>();
                        extraList1.put("code", zimResponse.code + "");
                        extraList1.put("msg", zimResponse.reason);
                        AppQualityManager.report(AppQualityEvent.RECOGNITION_MAIN_UI_GET_ALI_RESPONSE, extraList1);
                        // A code of 1003 stops the flow here without querying a result, so no
                        // result page opens. Every other code goes on to the query.
                        if (zimResponse.code != 1003) {
                            handleRecognitionResult(metaInfo, certifyId, zimResponse.code);
                        }
                        // The lambda returns true for every response, including 1003.
                        return true;
                    });
                }

                @Override
                public void onFail(String message) {
                    Logger.i(TAG, "initRecognition(), 接口访问异常，message=" + message);
                    CommonUtils.showToast(RecognitionMainActivity.this, message);
                    // 事件上报:获取certifyId失败
                    Map<String, String> extraList = new HashMap<>();
                    extraList.put("msg", message);
                    AppQualityManager.report(AppQualityEvent.RECOGNITION_MAIN_UI_GET_CERTIFY_ID_FAILED, extraList);
                    // On failure the user stays on this screen, sees the message as a toast, and
                    // can tap start again for a new certifyId.
                    FaceRecognitionManager.getInstance().getFaceRecognitionCallback().dataReport(0, recognitionType);
                }
            });
    }

    private void handleRecognitionResult(String metaInfo, String certifyId, int code) {
        // Only code 1000 is sent as "1"; every other code, such as 1001, is sent as "0".
        String certifyCode = code == 1000 ? "1" : "0";
        FaceRecognitionManager.getInstance().getFaceRecognitionCallback().requestRecognitionResult(this, userIdCard, userName,
            recognitionType, metaInfo, certifyId, certifyCode, new ICallback<RecognitionResult>() {
                @Override
                public void onSuccess(RecognitionResult result) {
                    Logger.i(TAG, "handleRecognitionResult(),人脸识别结果查询成功，certifyId=" + certifyId);
                    // 事件上报:阿里返回
                    Map<String, String> extraList1 = new HashMap<>();
                    extraList1.put("code", result.getCode() + "");
                    extraList1.put("msg", result.getMessage());
                    AppQualityManager.report(AppQualityEvent.RECOGNITION_MAIN_UI_VERIFY_ALI_RESPONSE_SUCCESS, extraList1);
                    // 既非认证成功也非认证失败时上报数据
                    if ((result.getCode() != 1 && result.getCode() != 101)) {
                        // Codes 1 and 101 are the two values RecognitionResultActivity shows as
                        // success and failure; any other code is reported here before the result
                        // page opens.
                        FaceRecognitionManager.getInstance().getFaceRecognitionCallback().dataReport(0, recognitionType);
                    }
                    // 查询成功，去往结果页
                    Intent intent = new Intent(RecognitionMainActivity.this, RecognitionResultActivity.class);
                    intent.putExtra("RECOGNITION_RESULT_KEY_CODE", result.getCode());
                    intent.putExtra("RECOGNITION_RESULT_KEY_MESSAGE", result.getMessage());
                    // The request code 1000 is not checked in onActivityResult; only the result
                    // code matters there.
                    startActivityForResult(intent, 1000);
                }

                @Override
                public void onFail(String message) {
                    Logger.i(TAG, "handleRecognitionResult(),人脸识别结果查询失败，message=" + message);
                    // 事件上报:阿里返回
                    Map<String, String> extraList1 = new HashMap<>();
                    extraList1.put("msg", message);
                    AppQualityManager.report(AppQualityEvent.RECOGNITION_MAIN_UI_VERIFY_ALI_RESPONSE_FAILED, extraList1);
                    // 其他异常，去往结果页，上报埋点
                    Intent intent = new Intent(RecognitionMainActivity.this, RecognitionResultActivity.class);
                    // A code of -1 matches neither 1 nor 101, so the result page shows its
                    // other-outcome layout with this message.
                    intent.putExtra("RECOGNITION_RESULT_KEY_CODE", -1);
                    intent.putExtra("RECOGNITION_RESULT_KEY_MESSAGE", message);
                    startActivityForResult(intent, 1000);
                    FaceRecognitionManager.getInstance().getFaceRecognitionCallback().dataReport(0, recognitionType);
                }
            });
    }

    /**
     * 物理返回键处理
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and the callback is notified afterwards, as
        // with the title back button.
        super.onBackPressed();
        if (FaceRecognitionManager.getInstance().getFaceRecognitionCallback() != null) {
            AppQualityManager.report(AppQualityEvent.RECOGNITION_MAIN_UI_BACK_CLICKED);
            FaceRecognitionManager.getInstance().getFaceRecognitionCallback().recognitionBack();
        }
    }

    /**
     * 结果页回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i(TAG, "onActivityResult()：resultCode=" + resultCode);
        // A retry (1001) keeps this screen open so start can be tapped again. A logout (1003)
        // calls logoutClick and closes. Every other code, including back-to-game 1002 and a
        // cancelled result of 0, just closes.
        if (1001 == resultCode) {
            // 重试
            super.onActivityResult(requestCode, resultCode, data);
        } else if (1003 == resultCode) {
            // 退出账号
            if (FaceRecognitionManager.getInstance().getFaceRecognitionCallback() != null) {
                FaceRecognitionManager.getInstance().getFaceRecognitionCallback().logoutClick();
            }
            finish();
        } else {
            // 回到游戏按钮
            finish();
        }
    }

    /**
     * 常见问题处理
     */
    private void handleHelpDialog() {
        if (TextUtils.isEmpty(helpContent)) {
            // 没有常见问题内容时先请求，再展示弹窗
            if (FaceRecognitionManager.getInstance().getFaceRecognitionCallback() != null) {
                // A failure message is cached as the help content too. After a failed fetch, later
                // taps show that message again and do not request the text again.
                FaceRecognitionManager.getInstance().getFaceRecognitionCallback().requestHelp(this, new ICallback<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        helpContent = msg;
                        showHelpDialog();
                    }

                    @Override
                    public void onFail(String message) {
                        helpContent = message;
                        showHelpDialog();
                    }
                });
            }
        } else {
            // Non-empty content is reused, so the help text is fetched at most once per activity
            // instance when the first fetch succeeds.
            showHelpDialog();
        }
    }

    /**
     * 展示常见问题弹窗
     */
    private void showHelpDialog() {
        // The dialog is built once and then fully reconfigured on each show, so later calls pick
        // up any new helpContent.
        if (helpDialog == null) {
            helpDialog = new CommonDialog(this);
        }
        helpDialog.setTitle(getString(ResourceMan.getStringId(this, "sq_h5_sdk_face_recognition_dialog_common_question_title")))
            .setMessage(helpContent)
            .setCancelType(false)
            .setConfirmContent(getString(ResourceMan.getStringId(this, "sq_h5_sdk_face_recognition_dialog_know")))
            .setButtonType(DialogParams.ButtonType.ONLY_CONFIRM)
            .setConfirmClickListener((dialog -> helpDialog.dismiss()))
            .show();
    }
}
