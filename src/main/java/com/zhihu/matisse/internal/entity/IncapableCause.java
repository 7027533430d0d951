package com.zhihu.matisse.internal.entity;

/**
 * Why an item cannot be picked, and how the album tells it (form: 0 a toast, 1 a dialog, 2 nothing).
 */
public class IncapableCause {
    public static final int TOAST = 0;
    public static final int DIALOG = 1;
    public static final int NONE = 2;

    public final int form;
    public final String message;

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }

    /** Tells the user why, in the cause's form; a null cause (the item can be picked) tells nothing. */
    public static void handleCause(android.content.Context context, IncapableCause cause) {
        if (cause == null || cause.form == NONE) {
            return;
        }
        if (cause.form == DIALOG && context instanceof androidx.fragment.app.FragmentActivity) {
            com.zhihu.matisse.internal.ui.widget.IncapableDialog.newInstance("", cause.message)
                    .show(((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager(),
                            com.zhihu.matisse.internal.ui.widget.IncapableDialog.class.getName());
            return;
        }
        android.widget.Toast.makeText(context, cause.message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
