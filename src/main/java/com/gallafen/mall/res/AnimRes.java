package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class AnimRes {
    public static final int rotate_repeat = com.gallafen.mall.R.anim.rotate_repeat;
    public static final int uikit_close_slide_in = com.gallafen.mall.R.anim.uikit_close_slide_in;
    public static final int uikit_close_slide_out = com.gallafen.mall.R.anim.uikit_close_slide_out;
    public static final int uikit_open_slide_in = com.gallafen.mall.R.anim.uikit_open_slide_in;
    public static final int uikit_open_slide_out = com.gallafen.mall.R.anim.uikit_open_slide_out;

    private AnimRes() {
    }
}
