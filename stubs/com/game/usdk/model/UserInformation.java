/*
 * Stand-in for the game SDK (sign-in, billing, ads and share are not part of this project).
 */
package com.game.usdk.model;

import android.content.Context;
import android.content.pm.PackageManager;

import com.game.usdk.GameUSDK;

public class UserInformation {
    private static final UserInformation instance = new UserInformation();

    public static UserInformation getInstance() {
        return instance;
    }

    /** The host package's version name. */
    public String getData_package_version() {
        Context context = GameUSDK.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
