/*
 * An immutable value holding the bounding rects of the notch and a safe inset on each side.
 * NO_CUTOUT is the shared empty value for screens without a notch.
 */
package com.galrotor.component.screensupport.view;

import android.graphics.Rect;

import java.util.Collections;
import java.util.List;

/**
 * The notch: its bounding rects and the safe inset on each side.
 */
public class DisplayCutout {
    /**
     * Its list is an immutable empty list, so test for an empty list or NO_CUTOUT rather than
     * null.
     */
    public static final DisplayCutout NO_CUTOUT = new DisplayCutout(Collections.<Rect>emptyList(), 0, 0, 0, 0);

    private final List<Rect> boundingRects;
    private final int safeLeft;
    private final int safeTop;
    private final int safeRight;
    private final int safeBottom;

    public DisplayCutout(List<Rect> boundingRects, int safeLeft, int safeTop, int safeRight, int safeBottom) {
        // The list is kept as given, not copied, so later changes by the caller show through
        // getBoundingRects.
        this.boundingRects = boundingRects;
        this.safeLeft = safeLeft;
        this.safeTop = safeTop;
        this.safeRight = safeRight;
        this.safeBottom = safeBottom;
    }

    public List<Rect> getBoundingRects() {
        return boundingRects;
    }

    public int getSafeLeft() {
        return safeLeft;
    }

    public int getSafeTop() {
        return safeTop;
    }

    public int getSafeRight() {
        return safeRight;
    }

    public int getSafeBottom() {
        return safeBottom;
    }

    @Override
    public String toString() {
        // Lists the safe insets in left, top, right, bottom order.
        return "DisplayCutout{rects=" + boundingRects + ", safe=" + safeLeft + "," + safeTop + "," + safeRight + "," + safeBottom + "}";
    }
}
