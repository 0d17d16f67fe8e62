/*
 * Listeners are registered per activity. dispatchScreenSupport takes a listener set and the
 * content bounds as left, top, right and bottom. The other methods switch window modes or report
 * bar heights, notch presence and rotation.
 */
package com.galrotor.component.screensupport.api;

import android.app.Activity;

import com.galrotor.component.screensupport.OnScreenSupportListener;

import java.util.Set;

/**
 * Screen and notch support for an activity: its listeners get a DisplayScreen after each layout
 * change of the content view.
 */
public interface ScreenSupport {
    void registerListener(Activity activity, OnScreenSupportListener l);

    void unregisterListener(Activity activity, OnScreenSupportListener l);

    /**
     * The set has the same type as the listener set ActivityState keeps for each activity.
     */
    void dispatchScreenSupport(Activity activity, Set<OnScreenSupportListener> listeners, int left, int top, int right, int bottom);

    void setFullScreen(Activity activity, boolean fullScreen);

    void setSupportDisplayCutout(Activity activity, boolean translucent);

    void requestNoTitle(Activity activity);

    boolean hasNotch(Activity activity);

    int getStatusBarHeight(Activity activity);

    int getNavigationBarHeight(Activity activity);

    int getRotation(Activity activity);
}
