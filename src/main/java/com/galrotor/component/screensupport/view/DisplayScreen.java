/*
 * An immutable holder given to OnScreenSupportListener: the display rect, the window rect inside
 * it and the DisplayCutout, with a toString for logging.
 */
package com.galrotor.component.screensupport.view;

import android.graphics.Rect;

/**
 * The whole display, the content window within it, and the notch.
 */
public class DisplayScreen {
    private final Rect displayRect;
    private final Rect windowRect;
    private final DisplayCutout displayCutout;

    public DisplayScreen(Rect displayRect, Rect windowRect, DisplayCutout displayCutout) {
        // The rects are stored as given; Rect is mutable, so a caller that changes its rect after
        // construction changes this object too.
        this.displayRect = displayRect;
        this.windowRect = windowRect;
        this.displayCutout = displayCutout;
    }

    public Rect getDisplayRect() {
        return displayRect;
    }

    public Rect getWindowRect() {
        return windowRect;
    }

    public DisplayCutout getDisplayCutout() {
        return displayCutout;
    }

    @Override
    public String toString() {
        return "DisplayScreen{display=" + displayRect + ", window=" + windowRect + ", cutout=" + displayCutout + "}";
    }
}
