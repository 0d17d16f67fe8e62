/*
 * Shows a full-screen web page that runs an anti-abuse verification check and passes its result to
 * AntiBrushManager. onCreate sets the window flags, reads the game ids and the force flag from the
 * intent, and builds the web view with a JavaScript bridge. It then adds a status-bar spacer,
 * shows a progress dialog and loads the page with the ids as query parameters. The bridge callback
 * closes the page, clears the manager's processing flag and hands on the result. Back presses are
 * blocked while the check is forced.
 */
package com.cynono.anit.brush.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.branefen.baselibs.network.SDKProgressDialog;
import com.branefen.baselibs.utils.AndroidBug5497Workaround;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.ScreenUtils;
import com.cynono.anit.brush.manager.AntiBrushManager;
import com.cynono.anit.brush.webview.IdentifyJsApi;
import com.cynono.anit.brush.webview.IdentifyWebView;
import com.galrotor.base.common.util.ResourceUtils;

/**
 * 验证码H5页面Activity
 */
public class IdentifyCodeWebViewActivity extends Activity {

  private static final String TAG = "IdentifyCodeWebViewActivity";
  /**
   * 验证码H5页面地址
   */
  private static final String TX_IDENTIFY_CODE_URL = "https://h5.game.example/sdkpage/verify.html";

  /**
   * 当前包名：安卓原包
   */
  private static final String URL_PARAM_APP_STYLE_ANDROID_ORIGINAL = "4";

  public static final String URL_PARAM_APP_STYLE = "appstyle";

  public static final String URL_PARAM_GAME_ID = "game_id";
  public static final String URL_PARAM_C_GAME_ID = "c_game_id";

  private static final int H5_PROGRESS_EIGHTY_PERCENT = 80;


  public static final String IS_H5_FORCE_SHOW_KEY = "isForceShow";
  private boolean isForceShow = false;

  private IdentifyWebView webView;
  private SDKProgressDialog sdkProgressDialog;

  private String gameId;

  private String cGameId;

  @Override
  protected void attachBaseContext(Context newBase) {
    //单独适配验证码webview字体大小
    Context cover = ResourceUtils.createDefaultFontSizeConfigurationContext(newBase);
    super.attachBaseContext(cover);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Logger.i(TAG, "onCreate()");
    // 全屏显示
    initWindow();

    super.onCreate(savedInstanceState);
    // data
    initData();
    // view
    initView();
    // load url
    loadTencentIdentifyUrl();

  }

  private void initWindow(){

    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      //允许内容延伸到刘海屏区域
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.layoutInDisplayCutoutMode =
          WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      getWindow().setAttributes(lp);
    }

  }

  private void initData() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      isForceShow = bundle.getBoolean(IS_H5_FORCE_SHOW_KEY, false);
      gameId= bundle.getString(URL_PARAM_GAME_ID);
      cGameId = bundle.getString(URL_PARAM_C_GAME_ID);
    }
  }

  private void initView() {
    // The web view is set up before inflateNavBar, which needs it and its parent; the dialog comes
    // last and is dismissed by the web view's progress callback.
    initRootView();
    initWebView();
    inflateNavBar();
    initProgressDialog();
  }

  private void initRootView() {
    setContentView(ResourceMan.getLayoutId(this, "sq_h5_sdk_activity_identify_code_web_view"));
    AndroidBug5497Workaround.assistActivity(this);

    //单独适配时忽略系统字体大小配置
    Configuration configuration = getResources().getConfiguration();
    configuration.fontScale = 1.0f;
    getResources().updateConfiguration(null,null);
  }

  private void initWebView() {
    webView = findViewById(ResourceMan.getResourceId(this, "web_view_identify_code"));
    webView.setBackgroundColor(Color.TRANSPARENT);
    // When the page reports a result, the activity closes first, then the manager is marked idle
    // and the result goes to its stored identify callback.
    webView.setJavascriptInterface(new IdentifyJsApi(result -> {
      Logger.i("防刷流程处理完毕");
      close();
      AntiBrushManager.getInstance().setAntiBrushProcessing(false);
      AntiBrushManager.getInstance().getIdentifyCallback().getIdentifyResult(result);
    }));

    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // The dialog is dismissed once loading reaches 80 percent rather than waiting for 100.
        if (sdkProgressDialog != null && newProgress >= H5_PROGRESS_EIGHTY_PERCENT) {
          sdkProgressDialog.dismiss();
        }
      }
    });
  }

  private void initProgressDialog() {
    sdkProgressDialog = new SDKProgressDialog(this);
    // Cancelable, so back can dismiss the spinner without closing the page.
    sdkProgressDialog.setCancelable(true);
    sdkProgressDialog.show();
  }

  private void inflateNavBar() {
    if (webView == null) {
      return;
    }
    // 非横屏时在webview上方加一条状态栏高度的黑色占位
    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
      try {
        View statusBarView = new View(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(Color.BLACK);
        int id = View.generateViewId();
        statusBarView.setId(id);
        // Expects the web view's parent to be a RelativeLayout; any exception here, such as a
        // ClassCastException, is caught and only printed.
        RelativeLayout parent = (RelativeLayout) webView.getParent();
        parent.addView(statusBarView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        // Placing the web view below the spacer keeps page content out of the status bar area when
        // not in landscape.
        params.addRule(RelativeLayout.BELOW, id);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }


  /**
   * 加载防刷验证码H5
   */
  public void loadTencentIdentifyUrl() {
    Uri uri = Uri.parse(TX_IDENTIFY_CODE_URL);
    Uri.Builder builder = uri.buildUpon();
    // With gameId "1001" and cGameId "2" the query becomes game_id=1001&c_game_id=2&appstyle=4.
    builder.appendQueryParameter(URL_PARAM_GAME_ID, gameId);
    builder.appendQueryParameter(URL_PARAM_C_GAME_ID, cGameId);
    builder.appendQueryParameter(URL_PARAM_APP_STYLE, URL_PARAM_APP_STYLE_ANDROID_ORIGINAL);
    String url = builder.toString();
    Logger.i(TAG, "loadTencentIdentifyUrl()，加载验证码H5页：" + url);

    webView.loadUrl(url);
  }

  @Override
  public void onBackPressed() {
    // While forced, back only shows a hint and the page stays open until the verification reports
    // a result.
    if (isForceShow) {
      CommonUtils
          .showToast(this, getString(ResourceMan.getStringId(this,
              "sq_h5_sdk_anti_brush_finish_identify_hint"))
          );
    } else if (webView != null && webView.canGoBack()) {
      // Back first walks the web view's history and closes the page only when there is none.
      webView.goBack();
    } else {
      close();
    }
  }


  public void close() {
    //关闭的时候关闭进度条
    if (sdkProgressDialog != null) {
      sdkProgressDialog.dismiss();
    }
    // The web view is stopped and destroyed here, before finish, rather than left to the activity
    // lifecycle.
    if (webView != null) {
      webView.clearHistory();
      webView.stopLoading();
      webView.destroy();
    }
    finish();
  }
}
