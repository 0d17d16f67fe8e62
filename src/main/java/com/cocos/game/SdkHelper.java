/*
 * Bridges the JS side of a Cocos game to the GameUSDK library: requests from JS arrive as string
 * arguments and become SDK calls, and each SDK callback is sent back through AppHelper.sendToJS as
 * a small JSON object whose "state" is 0 on success and 1 on failure. Construction shows the
 * agreement dialog, and SDK initialization runs only after the user accepts, so _sdkInitd and
 * _sdkAutoLogin carry a login request across that gap. A successful login stores the session
 * values in fields and starts the one-time rewarded-video setup, whose flags gate later preload
 * and play calls. Logout, account change, account deletion and SDK-driven account switching all
 * end in the same "logout" event.
 */
package com.cocos.game;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUAgreementListener;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUADConfig;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.game.usdk.plugin.share.IShareCallback;
import com.game.usdk.plugin.share.config.ShareOptions;
import com.game.usdk.plugin.share.config.TextShareConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkHelper {

    private final String LOG_TAG = "SdkHelper";
    /**
     * The activity passed to every SDK call that needs a context; it is set once in the
     * constructor.
     */
    private AppActivity _activityInstance = null;

    /**
     * Session values copied from the SDK and the logged-in user on each successful login and sent
     * to JS in the login event; nothing here clears them on logout.
     */
    private String token = "";
    private String clientId = "";
    private String childGameId = "";
    private String platformId = "";
    private String uid = "";

    /**
     * Becomes true only in the SDK initSuccess callback and false on initFail; login reads it to
     * decide whether to run now or defer.
     */
    public boolean _sdkInitd = false;

    /**
     * Set when login is requested before init has succeeded; initSuccess reads it and performs the
     * deferred login. It is never reset here.
     */
    private boolean _sdkAutoLogin = false;


    public SdkHelper(AppActivity appActivity) {
        _activityInstance = appActivity;

        // Registered before the agreement dialog, so account switches started from the SDK's own
        // UI reach JS as the same "logout" event with state 0 that the explicit logout paths send;
        // a failed switch sends nothing.
        GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener() {
            @Override
            public void logoutSuccess() {
                Log.i(LOG_TAG, "SDK注销成功！3");

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("state", 0);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String json = AppHelper.json2string(jsonObject);
                Log.i(LOG_TAG, "333 ===" + json);
                AppHelper.sendToJS("logout", json);
            }

            @Override
            public void logoutFail(int code, String msg) {

            }
        });

        // Initialization is chained inside the agreement's onSuccess, so if the user never
        // accepts, init never runs, _sdkInitd stays false, and every login call only records the
        // request.
        GameUSDK.getInstance().showAgreementDialog(_activityInstance, new GameUAgreementListener() {
            @Override
            public void onSuccess() {
//                同意协议之后，调用SDK初始化接口
                GameUSDK.getInstance().init(_activityInstance, new GameUInitListener() {
                    @Override
                    public void initSuccess() {
                        Log.i(LOG_TAG, "SDK初始化成功！");
                        // The flag is set before the auto-login check so that the login(null) call
                        // below passes the _sdkInitd guard instead of deferring again.
                        _sdkInitd = true;


                        setScreenCaptureDrawable();
                        GetDeviceId.initDeviceId(_activityInstance);

                        if (_sdkAutoLogin) {
                            login(null);
                        }
                    }


                    @Override
                    public void initFail(int code, String msg) {
                        Log.i(LOG_TAG, "SDK初始化失败，重新调用SDK初始化接口！");
                        // The flag stays false, so later login calls keep being recorded rather
                        // than run.
                        _sdkInitd = false;
                    }
                });
            }
        });


    }

    /**
     * 打印固定的调试日志，参数不使用
     */
    public void LOGx(String msg) {
        Log.i(LOG_TAG, "qqqqqqqqqqqqqqqqLOG COCOS");
    }

    // login----------------------------------------------------

    /**
     * 调用SDK登录接口
     * 注：SDK未初始化时只记录请求，初始化成功后自动登录
     */
    public void login(String msg) {

        // Example: JS calls login before the agreement is accepted; _sdkAutoLogin is set and the
        // method returns, then initSuccess calls login(null), which passes this guard and starts
        // the SDK login.
        if (!_sdkInitd) {
            _sdkAutoLogin = true;
            return;
        }

        Log.i(LOG_TAG, "SDK登录");

        GameUSDK.getInstance().login(_activityInstance, new GameULoginListener() {
            @Override
            public void loginSuccess(GameUser gameUser) {
                // platformId, childGameId and clientId come from the SDK singleton while token and
                // uid come from the returned user; all five are stored in fields so they outlive
                // the callback.
                platformId = GameUSDK.getInstance().getPlatformId();
                childGameId = GameUSDK.getInstance().getChildGameId();
                clientId = GameUSDK.getInstance().getClientId();
                token = gameUser.getToken();
                uid = gameUser.getUid();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("state", 0);
                    jsonObject.put("code", 0);
                    jsonObject.put("token", token);
                    jsonObject.put("platformId", platformId);
                    jsonObject.put("childGameId", childGameId);
                    jsonObject.put("clientId", clientId);
                    jsonObject.put("uid", uid);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String json = AppHelper.json2string(jsonObject);
                Log.i(LOG_TAG, "SDK登录成功" + json);

                AppHelper.sendToJS("login", json);

                // Called on every successful login, but isAdInitStatue makes the ad setup run at
                // most once per helper instance.
                initshowRewardedVideo();
            }

            @Override
            public void loginFail(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("state", 1);
                    jsonObject.put("code", code);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                Log.i(LOG_TAG, "SDK登录失败");

                // A failed login is reported under the "logout" event name, with state 1 and the
                // SDK's failure code, not under "login".
                AppHelper.sendToJS("logout", AppHelper.json2string(jsonObject));
            }
        });
    }

    public void switchAccount(String params) {
    }


    /**
     * 调用SDK注销接口
     */
    public void logout() {
        // logout, deleteAccount and changeAccount make the same SDK logout call and send the same
        // "logout" payload on success, so JS cannot tell them apart; here a failure is only
        // logged.
        GameUSDK.getInstance().logout(_activityInstance, new GameULogoutListener() {
            @Override
            public void logoutSuccess() {
                Log.i(LOG_TAG, "SDK注销成功！1");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("state", 0);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                AppHelper.sendToJS("logout", AppHelper.json2string(jsonObject));
            }

            @Override
            public void logoutFail(int code, String msg) {
                Log.i(LOG_TAG, "SDK注销失败！");

            }
        });
    }


    //显示广告--------------------

    public void setShowAd(String data) {

        // Forwards the string unchanged as the "setShowAd" event; initshowRewardedVideo passes
        // either a JSON object with adAppId and adCodeId or the plain string "0".
        Log.i(LOG_TAG, "setShowAd：" + data);
        AppHelper.sendToJS("setShowAd", data);

    }


    /**
     * 调用SDK退出接口，退出成功后结束进程
     */
    public void exit() {
        GameUSDK.getInstance().exit(_activityInstance, new GameUExitListener() {
            @Override
            public void exitSuccess() {
                Log.i(LOG_TAG, "SDK退出成功！");
                // The activity is finished first, then System.exit(0) terminates the whole
                // process, so nothing queued after this callback runs.
                _activityInstance.finish();
                System.exit(0);
            }
        });
    }

    /**
     * 调用SDK支付接口
     */
    public void pay(String jsonString) {
        try {
            // Expected input is a top-level object with serverName, roleId, roleName and roleLv
            // plus a nested "pay_prepare_id" object holding order_no, product_id, subject, money,
            // game_coin, sid, time, sign and ext. A missing key throws JSONException, caught
            // below, so no payment starts and JS receives no "pay" event.
            JSONObject jsonObject = new JSONObject(jsonString);
            GameUOrder orderInfo = new GameUOrder();

            Log.i(LOG_TAG, "Pay!!!!!!=========" + jsonString);

            JSONObject payPrepareObject = jsonObject.getJSONObject("pay_prepare_id");
            orderInfo.setCpOrderId(payPrepareObject.getString("order_no"));
            orderInfo.setProductId(payPrepareObject.getString("product_id"));
            orderInfo.setProductName(payPrepareObject.getString("subject"));
            // Float.parseFloat accepts a trailing f suffix, so money "6" becomes "6f" and parses
            // as 6.0; the Integer.parseInt calls throw NumberFormatException on non-integer text,
            // which the JSONException catch does not handle.
            orderInfo.setRealPayMoney(Float.parseFloat(payPrepareObject.getString("money") + "f"));
            // The ratio passed to the SDK is fixed at 10 whatever the input holds.
            orderInfo.setRadio(10);
            orderInfo.setGameCoin(Integer.parseInt(payPrepareObject.getString("game_coin")));
            orderInfo.setServerId(Integer.parseInt(payPrepareObject.getString("sid")));
            orderInfo.setServerName(jsonObject.getString("serverName"));
            orderInfo.setRoleId(jsonObject.getString("roleId"));
            orderInfo.setRoleName(jsonObject.getString("roleName"));
            orderInfo.setRoleLevel(Integer.parseInt(jsonObject.getString("roleLv")));
            orderInfo.setRoleType("");
            orderInfo.setRoleBronLevel("0");
            orderInfo.setPartyName("");
            orderInfo.setRoleLevelMTime("");

            orderInfo.setOrderTime(payPrepareObject.getString("time"));
            orderInfo.setSign(payPrepareObject.getString("sign"));


            // The child game id comes from the SDK singleton rather than the request, the same
            // source login reads it from.
            orderInfo.setChildGameId(GameUSDK.getInstance().getChildGameId());
            orderInfo.setExt(payPrepareObject.getString("ext"));


            // Only the outcome reaches JS, state 0 on success and 1 on failure; the failure code
            // and message are only logged.
            GameUSDK.getInstance().pay(_activityInstance, orderInfo, new GameUPayListener() {
                @Override
                public void paySuccess() {
                    Log.i(LOG_TAG, "SDK支付成功，请在游戏内发货！");

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("state", 0);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    AppHelper.sendToJS("pay", AppHelper.json2string(jsonObject));

                }

                @Override
                public void payFail(int code, String msg) {
                    Log.i(LOG_TAG, "SDK支付失败！" + msg);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("state", 1);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    AppHelper.sendToJS("pay", AppHelper.json2string(jsonObject));

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 调用SDK数据统计接口，上报游戏内的数据事件
     */
    public void report(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // evtName selects the report: "select_server" sends only zone data, "enter_step" sends
            // nothing, and any other name builds full role data but reports it only for the three
            // names in the switch below.
            String evtName = jsonObject.getString("evtName");
            Log.i(LOG_TAG, "------埋点事件！" + evtName);
            Log.i(LOG_TAG, "------埋点事件22！" + jsonString);

            if (evtName.equals("select_server")) {
                GameUGameData gameData = new GameUGameData();
                gameData.setZoneId(jsonObject.getString("sid"));
                // The zone name is the server id prefixed with "s", so sid "12" gives zone id "12"
                // and zone name "s12".
                gameData.setZoneName("s" + jsonObject.getString("sid"));
                gameData.setDataType(1001);
                GameUSDK.getInstance().reportData(gameData);
            } else if (evtName.equals("enter_step")) {

            } else {
                // This branch needs sid, roleId, roleName, roleLv, createTime, vip and money; a
                // missing key throws JSONException before any report, and non-integer roleLv or
                // money throws NumberFormatException, which the catch below does not handle.
                GameUGameData gameData = new GameUGameData();
                gameData.setZoneId(jsonObject.getString("sid"));
                gameData.setZoneName("s" + jsonObject.getString("sid"));

                gameData.setRoleId(jsonObject.getString("roleId"));
                gameData.setRoleName(jsonObject.getString("roleName"));
                gameData.setRoleLevel(Integer.parseInt(jsonObject.getString("roleLv")));
                gameData.setRoleCTime(jsonObject.getString("createTime"));
                // createTime fills both the role creation time and the level-change time.
                gameData.setRoleLevelMTime(jsonObject.getString("createTime"));

                gameData.setRoleType("");
                gameData.setPartyName("");
                gameData.setRoleBronLevel("0");

                gameData.setVipLevel(jsonObject.getString("vip"));
                gameData.setBalance(Integer.parseInt(jsonObject.getString("money")));
                gameData.setTotleCoin("0");
                gameData.setConsumeCoin("0");
                gameData.setPower(0L);


                // Names other than these three fall through the switch with no default, so the
                // built data is dropped without a report or log.
                switch (evtName) {
                    case "client_create_role":
                        gameData.setDataType(1002);
                        GameUSDK.getInstance().reportData(gameData);
                        break;
                    case "client_enter_game":
                        gameData.setDataType(1003);
                        GameUSDK.getInstance().reportData(gameData);
                        break;
                    case "client_uplevel":
                        gameData.setDataType(1004);
                        GameUSDK.getInstance().reportData(gameData);
                        break;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void share(String jsonString) {
    }

    public void shareMessage(String params) {

        TextShareConfig config = new TextShareConfig();
        config.setContent("内容");
        config.setDesc("描述");
        ShareOptions options = new ShareOptions.Builder()
                .model(0)
                .scene(0)
                .type(2, config)
                .sceneFlag("xxx")
                .build();

        GameUSDK.getInstance().getSharePlugin().share(_activityInstance, options, new IShareCallback() {
            @Override
            public void shareSuccess() {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("state", 0);
                    jsonObject.put("code", 0);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                Log.i(LOG_TAG, "：");

                AppHelper.sendToJS("shareMessage", AppHelper.json2string(jsonObject));

            }

            @Override
            public void shareFail(int code, String msg) {

                // On failure JS gets state 1 and code 1; the SDK's own code and message are not
                // forwarded.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("state", 1);
                    jsonObject.put("code", 1);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                AppHelper.sendToJS("shareMessage", AppHelper.json2string(jsonObject));
            }
        });

    }

    /**
     * 按编号打开SDK协议页面（1-4）或备案网站（5）
     */
    public void requestUserAgreement(String msg) {
        Log.i(LOG_TAG, "requestUserAgreement：" + msg);

        // msg must be non-null since equals is called on it. Values "1" to "4" map to SDK feature
        // ids 9, 10, 15 and 16 and run only when the SDK reports that feature as supported; "5"
        // opens a fixed web page through a VIEW intent; any other value does nothing.
        if (msg.equals("1")) {
            if (GameUSDK.getInstance().isFeatureSupported(9)) {
                GameUSDK.getInstance().performFeature(9);
            }

        } else if (msg.equals("2")) {
            if (GameUSDK.getInstance().isFeatureSupported(10)) {
                GameUSDK.getInstance().performFeature(10);
            }
        } else if (msg.equals("3")) {
            if (GameUSDK.getInstance().isFeatureSupported(15)) {
                GameUSDK.getInstance().performFeature(15);
            }
        } else if (msg.equals("4")) {
            if (GameUSDK.getInstance().isFeatureSupported(16)) {
                GameUSDK.getInstance().performFeature(16);
            }
        } else if (msg.equals("5")) {
//            备案号
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri content_url = Uri.parse("https://beian.miit.gov.cn/");
            intent.setData(content_url);
            try {
                // Any failure to start the viewer, such as no installed app handling the intent,
                // is swallowed so the game keeps running.
                _activityInstance.startActivity(intent);
            } catch (Throwable ignored) {
            }
        }

    }


    /**
     * isAdInitSucces records whether the ad plugin initialized and gates showRewardedVideoAd;
     * isAdInitStatue marks that setup has started so initshowRewardedVideo runs at most once.
     */
    boolean isAdInitSucces = false;
    boolean isAdInitStatue = false;


    /**
     * Filled by initshowRewardedVideo according to the ad platform; adCodeId is the value
     * showRewardedVideoAd actually loads.
     */
    String adAppId = "";
    String adCodeId = "";

    public void initshowRewardedVideo() {
        if (isAdInitStatue) return;
        // The start flag is set before any check, so even when the feature is unsupported or the
        // platform is unknown, later calls return at once.
        isAdInitStatue = true;
        Log.i(LOG_TAG, (GameUSDK.getInstance().isFeatureSupported(18) ? "广告开1" : "广告关0"));
        if (GameUSDK.getInstance().isFeatureSupported(18)) {
            int adPlatform = GameUSDK.getInstance().getAdPlugin().getAdPlatform(_activityInstance);
            // Platforms 2 and 3 get the same id pair; any other value returns here without sending
            // setShowAd or initializing the ad plugin.
            switch (adPlatform) {
                case 2:
                    adAppId = "68536";
                    adCodeId = "3296576633955498";
                    break;
                case 3:

                    adAppId = "68536";
                    adCodeId = "3296576633955498";
                    break;
                default:
                    return;
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("adAppId", adAppId);
                jsonObject.put("adCodeId", adCodeId);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            // JS receives the ad ids before plugin init finishes; if init later fails,
            // isAdInitSucces stays false and no further event is sent.
            setShowAd(AppHelper.json2string(jsonObject));

            if (GameUSDK.getInstance().isFeatureSupported(18)) {
                GameUSDK.getInstance().getAdPlugin().initAd(_activityInstance, adAppId, new GameUInitListener() {
                    @Override
                    public void initSuccess() {
                        isAdInitSucces = true;
                        Log.i(LOG_TAG, "广告初始化成功");
                        // A successful init immediately preloads one video using the stored code
                        // id.
                        showRewardedVideoAd(adAppId, GameUADConfig.MODEL_PRELOAD);
                    }

                    @Override
                    public void initFail(int code, String msg) {
                        isAdInitSucces = false;
                        Log.i(LOG_TAG, "广告初始化失败");
                        Log.i(LOG_TAG, msg);

                    }
                });
            }
        }else {
            // Without the feature, JS receives the plain string "0" instead of an id object.
            setShowAd("0");
        }

    }


    /**
     * 预加载广告
     */
    public void preloadRewardedVideoAd(String adId) {

        // Preloading goes through the same path as playing, so it also does nothing until
        // isAdInitSucces is true.
        showRewardedVideoAd(adId, GameUADConfig.MODEL_PRELOAD);
    }


    /**
     * 调用SDK广告接口，按adModel预加载或播放激励视频广告（广告位取字段adCodeId，adId不使用）
     */
    public void showRewardedVideoAd(String adId, int adModel) {

        // Calls made before the ad plugin's init succeeds return silently, with no event to JS.
        if (!isAdInitSucces) return;

        Log.i("showRewardedVideoAd", "showRewardedVideoAd: " + adModel);


        GameUADConfig gameUADConfig = new GameUADConfig.Builder()
                .setAdCde(adCodeId)
                .setAdPlayModel(adModel)
                .setMediaExtra("EXT_INFO")
                .build();


        GameUSDK.getInstance().getAdPlugin().loadAd(_activityInstance, gameUADConfig, new GameULoadAdListener() {
            @Override
            public void onAdComplete(String extra) {

                // adModel is captured by the listener, so each load reports by the mode it was
                // started with: MODEL_LOAD completions send both "onRewardedVideoBack" and
                // "showRewardedVideoAd", any other mode only "onRewardedVideoBack".
                if (adModel == GameUADConfig.MODEL_LOAD) {
                    Log.i(LOG_TAG, "广告播放达到发放奖励条件：" + extra);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("state", 0);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    String json = AppHelper.json2string(jsonObject);
                    AppHelper.sendToJS("onRewardedVideoBack", json);
                    AppHelper.sendToJS("showRewardedVideoAd", json);

                } else {
                    Log.i(LOG_TAG, "广告播放达到发放奖励条件：" + extra);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("state", 0);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    AppHelper.sendToJS("onRewardedVideoBack", AppHelper.json2string(jsonObject));

                }
            }

            @Override
            public void onAdCached() {
                Log.i("advideo", "广告缓存成功");
            }

            @Override
            public void onAdShow() {
                Log.i("advideo", "广告已显示");
            }

            @Override
            public void onAdError(int code, String msg) {
                // Errors are only logged, so JS gets no event when a preload or a play fails.
                if (adModel == GameUADConfig.MODEL_PRELOAD) {
                    Log.i("advideo", "广告缓存失败：code=" + code + "，msg=" + msg);
                } else {
                    Log.i("advideo", "广告播放失败：code=" + code + "，msg=" + msg);

                }
            }
        });
    }

    //    删除账号：调用SDK注销接口
    public void deleteAccount(String params) {
        // Same SDK logout as logout, but a failure is not even logged; the "logout" event with
        // state 0 is the only signal JS receives.
        GameUSDK.getInstance().logout(_activityInstance, new GameULogoutListener() {
            @Override
            public void logoutSuccess() {
                Log.i(LOG_TAG, "SDK退出登录！2");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("state", 0);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                AppHelper.sendToJS("logout", AppHelper.json2string(jsonObject));
            }

            @Override
            public void logoutFail(int code, String msg) {
            }
        });
    }


    /**
     * 调出个性化广告设置弹框
     */
    public void openPersonalizedAdSettingsDialog() {
        // Does nothing when the SDK does not support feature 18, the same check that guards ad
        // setup.
        if (GameUSDK.getInstance().isFeatureSupported(18)) {
            GameUSDK.getInstance().getAdPlugin().openPersonalizedAdSettingsDialog(_activityInstance);
        }
    }


    //    切换账号：调用SDK注销接口
    public void changeAccount(String params) {
        // Same SDK logout and payload as logout and deleteAccount; no new login is started here.
        GameUSDK.getInstance().logout(_activityInstance, new GameULogoutListener() {
            @Override
            public void logoutSuccess() {
                Log.i(LOG_TAG, "SDK注销成功！2");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("state", 0);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                AppHelper.sendToJS("logout", AppHelper.json2string(jsonObject));
            }

            @Override
            public void logoutFail(int code, String msg) {
            }
        });


    }


    public void bindAccount(String params) {

    }

    public void online() {

    }

    public void offline() {

    }

    private void setScreenCaptureDrawable() {

    }
}
