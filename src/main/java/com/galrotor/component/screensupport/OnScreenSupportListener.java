/*
 * Called with the display, window and notch geometry after each layout change.
 */
package com.galrotor.component.screensupport;

import com.galrotor.component.screensupport.view.DisplayScreen;

public interface OnScreenSupportListener {
    void onScreenSupport(DisplayScreen displayScreen);
}
