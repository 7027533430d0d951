package com.gallafen.mall.third.windvane;

import android.content.Context;
import android.taobao.windvane.webview.WVWebView;
import android.util.AttributeSet;

/**
 * Custom WVWebView can add some setting, such as websettings etc.
 */
public class CustomWVWebView extends WVWebView {

    public CustomWVWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All three constructors call initWVWebView after super, so its settings apply however the
        // view is created.
        initWVWebView(context);
    }

    public CustomWVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWVWebView(context);
    }

    public CustomWVWebView(Context context) {
        super(context);
        initWVWebView(context);
    }

    /**
     * set properties of WVWebView
     *
     * @param context
     */
    public void initWVWebView(Context context) {
    }


}
