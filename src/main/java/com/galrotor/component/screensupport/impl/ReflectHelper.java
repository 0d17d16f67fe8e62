/*
 * A static block tries once, at class load, to find AppCompatActivity and its methods for
 * requesting and checking window features through the delegate. Any failure leaves the host class
 * as Void and the methods null. hasNotch asks the platform's cutout API from API 28 on. Before
 * that it tries a series of vendor feature checks in turn.
 */
package com.galrotor.component.screensupport.impl;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.WindowInsets;

import java.lang.reflect.Method;

/**
 * The support library's AppCompatActivity, reached by reflection so that it is not needed to
 * build: its window features live in its delegate. Without it, no activity is of the host class.
 */
public final class ReflectHelper {
    public static final Class<?> hostActivityClass;
    public static final Method requestFeatureMethod;
    public static final Method getDelegateMethod;
    public static final Method hasFeatureMethod;

    static {
        // No activity is an instance of Void, so isInstance checks against hostActivityClass
        // simply fail and need no null check.
        Class<?> host = Void.class;
        Method requestFeature = null;
        Method getDelegate = null;
        Method hasFeature = null;
        try {
            host = Class.forName("android.support.v7.app.AppCompatActivity");
            requestFeature = host.getMethod("supportRequestWindowFeature", int.class);
            getDelegate = host.getMethod("getDelegate");
            // hasWindowFeature is looked up on the declared return type of getDelegate, which is
            // the delegate class.
            hasFeature = getDelegate.getReturnType().getMethod("hasWindowFeature", int.class);
        } catch (Throwable ignore) {
        }
        // Assigned after the try so each final field is set exactly once. A failure partway keeps
        // what was found before it, so a real host class can come with null methods.
        hostActivityClass = host;
        requestFeatureMethod = requestFeature;
        getDelegateMethod = getDelegate;
        hasFeatureMethod = hasFeature;
    }

    private ReflectHelper() {
    }

    /**
     * From API 28 the window's cutout tells; before it, the vendors' own notch flags.
     */
    public static boolean hasNotch(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets is null until the decor view is attached, so a call made too
            // early reports no notch.
            final WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        final PackageManager pm = activity.getPackageManager();
        // The checks run in order and the first one that answers wins; a class that is missing or
        // fails its call falls through to the next check.
        if (pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            return true;
        }
        try {
            final Class<?> huawei = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
            return (Boolean) huawei.getMethod("hasNotchInScreen").invoke(null);
        } catch (Throwable ignore) {
        }
        try {
            final Class<?> vivo = Class.forName("android.util.FtFeature");
            return (Boolean) vivo.getMethod("isFeatureSupport", int.class).invoke(null, 0x20);
        } catch (Throwable ignore) {
        }
        return false;
    }
}
