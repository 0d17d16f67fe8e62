/*
 * Shows the result of one verification attempt that RecognitionMainActivity passes in as an int
 * code and an optional message. Code 1 gets the success layout, 101 the failure layout, and any
 * other value a third layout. Each button stores a result code (1001 retry, 1002 back to game,
 * 1003 exit account) and finishes, so the launching screen decides what happens next in its
 * onActivityResult. The back key is overridden to do nothing, so these buttons are the only way
 * out.
 */
package com.cynono.face.recognition.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.games37.h5gamessdk.manager.AppQualityEvent;
import com.games37.h5gamessdk.manager.AppQualityManager;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.cynono.face.recognition.manager.FaceRecognitionManager;
import com.galrotor.base.common.util.ResourceUtils;

/**
 * 人脸识别流程结果页。
 */
public class RecognitionResultActivity extends FragmentActivity {

    private final String TAG = RecognitionResultActivity.class.getSimpleName();

    /**
     * Holds the code that picks the layout in refreshResult. It is 1 for success, 101 for failure,
     * and anything else for the other layout.
     */
    private int recognitionResultCode;
    /**
     * May be null or empty, and each layout method then falls back to its own string resource.
     */
    private String recognitionResultMessage;
    private ImageView ivIcon;
    private TextView tvMessage;
    private LinearLayout llFailed; // 失败提示
    private Button btnRetry;
    private Button btnExitAccount;
    private Button btnBackGame;
    private TextView tvContactService;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ResourceUtils.createDefaultFontSizeConfigurationContext(base));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(ResourceMan.getLayoutId(this, "sq_h5_sdk_activity_recognition_result"));
        initData();
        // initView must run before refreshResult, because the layout methods set images, text and
        // visibility on the views found there.
        initView();
        refreshResult();
    }

    private void initData() {
        // 事件上报：进入人脸识别结果UI
        AppQualityManager.report(AppQualityEvent.RECOGNITION_RESULT_UI_ENTERED);
        if (getIntent() != null) {
            // A missing extra defaults to -1, which takes the other-outcome layout.
            recognitionResultCode = getIntent().getIntExtra("RECOGNITION_RESULT_KEY_CODE", -1);
            recognitionResultMessage = getIntent().getStringExtra("RECOGNITION_RESULT_KEY_MESSAGE");
        } else {
            // Without an intent the code stays at the int default of 0, so refreshResult also
            // chooses the other-outcome layout.
            FaceRecognitionManager.getInstance().getFaceRecognitionCallback().dataReport(0, "0");
        }
        Logger.i(TAG, "initData(),人脸识别结果初始化，recognitionResultCode=" + recognitionResultCode + ",recognitionResultMessage=" + recognitionResultMessage);
    }

    private void initView() {
        ivIcon = findViewById(ResourceMan.getResourceId(this, "iv_recognition_result_icon"));
        tvMessage = findViewById(ResourceMan.getResourceId(this, "tv_recognition_result_message"));
        llFailed = findViewById(ResourceMan.getResourceId(this, "ll_recognition_result_failed"));
        btnRetry = findViewById(ResourceMan.getResourceId(this, "btn_recognition_result_retry"));
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppQualityManager.report(AppQualityEvent.RECOGNITION_RESULT_UI_RETRY_CLICKED);
                // 重试
                setResult(1001);
                finish();
            }
        });
        btnBackGame = findViewById(ResourceMan.getResourceId(this, "btn_recognition_result_back_game"));
        btnBackGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppQualityManager.report(AppQualityEvent.RECOGNITION_RESULT_UI_BACK_CLICKED);
                // 回到游戏
                setResult(1002);
                finish();
            }
        });
        btnExitAccount = findViewById(ResourceMan.getResourceId(this, "btn_recognition_result_exit_account"));
        btnExitAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppQualityManager.report(AppQualityEvent.RECOGNITION_RESULT_UI_EXIT_ACCOUNT_CLICKED);
                // 退出账号
                setResult(1003);
                finish();
            }
        });
        tvContactService = findViewById(ResourceMan.getResourceId(this, "tv_recognition_result_contact_service"));
        tvContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppQualityManager.report(AppQualityEvent.RECOGNITION_RESULT_UI_SERVICE_CLICKED);
                // This opens the service contact through the callback without finishing, so the
                // user comes back to this page afterwards.
                FaceRecognitionManager.getInstance().getFaceRecognitionCallback().serviceClick(RecognitionResultActivity.this);
            }
        });
    }

    private void refreshResult() {
        // For example, a code of 1 shows success, 101 shows failure, and -1 or 0 falls to
        // recognitionOther.
        if (1 == recognitionResultCode) {
            recognitionSuccess();
        } else if (101 == recognitionResultCode) {
            recognitionFail();
        } else {
            recognitionOther();
        }
    }

    private void recognitionSuccess() {
        // 入参为 1 即为 success
        if (TextUtils.isEmpty(recognitionResultMessage)) {
            recognitionResultMessage = getString(ResourceMan.getStringId(this, "sq_h5_sdk_face_recognition_result_success"));
        }
        ivIcon.setImageDrawable(getResources().getDrawable(ResourceMan.getDrawableId(this, "sq_h5_sdk_icon_recognition_success")));
        tvMessage.setText(recognitionResultMessage);
        // On success, back to game is the only button shown, so 1002 is the only result this
        // layout can return.
        llFailed.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
        btnBackGame.setVisibility(View.VISIBLE);
        btnExitAccount.setVisibility(View.GONE);
        // INVISIBLE hides the service link but keeps its space in the layout, unlike the GONE
        // views.
        tvContactService.setVisibility(View.INVISIBLE);
    }

    private void recognitionFail() {
        // 入参为 101 即为验证失败
        if (TextUtils.isEmpty(recognitionResultMessage)) {
            recognitionResultMessage = getString(ResourceMan.getStringId(this, "sq_h5_sdk_face_recognition_result_fail"));
        }
        ivIcon.setImageDrawable(getResources().getDrawable(ResourceMan.getDrawableId(this, "sq_h5_sdk_icon_recognition_failed")));
        tvMessage.setText(recognitionResultMessage);
        // The failure layout shows the failed hint and offers retry, exit account and the service
        // link, but not back to game.
        llFailed.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
        btnBackGame.setVisibility(View.GONE);
        btnExitAccount.setVisibility(View.VISIBLE);
        tvContactService.setVisibility(View.VISIBLE);
    }

    private void recognitionOther() {
        // 入参为其他值
        if (TextUtils.isEmpty(recognitionResultMessage)) {
            recognitionResultMessage = getString(ResourceMan.getStringId(this, "sq_h5_sdk_face_recognition_network_certify_result_fail"));
        }
        ivIcon.setImageDrawable(getResources().getDrawable(ResourceMan.getDrawableId(this, "sq_h5_sdk_icon_recognition_time_out")));
        tvMessage.setText(recognitionResultMessage);
        // The other-outcome layout offers only retry and the service link, so 1001 is the only
        // result it can return.
        llFailed.setVisibility(View.GONE);
        btnRetry.setVisibility(View.VISIBLE);
        btnBackGame.setVisibility(View.GONE);
        btnExitAccount.setVisibility(View.GONE);
        tvContactService.setVisibility(View.VISIBLE);
    }

    /**
     * 禁用物理返回键
     */
    @Override
    public void onBackPressed() {
    }
}
