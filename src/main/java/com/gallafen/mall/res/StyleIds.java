package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class StyleIds {
    public static final int TextAppearance_AppCompat_Content = com.gallafen.mall.R.style.TextAppearance_AppCompat_Content;
    public static final int TextAppearance_AppCompat_Title = com.gallafen.mall.R.style.TextAppearance_AppCompat_Title;
    public static final int uikit_dialog = com.gallafen.mall.R.style.uikit_dialog;

    private StyleIds() {
    }
}
