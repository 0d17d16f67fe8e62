/*
 * Swaps null toast text for an empty string and hands the call on to Robolectric's
 * ShadowToast.makeText. This lets code that creates a toast first and sets its text afterwards run
 * under tests.
 */
package com.cocos.game;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Android lets Toast.makeText take null text, to be set later (as AppHelper.showToast does);
 * Robolectric's own shadow does not, so this one passes "" in its place.
 */
@Implements(Toast.class)
public class NullTextToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
