/*
 * Reads the status bar height from the status_bar_height dimension, which is looked up by name in
 * the android package.
 */
package com.branefen.baselibs.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * The status bar's height in px, or 0 when the system names none.
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
