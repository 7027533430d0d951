/*
 * Shows a web page in a full-screen dialog fragment with a dimmed, transparent background, and
 * serves as the bridge source for that web view. The page URL is read from the "url" entry of the
 * bundle given to setBundleArguments, so that call has to come before onCreateView for anything to
 * load. getWebView creates the view lazily through the DiablobaseWebView singleton and attaches
 * any clients stored earlier. Lifecycle callbacks forward pause, resume and activity results to
 * the view, and onDestroy tears it down. Most bridge callbacks only log or do nothing, while close
 * and goBack both dismiss the dialog.
 */
package com.r2.diablo.framework.windvane;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.util.TaoLog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.r2.diablo.arch.componnent.gundamx.core.BaseDialogFragment;
import com.r2.diablo.base.webview.DiabloUCWebChromeClient;
import com.r2.diablo.base.webview.DiabloUCWebView;
import com.r2.diablo.base.webview.DiabloUCWebViewClient;
import com.r2.diablo.base.webview.DiablobaseWebView;
import com.r2.diablo.base.webview.IWVBridgeSource;
import com.r2.diablo.base.webview.IWebViewSslErrorHandler;
import com.uc.webview.export.internal.utility.Log;

import com.r2.diablo.arch.library.base.util.DeviceInfo;
import com.gallafen.mall.res.WvResourceIds;

public class DiabloUCWebViewDialogFragment extends BaseDialogFragment implements IWVBridgeSource {

    public static String TAG = DiabloUCWebViewDialogFragment.class.getSimpleName();
    public static String URL = "url";

    /**
     * When creating the web view, this is used in preference to getActivity(). The constructor
     * sets it, onAttach replaces it and onDestroy clears it.
     */
    public Activity activity;
    public DiabloUCWebView mWebView = null;
    public DiabloUCWebViewClient mWebclient = null;
    public DiabloUCWebChromeClient mChromeClient = null;
    public String url = null;

    public DiabloUCWebViewDialogFragment(Activity context) {
        this.activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates the web view if needed. If no activity is available the view stays null, and
        // null is returned as the content view.
        this.getWebView();
        if (url != null && mWebView!= null){
            mWebView.loadUrl(url);
        }else{
            TaoLog.d(TAG, "image urls is null");
        }
        return mWebView;
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onPause() {
        if(this.mWebView != null){
            this.mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if(this.mWebView != null){
            this.mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        // The view is hidden, emptied of children and detached from its parent before destroy().
        // The field is then cleared, so a later getWebView() call builds a fresh view.
        if (this.mWebView != null) {
            this.mWebView.setVisibility(View.GONE);
            this.mWebView.removeAllViews();
            if (this.mWebView.getParent() != null) {
                ((ViewGroup) this.mWebView.getParent()).removeView(this.mWebView);
            }
            this.mWebView.destroy();
            this.mWebView = null;
        }
        this.activity = null;
        // An exception from the superclass teardown is logged rather than propagated.
        try {
            super.onDestroy();
        } catch (Exception e) {
            TaoLog.e(TAG, e.getMessage());
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns true, consuming the key, when the page history can step back. Otherwise any visible
     * error page is hidden and false is returned, which leaves the back key to the dialog's
     * default handling.
     */
    public boolean onBackPressed(){
        if(this.getWebView() != null && this.getWebView().canGoBack()){
            this.getWebView().goBack();
            return  true;
        }else {
            if(this.getWebView().getWvUIModel().isErrorShow()){
                this.getWebView().getWvUIModel().hideErrorPage();
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The style is reapplied on every start. getDialog() may return null, and initDialogStyle
        // then returns at once.
        initDialogStyle(getDialog());
    }

    @Override
    public void initDialogStyle(Dialog dialog) {
        if (dialog == null) {
            return;
        }

        final Window window = dialog.getWindow();
        if (window != null) {
            // 设置对话框充满全屏
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            // The translucent status flag is added only from KitKat on, which matches
            // getStatusBarHeight reporting 0 below that level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            //设置窗口透明度
            params.dimAmount = 0.4f;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setBackgroundDrawableResource(WvResourceIds.wv_dialog_fragment_color_transparent);
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Only the key release is handled, so one back press calls onBackPressed once, not
                // on both the down and the up event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return DiabloUCWebViewDialogFragment.this.onBackPressed();
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Uses the stored activity, otherwise the attached one; with neither it returns null and
     * creates nothing. On creation it applies the clients stored earlier by the setters, because
     * those setters had no view to reach at the time.
     */
    public WVUCWebView getWebView(){
        if (mWebView == null) {
            Activity activity = this.activity == null ? this.getActivity() : this.activity;
            if (activity == null) {
                return null;
            }
            mWebView = DiablobaseWebView.getInstance().getUcWVWebView(activity, this);
            setWebViewClient(mWebclient);
            setWebchormeClient(mChromeClient);

            android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(layoutParams);
        }
        return mWebView;
    }

    @Override
    public void setBundleArguments(Bundle bundle) {
        super.setBundleArguments(bundle);
        Bundle bundle1 = getBundleArguments();
        if (bundle1 != null) {
            url = bundle1.getString(URL);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A null client is ignored, so an earlier client can't be cleared this way. Before the view
     * exists the client is only stored, and getWebView applies it on creation.
     */
    public void setWebViewClient(DiabloUCWebViewClient webViewClient) {
        if(webViewClient != null){
            this.mWebclient = webViewClient;

            if(mWebView != null){
                mWebView.setWebViewClient(webViewClient);
            }
        }
    }

    public void setWebchormeClient(DiabloUCWebChromeClient webViewClient) {
        if(webViewClient != null){
            this.mChromeClient = webViewClient;

            if(mWebView != null){
                mWebView.setWebChromeClient(webViewClient);
            }
        }
    }

    @Override
    public View getSourceView() {
        return getWebView();
    }

    @Override
    public Bundle getSourceBundle() {
        return null;
    }

    @Override
    public String getSourceType() {
        return "h5";
    }

    @Override
    public void onBridgeEvent(String event, Object param, Object sender) {
        Log.d(TAG,"onBridgeEvent=>" + event);
    }

    @Override
    public void onBridgeCallback(String id, Object ret) {
        Log.d(TAG,"onBridgeCallback=>" + id);
    }

    @Override
    public void switchToTab(String url, int tabIndex) {

    }

    @Override
    public void reload() {
        if(mWebView != null){
            mWebView.reload();
        }
    }

    @Override
    public void close() {
        this.dismiss();
    }

    /**
     * A bridge back request closes the dialog instead of stepping back through page history. Page
     * history is navigated only by the back-key path in onBackPressed.
     */
    @Override
    public void goBack() {
        Log.d(TAG,"goBack=>" );
        this.dismiss();
    }

    @Override
    public void setTitle(String title) {
        Log.d(TAG,"setTitle=>" + title );
    }

    @Override
    public void setPullToRefresh(boolean enable) {
        Log.d(TAG,"clearTranslate=>" );
    }

    @Override
    public void pullRefresh(String pullNewUrl, int mTitleBarDisplayMode) {
        Log.d(TAG,"pullRefresh=>" );
    }

    @Override
    public boolean isPullToRefresh() {
        Log.d(TAG,"isForeground=>" );
        return false;
    }

    @Override
    public void interceptBack(boolean intercept) {
        Log.d(TAG,"interceptBack=>" + intercept );
    }

    @Override
    public void processSslError(IWebViewSslErrorHandler iWebViewSslErrorHandler, SslError error) {

    }

    @Override
    public void showActionBar() {
        Log.d(TAG,"showActionBar=>" );
    }

    @Override
    public void hiddenActionBar() {
        Log.d(TAG,"hiddenActionBar=>" );
    }

    @Override
    public void clearTranslate() {
        Log.d(TAG,"clearTranslate=>" );
    }

    @Override
    public void setViewPageDisableTouchScroll(boolean status) {

    }

    /**
     * Always reports foreground, without checking whether the dialog is visible.
     */
    @Override
    public boolean isForeground() {
        Log.d(TAG,"isForeground=>" );
        return true;
    }
    @Override
    public int getStatusBarHeight() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? DeviceInfo.getStatusBarHeight() : 0;
    }

    @Override
    public void onPageLoadComplete(Bundle bundle) {

    }

    @Override
    public void onPageLoadComplete(String url, String title, String targetUrl, String linkUrl) {

    }

    @Override
    public void onPageLoadComplete(String title, String targetPageForFavIcon) {

    }

    @Override
    public void processPageError(int errStatus, String url) {

    }

    /**
     * No-argument constructor for the framework to recreate the fragment. With it the activity
     * field starts as null, and getWebView falls back to getActivity().
     */
    public DiabloUCWebViewDialogFragment() {
    }
}
