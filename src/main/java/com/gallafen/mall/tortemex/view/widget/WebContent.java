/*
 * Web-page panel for the float window. It inflates a layout holding a BaseWebView and loading,
 * error and not-logged-in views. It then sets a BaseWebViewClient, a user agent and a JavaScript
 * bridge to TorteMexJsClient before calling initData. Clicks on the login, back and seller views
 * come to its own onClick. Runnable task classes of this package each keep a WebContent, and
 * static accessors give them its private views, context, window type and uploadPic.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.web.BaseWebView;
import com.gallafen.commonlibrary.web.BaseWebViewClient;
import com.gallafen.mall.R;
import com.gallafen.mall.tortemex.TorteMexJsClient;
import com.gallafen.commonlibrary.utils.UserAgentUtils;
import com.gallafen.mall.tortemex.presenter.FloatSellerPresenter;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public class WebContent extends RelativeLayout implements IBaseView, View.OnClickListener {
    private static final String TAG = "WebContent";
    /**
     * Static, so all instances share one slot. Each constructor stores its own web view here, and
     * access$000 returns whichever was stored last.
     */
    private static BaseWebView mWebView;
    private Context mContext;

    private View mLoadingView;
    private View mErrorView;
    private View mNoLoginView;
    private BaseWebViewClient mCustomWebViewClient ;
    private FloatSellerPresenter mPresenter;
    /**
     * Page scripts reach TorteMexJsClient through a global object of this name. Renaming it breaks
     * those scripts.
     */
    private static final String JS_CLIENT ="jiaoyimaoClient";
    private ImageView mBack ;
    private TextView mAppSeller;
    private  String mPublishUrl;
    private int mWindowType;
    private ExecutorService mExecutorService;
    private static final int UPLOADPIC = 1;

    // Registers the natively patched methods of this class
    static {
        fixHelper.fixfunc(new int[]{13538, 13539, 13540, 13541, 13542, 13543, 13544, 13545, 13546, 13547, 13548, 13549,
                13550, 13551, 13552});
    }

    static BaseWebView access$000() {
        return mWebView;
    }

    static View access$100(WebContent content) {
        return content.mErrorView;
    }

    static View access$200(WebContent content) {
        return content.mLoadingView;
    }

    static View access$300(WebContent content) {
        return content.mNoLoginView;
    }

    static Context access$400(WebContent content) {
        return content.mContext;
    }

    static int access$500(WebContent content) {
        return content.mWindowType;
    }

    /**
     * Lets classes of this package call the private uploadPic with one string.
     */
    static void access$600(WebContent content, String pic) {
        content.uploadPic(pic);
    }

    public WebContent(Context context, int winType) {
        super(context);
        mContext = context;
        mWindowType = winType;
        LayoutInflater.from(context).inflate(R.layout.float_web_content_view, this);
        mWebView = findViewById(R.id.webview);
        mLoadingView = findViewById(R.id.loading);
        mErrorView = findViewById(R.id.load_error);
        mNoLoginView = findViewById(R.id.float_win_no_login);
        findViewById(R.id.login_now).setOnClickListener(this);
        mBack = findViewById(R.id.iv_back);
        mBack.setOnClickListener(this);
        mAppSeller = findViewById(R.id.tv_app_seller);
        mAppSeller.setOnClickListener(this);
        // The seller view keeps its click listener but starts hidden, and a GONE view gets no taps
        // until it is made visible.
        findViewById(R.id.tv_app_seller).setVisibility(View.GONE);
        mCustomWebViewClient = new BaseWebViewClient();
        mWebView.setWebViewClient(mCustomWebViewClient);
        mWebView.setViewLoading(mLoadingView);
        mWebView.getSettings().setUserAgentString(UserAgentUtils.gennerateUserAgent(getContext()));

        // An object added with addJavascriptInterface appears to JavaScript only from the next
        // page load. Adding it before initData runs lets pages loaded after that reach it.
        mWebView.addJavascriptInterface(new TorteMexJsClient(this), JS_CLIENT);


        initData();

    }

    @Override
    protected native void onAttachedToWindow();

    @Override
    protected native void onDetachedFromWindow();

    public native void clean();

    /** The float window closes: its web view goes. */
    public void destroy() {
        // Looks the web view up in this layout instead of using the static field. That way it
        // destroys this instance's view even when a later instance has replaced mWebView; the null
        // check covers a missing id.
        BaseWebView webView = findViewById(R.id.webview);
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public native void onClick(View v);

    @Override
    public native void refresh();


    @Override
    public native void setInitData(HashMap<String, Object> data);

    private native void initData();

    public native void showNoLogin();

    private native void showLoading();

    private native void showWebView();

    private native void showErrorView();

    /**
     * Created with Handler's no-argument constructor while the field initializers run, so it binds
     * to the Looper of the thread building this view, and that thread must have one.
     */
    MyHandler mUPloadHandler = new MyHandler();
    /**
     * A static nested class, so it holds no implicit reference to a WebContent.
     */
    public static class MyHandler extends Handler {
        static {
            fixHelper.fixfunc(new int[]{11646, 1});
        }

        @Override
        public native void handleMessage(Message msg);

    }


    private native void loadUrl(String url);

    public native void fileChooser(String url);

    private native void uploadPic(String str);

    /**
     * Its parameters match the pics and position fields of WebContentParseTask.
     */
    public native void getPics(String pics,int position);


}
