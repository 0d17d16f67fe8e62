/*
 * assistActivity attaches a global layout listener to the first child of the activity's content
 * frame. On each layout pass the listener compares the bottom of the visible window frame with the
 * last value it saw. When that bottom changed, it sets the child's height to the bottom, or back
 * to match_parent, and asks for a new layout. The helper object is kept alive only by the listener
 * it registers.
 */
package com.branefen.baselibs.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * In a full screen window adjustResize does not shrink the content when the soft keyboard shows
 * (Android issue 5497): this resizes the content view to the visible part of the window itself.
 */
public class AndroidBug5497Workaround {

    private final View childOfContent;
    /**
     * Starts at 0, so the first layout pass always resizes.
     */
    private int usableHeightPrevious;

    /**
     * Call after setContentView: the constructor reads the content frame's first child and
     * registers on it at once.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect visible = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(visible);
        int usableHeightNow = visible.bottom;
        // Acting only on a change keeps the requestLayout below, which triggers another layout
        // pass, from looping.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            // More than a quarter of the window hidden means the keyboard is up.
            ViewGroup.LayoutParams params = childOfContent.getLayoutParams();
            // Example: a root height of 2400 and a visible bottom of 1500 hide 900, which is more
            // than 600, so the child shrinks to 1500; a bottom of 2300 hides 100 and restores
            // match_parent.
            if (usableHeightSansKeyboard - usableHeightNow > usableHeightSansKeyboard / 4) {
                params.height = usableHeightNow;
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
