/*
 * init must run before getContext is used; until then getContext returns null.
 */
package com.elnora.ydh.agents.utils.simple;

import android.content.Context;

/**
 * Keeps the application context for the helpers that have none of their own. Logging is switched
 * by LogUtils.setDebug, so isDebug is not kept here.
 */
public final class Utils {
    private static Context context;

    public static void init(Context appContext, boolean isDebug) {
        // Stores the application context, never the activity passed in.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
