/*
 * previous always holds the last toast shown; with cancelPrevious on, each new toast cancels it
 * first, so toasts replace each other instead of queuing.
 */
package com.elnora.ydh.agents.utils.simple;

import android.widget.Toast;

/**
 * Shows toasts on the application context kept by Utils.init. Call from the main thread.
 */
public final class ToastUtils {
    /**
     * False until setCancelPrevious(true), so toasts queue by default.
     */
    private static boolean cancelPrevious;
    private static Toast previous;

    public static void setCancelPrevious(boolean cancel) {
        cancelPrevious = cancel;
    }

    public static void showLongNow(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showShortNow(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    private static void show(String text, int duration) {
        if (cancelPrevious && previous != null) {
            previous.cancel();
        }
        previous = Toast.makeText(Utils.getContext(), text, duration);
        previous.show();
    }
}
