package com.gallafen.mall;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class StyleRes {
    public static final int AppTheme = com.gallafen.mall.R.style.AppTheme;

    private StyleRes() {
    }
}
