/*
 * Per-activity record: the activity, its ScreenSupport implementation, its listeners and whether
 * cutout support is on.
 */
package com.galrotor.component.screensupport.impl;

import android.app.Activity;

import com.galrotor.component.screensupport.OnScreenSupportListener;
import com.galrotor.component.screensupport.api.ScreenSupport;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What screen support keeps for one activity.
 */
public class ActivityState {
    public final Activity activity;
    public final ScreenSupport screenSupport;
    /**
     * A LinkedHashSet keeps the registration order for dispatch and ignores a listener that is
     * added twice.
     */
    public final Set<OnScreenSupportListener> listeners = new LinkedHashSet<>();
    public boolean supportDisplayCutout;

    public ActivityState(Activity activity, ScreenSupport screenSupport) {
        this.activity = activity;
        this.screenSupport = screenSupport;
    }
}
