/*
 * BaseWebView subclass for the floating window that overrides initWebView, while its constructor
 * only forwards the context to BaseWebView.
 */
package com.gallafen.mall.tortemex.commom.browser;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.web.BaseWebView;
import com.gallafen.commonlibrary.web.BaseWebViewClient;

public class FloatWebView extends BaseWebView {

    private BaseWebViewClient mCustomWebViewClient;

    static {
        fixHelper.fixfunc(new int[]{11572, 1});
    }

    /**
     * Passes the context through unchanged.
     */
    public FloatWebView(Context context) {
        super(context);
    }

    @Override
    public native void initWebView(Context context) ;
}
