/*
 * Each getter looks up a resource by name and type in the running app's package through
 * Resources.getIdentifier and returns its int id.
 */
package com.branefen.baselibs.utils;

import android.content.Context;

/**
 * Finds the app's resources by name, so the SDK's modules need no R class of their own.
 */
public class ResourceMan {

    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers must
        // check for 0 before using the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getResourceId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }
}
