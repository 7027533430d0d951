package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class Styleable {
    public static final int[] FlowLayout = com.gallafen.mall.R.styleable.FlowLayout;
    public static final int[] LiveButtonTextView = com.gallafen.mall.R.styleable.LiveButtonTextView;
    public static final int LiveButtonTextView_btv_button_type = com.gallafen.mall.R.styleable.LiveButtonTextView_btv_button_type;

    private Styleable() {
    }
}
