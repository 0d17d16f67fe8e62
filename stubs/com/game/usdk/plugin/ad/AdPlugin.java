/*
 * Stand-in for the game SDK (sign-in, billing, ads and share are not part of this project).
 */
package com.game.usdk.plugin.ad;

import android.app.Activity;

import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.model.GameUADConfig;
import com.game.usdk.xutils.tools.log.LoggerU;

public class AdPlugin {
    public int getAdPlatform(Activity activity) {
        return 2;
    }

    public void initAd(Activity activity, String adAppId, GameUInitListener listener) {
        LoggerU.i("initAd appId=" + adAppId);
        listener.initSuccess();
    }

    public void loadAd(Activity activity, GameUADConfig config, GameULoadAdListener listener) {
        LoggerU.i("loadAd code=" + config.adCode + " model=" + config.adPlayModel);
        if (config.adPlayModel == GameUADConfig.MODEL_PRELOAD) {
            listener.onAdCached();
        } else {
            listener.onAdShow();
            listener.onAdComplete(config.mediaExtra);
        }
    }

    public void openPersonalizedAdSettingsDialog(Activity activity) {
        LoggerU.i("openPersonalizedAdSettingsDialog");
    }
}
