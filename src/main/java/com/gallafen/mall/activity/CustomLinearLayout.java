package com.gallafen.mall.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The root of a BaseActivity's window: the title bar wrapper above the page content. */
public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
