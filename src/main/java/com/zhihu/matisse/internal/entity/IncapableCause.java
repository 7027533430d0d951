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
}
