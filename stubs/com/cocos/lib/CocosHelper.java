/*
 * Stand-in for the Cocos engine's CocosHelper (the engine is not part of this project). There is no
 * game thread here: the main thread stands in for it.
 */
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public class CocosHelper {
    private static final Handler gameThread = new Handler(Looper.getMainLooper());

    public static void runOnGameThread(Runnable runnable) {
        // The runnable runs only when a test idles the main looper, not on the Cocos game thread.
        gameThread.post(runnable);
    }
}
