package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class Styles {
    public static final int Dialog_Status_Container = com.gallafen.mall.R.style.Dialog_Status_Container;
    public static final int ieu_dialog_translucent = com.gallafen.mall.R.style.ieu_dialog_translucent;
    public static final int uikit_dialog = com.gallafen.mall.R.style.uikit_dialog;

    private Styles() {
    }
}
