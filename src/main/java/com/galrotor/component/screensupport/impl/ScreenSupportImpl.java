/*
 * Tracks per-activity screen state and tells registered OnScreenSupportListener objects the
 * display size, content size and cutout whenever the content view's bounds change.
 * registerListener creates the activity's ActivityState and attaches one LayoutChangeListener to
 * the content view. On each bounds change that listener copies the listener set and calls
 * dispatchScreenSupport, which builds a DisplayScreen and posts the callbacks to the decor view.
 * setSupportDisplayCutout and setFullScreen change the window's cutout mode, system bars and the
 * stored support flag along API-specific paths. Both maps hold activities strongly, so
 * unregisterListener with a null listener must be called to drop an activity's entries.
 */
package com.galrotor.component.screensupport.impl;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import com.galrotor.component.screensupport.OnScreenSupportListener;
import com.galrotor.component.screensupport.api.ScreenSupport;
import com.galrotor.component.screensupport.view.DisplayCutout;
import com.galrotor.component.screensupport.view.DisplayScreen;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ScreenSupportImpl implements ScreenSupport {

    /**
     * Both maps are keyed by the activity with strong references; the two entries for an activity
     * are removed together, and only by unregisterListener with a null listener.
     */
    public final Map<Activity, ActivityState> activityStates = new HashMap<>();
    public final Map<Activity, View.OnLayoutChangeListener> layoutListeners = new HashMap<>();

    public boolean isPortraitRotation(final int rotation) {
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            return true;
        }
        return false;
    }

    @Override
    public void unregisterListener(final Activity activity, final OnScreenSupportListener l) {
        // A non-null listener is removed only from its own activity's set. A null listener drops
        // the whole state for that activity and detaches its layout listener from the content view.
        if (l != null) {
            // Removing from an activity with no state does nothing; the state and layout listener
            // stay even when the set becomes empty, and dispatch then stops because onLayoutChange
            // skips empty sets.
            final ActivityState activityState = activityStates.get(activity);
            if (activityState != null) {
                activityState.listeners.remove(l);
            }
        } else {
            activityStates.remove(activity);
            activity.findViewById(android.R.id.content).removeOnLayoutChangeListener(layoutListeners.remove(activity));
        }
    }

    // 获取虚拟导航栏高度
    @Override
    public int getNavigationBarHeight(final Activity activity) {
        // Portrait rotations read navigation_bar_height and landscape ones navigation_bar_width.
        // The id stays 0 for any other rotation value, and a missing resource also gives 0, so the
        // result is 0 rather than an exception.
        int id = 0;
        switch (getRotation(activity)) {
            case Surface.ROTATION_0:
                id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                break;
            case Surface.ROTATION_90:
                id = activity.getResources().getIdentifier("navigation_bar_width", "dimen", "android");
                break;
            case Surface.ROTATION_180:
                id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                break;
            case Surface.ROTATION_270:
                id = activity.getResources().getIdentifier("navigation_bar_width", "dimen", "android");
                break;
        }
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    public void requestNoTitle(final Activity activity) {
        // The host activity class gets the feature through reflection. Any reflective failure is
        // swallowed, so the title may stay.
        if (ReflectHelper.hostActivityClass.isInstance(activity)) {
            try {
                ReflectHelper.requestFeatureMethod.invoke(activity, Window.FEATURE_NO_TITLE);
            } catch (Throwable ignore) {
            }
        } else {
            activity.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    public boolean hasNotch(final Activity activity) {
        return ReflectHelper.hasNotch(activity);
    }

    @Override
    public int getStatusBarHeight(final Activity activity) {
        // Returns 0 when the platform has no such resource.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    public int getRotation(final Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    @Override
    public void setSupportDisplayCutout(final Activity activity, final boolean translucent) {
        final Window window = activity.getWindow();
        // On API 28+ short-edges mode is set only when cutout drawing is requested, a notch is
        // reported and the cutout is not ignored; every other case resets the default mode, so
        // passing false undoes an earlier true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = window.getAttributes();
            if (translucent && ReflectHelper.hasNotch(activity) && !isCutoutIgnored(activity)) {
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            } else {
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            }
            window.setAttributes(attributes);
        }

        // The flag records the request on every API level, even when the window mode stayed
        // default; setFullScreen reads it to re-apply the mode.
        getActivityState(activity).supportDisplayCutout = translucent;
    }

    @Override
    public void registerListener(final Activity activity, final OnScreenSupportListener l) {
        // getActivityState runs first so the state exists before the layout listener captures it,
        // and the containsKey check keeps one layout listener per activity however many listeners
        // register. The content view must exist here, since findViewById's result is used
        // directly.
        final ActivityState activityState = getActivityState(activity);
        activityState.listeners.add(l);

        if (!layoutListeners.containsKey(activity)) {
            final LayoutChangeListener listener = new LayoutChangeListener(activityState);
            final View content = activity.findViewById(android.R.id.content);
            content.addOnLayoutChangeListener(listener);
            layoutListeners.put(activity, listener);
        }
    }

    @Override
    public void setFullScreen(final Activity activity, final boolean fullScreen) {
        final Window window = activity.getWindow();
        final View decorView = window.getDecorView();
        // Both early returns in supportImmersiveMode come before any flag is changed, so the
        // IllegalStateException leaves the window as it was.
        if (supportImmersiveMode(activity, window, decorView, fullScreen)) {
            final ActivityState state = getActivityState(activity);
            // Entering full screen re-applies the cutout mode if it was requested, so the mode is
            // reset together with the new window flags.
            if (fullScreen) {
                if (state.supportDisplayCutout) {
                    setSupportDisplayCutout(activity, true);
                }
            } else {
                // Turning the cutout mode off also sets the stored flag to false, so the saved
                // value is written back. Example: flag true, then setSupportDisplayCutout(false)
                // leaves it false, then it is restored to true, and a later
                // setFullScreen(activity, true) re-enables the mode.
                final boolean supportDisplayCutout = state.supportDisplayCutout;
                if (supportDisplayCutout) {
                    setSupportDisplayCutout(activity, false);
                }
                state.supportDisplayCutout = supportDisplayCutout;
            }
            return;
        }
        throw new IllegalStateException("please use NoActionBar Theme to enable full screen.");
    }

    private boolean supportImmersiveMode(final Activity activity, final Window window,
            final View decorView, final boolean hide) {
        if (hostDisallowsFullScreen(activity)) {
            return false;
        }
        // The window must have NO_TITLE and must not have ACTION_BAR; any other feature mix
        // refuses full screen.
        if (!(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE) && !activity.getWindow().hasFeature(Window.FEATURE_ACTION_BAR))) {
            return false;
        }
        if (hide) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // API 30+ uses WindowInsetsController: hiding lets the bars reappear for a moment on
        // swipe, and setDecorFitsSystemWindows(!hide) lets content lay out behind the bars only
        // while they are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController controller = decorView.getWindowInsetsController();
            if (hide) {
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                controller.hide(WindowInsets.Type.systemBars());
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_DEFAULT);
                } else {
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH);
                }
                controller.show(WindowInsets.Type.systemBars());
            }
            window.setDecorFitsSystemWindows(!hide);
        } else {
            // Older levels edit the decor view's system UI flags in place and keep unrelated bits.
            // Hiding swaps IMMERSIVE for IMMERSIVE_STICKY plus the fullscreen and hide-navigation
            // bits, showing does the reverse, and LAYOUT_STABLE is added either way.
            int flags = decorView.getSystemUiVisibility();
            if (hide) {
                flags &= ~View.SYSTEM_UI_FLAG_IMMERSIVE;
                flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            } else {
                flags |= View.SYSTEM_UI_FLAG_IMMERSIVE;
                flags &= ~(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            decorView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        return true;
    }

    // 宿主 Activity 通过反射报告没有 NO_TITLE 特性或带有 ACTION_BAR 特性时，不能全屏
    private boolean hostDisallowsFullScreen(final Activity activity) {
        // A null result from either reflective call counts as no objection, and any thrown
        // Throwable gives false, leaving the decision to the window feature check in
        // supportImmersiveMode; activities that are not the host class always pass here.
        try {
            if (ReflectHelper.hostActivityClass.isInstance(activity)) {
                final Object delegate = ReflectHelper.getDelegateMethod.invoke(activity);
                final Object noTitle = ReflectHelper.hasFeatureMethod.invoke(delegate, Window.FEATURE_NO_TITLE);
                if (noTitle != null && !(Boolean) noTitle) {
                    return true;
                }
                final Object actionBar = ReflectHelper.hasFeatureMethod.invoke(delegate, Window.FEATURE_ACTION_BAR);
                if (actionBar != null && (Boolean) actionBar) {
                    return true;
                }
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * Always false here, so the ignored branches in setSupportDisplayCutout and in subclass logic
     * only take effect in an overriding class.
     */
    public boolean isCutoutIgnored(final Activity activity) {
        return false;
    }

    /**
     * Any call that reaches here, such as isSupportDisplayCutout below API 28, can create an
     * entry, which is built with this instance and kept until unregisterListener(activity, null).
     */
    public ActivityState getActivityState(final Activity activity) {
        ActivityState state = activityStates.get(activity);
        if (state == null) {
            state = new ActivityState(activity, this);
            activityStates.put(activity, state);
        }
        return state;
    }

    /**
     * Uses the display's real size, including areas under system bars, at origin 0,0, so it does
     * not change with the window's insets.
     */
    public Rect getDisplayRect(final Activity activity) {
        final Rect rect = new Rect();
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getRealSize(size);
        rect.set(0, 0, size.x, size.y);
        return rect;
    }


    public DisplayCutout getDisplayCutout(final Activity activity) {
        // The decor view must be attached, since its root insets are read without a null check; on
        // API 28+ the platform cutout's bounding rects and safe insets are copied, otherwise
        // NO_CUTOUT is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            android.view.DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                return new DisplayCutout(
                        displayCutout.getBoundingRects(),
                        displayCutout.getSafeInsetLeft(),
                        displayCutout.getSafeInsetTop(),
                        displayCutout.getSafeInsetRight(),
                        displayCutout.getSafeInsetBottom()
                );
            } else {
                return DisplayCutout.NO_CUTOUT;
            }
        } else {
            return DisplayCutout.NO_CUTOUT;
        }
    }

    public boolean isSupportDisplayCutout(final Activity activity) {
        // API 28+ answers from the window's actual cutout mode, so a request refused in
        // setSupportDisplayCutout reads as false; older levels answer from the stored flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return activity.getWindow().getAttributes().layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        } else {
            return getActivityState(activity).supportDisplayCutout;
        }
    }

    @Override
    public void dispatchScreenSupport(final Activity activity, final Set<OnScreenSupportListener> listeners, final int left, final int top, final int right, final int bottom) {
        // The real cutout is used only when a notch is reported and cutout support is on;
        // otherwise listeners see NO_CUTOUT. windowRect keeps only the content size at origin 0,0:
        // bounds 0,63,1080,2028 give a 1080 by 1965 rect.
        final DisplayCutout cutout = ReflectHelper.hasNotch(activity) && isSupportDisplayCutout(activity) ? getDisplayCutout(activity) : DisplayCutout.NO_CUTOUT;
        final Rect displayRect = getDisplayRect(activity);
        final Rect windowRect = new Rect(0, 0, right - left, bottom - top);
        final DisplayScreen displayScreen = new DisplayScreen(
                displayRect,
                windowRect,
                cutout
        );
        // Callbacks are posted to the decor view instead of running inside onLayoutChange, so they
        // run later from its message queue over the set copy passed in.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                for (OnScreenSupportListener listener : listeners) {
                    listener.onScreenSupport(displayScreen);
                }
            }
        });
    }

    /**
     * Holds the activity's state rather than the activity, and reads its current listener set at
     * each change.
     */
    public static class LayoutChangeListener implements View.OnLayoutChangeListener {
        public final ActivityState state;

        public LayoutChangeListener(final ActivityState state) {
            this.state = state;
        }

        @Override
        public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
            // Only real bounds changes dispatch, so a relayout at the same position and size
            // notifies no one.
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                if (!state.listeners.isEmpty()) {
                    // Iterating a copy lets a listener register or unregister during its callback
                    // without disturbing the loop, and LinkedHashSet keeps the source set's
                    // iteration order.
                    final Set<OnScreenSupportListener> listeners = new LinkedHashSet<>(state.listeners);
                    state.screenSupport.dispatchScreenSupport(state.activity, listeners, left, top, right, bottom);
                }
            }
        }
    }
}
