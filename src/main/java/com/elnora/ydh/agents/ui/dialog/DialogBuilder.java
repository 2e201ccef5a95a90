/*
 * Wraps AlertDialog.Builder with chained setters; a button's text is fixed when set, but the
 * listener it calls is looked up at click time, so listeners may be set before or after their
 * buttons, even after show.
 */
package com.elnora.ydh.agents.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message dialog with a negative and a positive button. A button without a listener just closes
 * the dialog.
 */
public class DialogBuilder {
    private final AlertDialog.Builder builder;
    /**
     * Typed as the negative button's listener; while it is null a click only dismisses the dialog.
     */
    private ConfirmClickListener negativeListener;
    private SettingClickListener positiveListener;

    public interface SettingClickListener {
        void onSetting();
    }

    public interface ConfirmClickListener {
        void onConfirm();
    }

    private DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static DialogBuilder create(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public DialogBuilder setNegativeButton(String text) {
        // Calling setNegativeButton again replaces the earlier text; the click still goes to
        // whatever negativeListener holds then.
        builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (negativeListener != null) {
                    negativeListener.onConfirm();
                }
            }
        });
        return this;
    }

    public DialogBuilder setPositiveButton(String text) {
        // In both buttons AlertDialog dismisses the dialog after the click runs.
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (positiveListener != null) {
                    positiveListener.onSetting();
                }
            }
        });
        return this;
    }

    public DialogBuilder setNegativeListener(ConfirmClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public DialogBuilder setPositiveListener(SettingClickListener listener) {
        positiveListener = listener;
        return this;
    }

    /**
     * Each call builds and shows a new dialog from the same settings.
     */
    public AlertDialog show() {
        return builder.show();
    }
}
