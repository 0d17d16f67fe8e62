package com.cocos.game;

import android.media.AudioFocusRequest;
import android.media.PlaybackParams;
import android.view.WindowManager;

public final /* synthetic */ class AppHelper$$ExternalSyntheticApiModelOutline0 {
    /**
     * Returns PlaybackParams with default settings.
     */
    public static /* synthetic */ PlaybackParams m() {
        return new PlaybackParams();
    }

    public static /* synthetic */ AudioFocusRequest.Builder m(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    /**
     * Writes the cutout mode onto the given params; it applies once the window uses them.
     */
    public static /* synthetic */ void m(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
