/*
 * Stand-in for the game SDK (sign-in, billing, ads and share are not part of this project): it
 * answers each call the way the SDK's contract says, with no server behind it. Sign-in succeeds
 * unless a test's own call makes it fail, and payment answers unpaid unless a test's own call
 * sets it paid.
 */
package com.game.usdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.game.usdk.listener.GameUAgreementListener;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameChannel;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.game.usdk.plugin.ad.AdPlugin;
import com.game.usdk.plugin.share.SharePlugin;
import com.game.usdk.xutils.tools.log.LoggerU;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class GameUSDK {
    private static final GameUSDK instance = new GameUSDK();
    private static final List<Integer> SUPPORTED_FEATURES = Arrays.asList(9, 10, 15, 16, 18);

    public final List<GameUGameData> reportedData = new ArrayList<>();
    public final List<Integer> performedFeatures = new ArrayList<>();
    public final List<GameUOrder> orders = new ArrayList<>();
    public GameUSwitchAccountListener switchAccountListener;

    private final AdPlugin adPlugin = new AdPlugin();
    private final SharePlugin sharePlugin = new SharePlugin();
    private final GameChannel gameChannel = new GameChannel("2001", "3001");
    private final String uid = String.valueOf(10000000 + new Random().nextInt(90000000));
    private Context context;
    private GameUser gameUser;
    private int loginFailCode;
    private boolean paid;

    public static GameUSDK getInstance() {
        return instance;
    }

    /** Test hook: makes each login fail with this code (0 lets it succeed again). */
    public void setLoginFailCode(int code) {
        loginFailCode = code;
    }

    /** Test hook: the payment answer (unpaid unless set). */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void showAgreementDialog(Activity activity, GameUAgreementListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> listener.onSuccess())
                .show();
    }

    public void init(Activity activity, GameUInitListener listener) {
        context = activity;
        listener.initSuccess();
    }

    public void setSwitchAccountListener(GameUSwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    public void login(Activity activity, GameULoginListener listener) {
        if (loginFailCode != 0) {
            listener.loginFail(loginFailCode, "login failed");
            return;
        }
        gameUser = new GameUser(uid, "guest" + uid, UUID.randomUUID().toString().replace("-", ""));
        listener.loginSuccess(gameUser);
    }

    public void logout(Activity activity, GameULogoutListener listener) {
        gameUser = null;
        listener.logoutSuccess();
    }

    public void exit(Activity activity, GameUExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.exitSuccess())
                .setNegativeButton("取消", null)
                .show();
    }

    public void pay(Activity activity, GameUOrder order, GameUPayListener listener) {
        LoggerU.i("pay " + order);
        orders.add(order);
        if (paid) {
            listener.paySuccess();
        } else {
            listener.payFail(-1, "unpaid");
        }
    }

    public void reportData(GameUGameData data) {
        LoggerU.i("reportData " + data);
        reportedData.add(data);
    }

    public boolean isFeatureSupported(int feature) {
        return SUPPORTED_FEATURES.contains(feature);
    }

    public void performFeature(int feature) {
        LoggerU.i("performFeature " + feature);
        performedFeatures.add(feature);
    }

    public AdPlugin getAdPlugin() {
        return adPlugin;
    }

    public SharePlugin getSharePlugin() {
        return sharePlugin;
    }

    public Context getContext() {
        return context;
    }

    public GameUser getGameUser() {
        return gameUser;
    }

    public GameChannel getGameChannel() {
        return gameChannel;
    }

    public String getPlatformId() {
        return "1";
    }

    public String getAppId() {
        return "1001";
    }

    public String getCynoNoId() {
        return "1001";
    }

    public String getChildGameId() {
        return gameChannel.c_game_id;
    }

    public String getClientId() {
        return "qsydl";
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
