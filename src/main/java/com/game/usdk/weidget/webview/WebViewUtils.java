/*
 * Opens a URL for the SDK, preferring its own web view activity and falling back to the system
 * browser. startWebView passes the raw URL, the title and any extra bundle to
 * GameUSDKWebViewActivity when the manifest declares it. Otherwise it appends the SDK's account
 * and game parameters through wrapUrlParams and sends a VIEW intent.
 */
package com.game.usdk.weidget.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.game.usdk.GameUSDK;
import com.game.usdk.model.UserInformation;
import com.game.usdk.xutils.tools.log.LoggerU;

public class WebViewUtils {
    /**
     * 启动Web
     *
     * @param title    Web界面名称,若为空，则隐藏标题栏
     */
    public static void startWebView(Context activity, String baseUrl, String title, Bundle bundle) {
        // A null context or empty URL returns silently and opens nothing.
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        LoggerU.i("sdk open baseurl=" + baseUrl);
        Intent intent = new Intent(activity, GameUSDKWebViewActivity.class);
        intent.putExtra("url", baseUrl);
        intent.putExtra("title", title);
        if (bundle != null) {
            // Extras from the bundle are added after url and title, so a bundle carrying those
            // keys replaces them.
            intent.putExtras(bundle);
        }
        // resolveActivity with MATCH_DEFAULT_ONLY returns null when the activity is not declared,
        // which takes the fallback branch instead of letting startActivity throw.
        ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            activity.startActivity(intent);
        } else {
            // 未声明WebViewActivity时不抛出异常，只打印提示信息
            String errorMsg = "Unable to find explicit activity class " +
                    "{com.game.usdk.weidget.webview.GameUSDKWebViewActivity}; " +
                    "have you declared this activity in your AndroidManifest.xml?";
            LoggerU.e(errorMsg);

            // 用系统浏览器打开
            try {
                Uri uri = Uri.parse(wrapUrlParams(activity, baseUrl));
                Intent intent2 = new Intent("android.intent.action.VIEW", uri);
                // The browser intent is started from the SDK's stored context, not the caller's;
                // any exception, such as no app handling the URL, is caught and printed.
                GameUSDK.getInstance().getContext().startActivity(intent2);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 对开启webview的url 添加一些url参数
     */
    public static String wrapUrlParams(Context context, String baseUrl) {
        if (context == null) {
            // Without a context the URL comes back unchanged.
            return baseUrl;
        }
        Uri uri = Uri.parse(baseUrl);
        // Parameters are appended after any existing query, so a key the URL already has stays in
        // place and appears twice.
        Uri.Builder builder = uri.buildUpon();
        String loginAccount = GameUSDK.getInstance().getGameUser().getUname();
        String user_token = GameUSDK.getInstance().getGameUser().getToken();
        String game_id = GameUSDK.getInstance().getCynoNoId();
        builder.appendQueryParameter("platform", GameUSDK.getInstance().getPlatformId());
        builder.appendQueryParameter("clientid", GameUSDK.getInstance().getClientId());
        builder.appendQueryParameter("user_token", user_token);
        builder.appendQueryParameter("game_id", game_id);
        builder.appendQueryParameter("c_game_id", GameUSDK.getInstance().getGameChannel().c_game_id);
        builder.appendQueryParameter("fx_game_id", GameUSDK.getInstance().getAppId());
        builder.appendQueryParameter("fx_c_game_id", GameUSDK.getInstance().getGameChannel().fx_c_game_id);

        builder.appendQueryParameter("appstyle", "4");
        builder.appendQueryParameter("version_name", "3.19.5");
        builder.appendQueryParameter("package_version_name", UserInformation.getInstance().getData_package_version());
        builder.appendQueryParameter("login_account", loginAccount);
        return builder.toString();
    }
}
