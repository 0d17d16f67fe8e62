/*
 * Stand-in for the game SDK (sign-in, billing, ads and share are not part of this project).
 */
package com.game.usdk.plugin.share;

import android.app.Activity;

import com.game.usdk.plugin.share.config.ShareOptions;
import com.game.usdk.xutils.tools.log.LoggerU;

public class SharePlugin {
    public void share(Activity activity, ShareOptions options, IShareCallback callback) {
        LoggerU.i("share type=" + options.type + " scene=" + options.scene + " content=" + options.config.content);
        callback.shareSuccess();
    }
}
