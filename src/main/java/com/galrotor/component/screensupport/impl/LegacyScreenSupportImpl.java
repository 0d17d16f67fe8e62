/*
 * Adds an API 26–27 path for notched screens on top of ScreenSupportImpl, active only when the
 * instance is a SpecialDeviceScreenSupportImpl. On that path it pushes the content view in with
 * margins instead of setting a window cutout mode. applyCompatLayout uses the rotation, the notch
 * check and the ignored and support flags to decide whether to indent the content by the cutout's
 * safe insets or clear the margins, and applyCutoutMargins writes them. It runs after each
 * listener dispatch, whenever the support flag is set, and from a window-insets listener that
 * getActivityState attaches once per activity. createDisplayCutout builds a one-rectangle cutout
 * from a rotation and four extents.
 */
package com.galrotor.component.screensupport.impl;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.galrotor.component.screensupport.OnScreenSupportListener;
import com.galrotor.component.screensupport.view.DisplayCutout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 屏幕及刘海屏适配：API 26~27 上通过给内容视图设置边距来避开刘海区域
 */
public class LegacyScreenSupportImpl extends ScreenSupportImpl {

    /**
     * Created on first need in getActivityState and null until then; weak keys let an entry go
     * once its activity is collected, and the containsKey check on it keeps the insets listener to
     * one per activity.
     */
    public Map<Activity, View.OnApplyWindowInsetsListener> insetsListeners;

    @Override
    public void dispatchScreenSupport(final Activity activity, final Set<OnScreenSupportListener> listeners, final int left, final int top, final int right, final int bottom) {
        // The base class only posts the listener callbacks, so the margins set here are already in
        // place before those callbacks run.
        super.dispatchScreenSupport(activity, listeners, left, top, right, bottom);
        if (isSpecialDevice() && isOreoDevice()) {
            applyCompatLayout(activity);
        }
    }

    @Override
    public void setSupportDisplayCutout(final Activity activity, final boolean translucent) {
        // API 26–27 has no window cutout mode attribute, so only the flag is recorded, and on the
        // special device it is turned into margins at once; other levels go through the base
        // class.
        if (!isOreoDevice()) {
            super.setSupportDisplayCutout(activity, translucent);
        } else {
            getActivityState(activity).supportDisplayCutout = translucent;
            if (isSpecialDevice()) {
                applyCompatLayout(activity);
            }
        }
    }

    /**
     * Precondition: the content view's layout params must be MarginLayoutParams, or the cast
     * throws ClassCastException. With true, each side gets the matching safe inset of
     * getDisplayCutout, which in the base class is NO_CUTOUT below API 28; with false, all four
     * margins are reset to 0, undoing an earlier call.
     */
    public final void applyCutoutMargins(final Activity activity, final boolean translucent) {
        final View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        final DisplayCutout cutout = getDisplayCutout(activity);
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.leftMargin = translucent ? cutout.getSafeLeft() : 0;
        layoutParams.topMargin = translucent ? cutout.getSafeTop() : 0;
        layoutParams.rightMargin = translucent ? cutout.getSafeRight() : 0;
        layoutParams.bottomMargin = translucent ? cutout.getSafeBottom() : 0;
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * Landscape (90, 270) and portrait differ only when no notch is reported: landscape then
     * indents unless the cutout is ignored, while portrait always clears. With a notch, both
     * orientations indent only while the cutout is not ignored and the activity does not support
     * drawing into it. Example: landscape, notch, not ignored and support flag false gives
     * applyCutoutMargins(activity, true).
     */
    public final void applyCompatLayout(final Activity activity) {
        switch (getRotation(activity)) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                if (ReflectHelper.hasNotch(activity)) {
                    if (!isCutoutIgnored(activity)) {
                        applyCutoutMargins(activity, !isSupportDisplayCutout(activity));
                    } else {
                        applyCutoutMargins(activity, false);
                    }
                } else {
                    applyCutoutMargins(activity, !isCutoutIgnored(activity));
                }
                break;
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
            default:
                if (ReflectHelper.hasNotch(activity)) {
                    if (!isCutoutIgnored(activity)) {
                        applyCutoutMargins(activity, !isSupportDisplayCutout(activity));
                    } else {
                        applyCutoutMargins(activity, false);
                    }
                } else {
                    applyCutoutMargins(activity, false);
                }
                break;
        }
    }

    @Override
    public ActivityState getActivityState(final Activity activity) {
        if (isSpecialDevice() && isOreoDevice()) {
            if (insetsListeners == null) {
                insetsListeners = new WeakHashMap<>();
            }
            // The put happens before the listener can fire, so when its applyCompatLayout reaches
            // here again through isSupportDisplayCutout, the key is found and no second listener
            // is made.
            if (!insetsListeners.containsKey(activity)) {
                // This replaces any insets listener already set on the decor view. It then
                // reapplies the margins and still runs the default insets handling. It holds the
                // activity weakly, so the map's value does not keep its weak key alive.
                final WeakReference<Activity> activityRef = new WeakReference<>(activity);
                final View.OnApplyWindowInsetsListener listener = new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(final View v, final WindowInsets insets) {
                        final Activity host = activityRef.get();
                        if (host != null) {
                            applyCompatLayout(host);
                        }
                        // Handing the insets on to the view's own handling keeps normal insets
                        // dispatch going after the margins are refreshed.
                        return v.onApplyWindowInsets(insets);
                    }
                };
                insetsListeners.put(activity, listener);
                activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(listener);
            }
        }
        return super.getActivityState(activity);
    }

    @Override
    public boolean isSupportDisplayCutout(final Activity activity) {
        if (!isOreoDevice()) {
            return super.isSupportDisplayCutout(activity);
        } else {
            // On API 26–27 the stored support flag counts only while the cutout is not ignored;
            // other levels use the base result as is.
            return !isCutoutIgnored(activity) && super.isSupportDisplayCutout(activity);
        }
    }

    /**
     * horizontal swaps which of left and right gives the rectangle's width and height. Only the
     * safe inset on the side chosen by rotation is nonzero: rectWidth for 90 (left) and 270
     * (right), rectHeight for 0 (top) and 180 (bottom). Example: a 2160x1080 display, rotation 90,
     * horizontal true, left 80, right 300, top 10, bottom 0 gives width 80, height 300, start (0,
     * 1080-300-10=770), rect (0,770,80,1070) and a safe left inset of 80.
     */
    public DisplayCutout createDisplayCutout(final Rect displayRect, final int rotation, final boolean horizontal, final int left, final int right, final int top, final int bottom) {
        final int rectWidth = horizontal ? left : right;
        final int rectHeight = horizontal ? right : left;
        final int startX;
        final int startY;
        switch (rotation) {
            case Surface.ROTATION_90: // 水平调转90度
                startX = bottom;
                startY = displayRect.height() - rectHeight - top;
                break;
            case Surface.ROTATION_270: // 水平调转270度
                startX = displayRect.width() - rectWidth - bottom;
                startY = top;
                break;
            case Surface.ROTATION_180:
                startX = displayRect.width() - rectWidth - top;
                startY = displayRect.height() - rectHeight - bottom;
                break;
            // Any value other than the four rotation constants is positioned like rotation 0 here,
            // but gets all-zero safe insets at the end.
            case Surface.ROTATION_0:
            default:
                startX = top;
                startY = bottom;
                break;
        }

        final List<Rect> boundingRects = new ArrayList<>();
        boundingRects.add(new Rect(startX, startY, startX + rectWidth, startY + rectHeight));

        return new DisplayCutout(boundingRects,
                rotation == Surface.ROTATION_90 ? rectWidth : 0,
                rotation == Surface.ROTATION_0 ? rectHeight : 0,
                rotation == Surface.ROTATION_270 ? rectWidth : 0,
                rotation == Surface.ROTATION_180 ? rectHeight : 0
        );
    }

    public boolean isOreoDevice() {
        // True only for API 26 and 27; the platform cutout API starts at API 28.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    public boolean isSpecialDevice() {
        // True only for SpecialDeviceScreenSupportImpl and its subclasses, so the margin path
        // stays off for this class itself.
        if (this instanceof SpecialDeviceScreenSupportImpl) {
            return true;
        } else {
            return false;
        }
    }
}
