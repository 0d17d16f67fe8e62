/*
 * Keeps one process-wide manager for the anti-brush verification page. showIdentifyCodePage
 * launches IdentifyCodeWebViewActivity with the force flag and both game ids as extras, then marks
 * processing as started. The processing flag and the registered callback are plain fields that
 * callers read and write through the accessors.
 */
package com.cynono.anit.brush.manager;

import android.content.Context;
import android.content.Intent;

import com.cynono.anit.brush.activity.IdentifyCodeWebViewActivity;
import com.cynono.anit.brush.callback.IIdentifyCallback;

public class AntiBrushManager {

    private static AntiBrushManager manager;
    /**
     * showIdentifyCodePage sets this to true; otherwise it changes only through
     * setAntiBrushProcessing, so whoever finishes the flow must reset it.
     */
    private boolean isAntiBrushProcessing = false; // 是否正在进行防刷处理
    private IIdentifyCallback identifyCallback;
    private AntiBrushManager(){}
    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both passed the first check from each creating one.
     */
    public static AntiBrushManager getInstance(){
        if (manager == null){
            synchronized (AntiBrushManager.class){
                if (manager == null)
                 manager = new AntiBrushManager();
            }
        }
        return manager;
    }


    public void showIdentifyCodePage(Context context,boolean isForceShow,String game_id,String c_game_id){
        Intent intent = new Intent(context, IdentifyCodeWebViewActivity.class);
        intent.putExtra("isForceShow",isForceShow);
        intent.putExtra("game_id",game_id);
        intent.putExtra("c_game_id",c_game_id);
        context.startActivity(intent);
        // The flag is set after startActivity, so it reads true once the page has been requested,
        // not once it is shown.
        setAntiBrushProcessing(true);
    }


    public IIdentifyCallback getIdentifyCallback() {
        return identifyCallback;
    }

    public boolean isAntiBrushProcessing() {
        return isAntiBrushProcessing;
    }

    public void setAntiBrushProcessing(boolean antiBrushProcessing) {
        isAntiBrushProcessing = antiBrushProcessing;
    }

    public void setIdentifyCallback(IIdentifyCallback mIdentifyCallback) {
        this.identifyCallback = mIdentifyCallback;
    }
}
