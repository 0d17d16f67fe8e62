/*
 * Returns a context whose resources see a font scale of 1.0.
 */
package com.galrotor.base.common.util;

import android.content.Context;
import android.content.res.Configuration;

public class ResourceUtils {

    /**
     * The same context with font scale 1, so the system's font size setting leaves the page as
     * designed.
     */
    public static Context createDefaultFontSizeConfigurationContext(Context context) {
        // The configuration is copied, so the original context keeps its own; only fontScale
        // changes, and createConfigurationContext builds a new context over the copy.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        return context.createConfigurationContext(configuration);
    }
}
