package com.gallafen.base.uikit;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class DialogStyle {
    public static final int uikit_dialog = com.gallafen.mall.R.style.uikit_dialog;

    private DialogStyle() {
    }
}
