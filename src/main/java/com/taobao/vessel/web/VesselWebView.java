/*
 * Hosts a WindVane UC web view as this container's child and routes its load and scroll events.
 * Each constructor runs initWebView, which reuses the preloaded web view from VesselManager or
 * builds a new one. It then binds that view to this container in VesselWebManager, sets the
 * clients and a touch listener, detaches the view from any old parent and adds it full size.
 * loadData hides a shown error page before loading. onDestroy unbinds, hides, empties and detaches
 * the web view before destroying its core.
 */
package com.taobao.vessel.web;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.tao.log.TLog;
import com.taobao.vessel.base.VesselBaseView;

import com.taobao.vessel.VesselManager;
import com.taobao.vessel.web.VesselWebManager;
import com.taobao.vessel.callback.ScrollViewListener;
import com.taobao.vessel.web.VesselWebViewClient;

public class VesselWebView extends VesselBaseView {

    public static final String TAG = VesselWebView.class.getSimpleName();
    public WVUCWebView webView;
    public WVUCWebViewClient webViewClient = null;

    public VesselWebView(Context context) {
        this(context,null);
    }

    public VesselWebView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public VesselWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);

        initWebView();
    }

    public final void initWebView(){
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if(VesselManager.getInstance().getPreloadedWebView() != null){
            webView = VesselManager.getInstance().getPreloadedWebView();
        }else {
            webView = new WVUCWebView(getContext());
        }
        VesselWebManager.getInstance().bindWebView(webView,this);

        // VesselWebViewClient receives this container; the deprecated setWebViewClient below can
        // replace it later.
        webView.setWebViewClient(new VesselWebViewClient(getContext(),this));
        webView.setWebChromeClient(new WVUCWebChromeClient(getContext()));
        webView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // When content height equals view height exactly, the page fits without scrolling,
                // so every touch reports a non-top edge to the scroll listener. For example, 800
                // and 800 report, but 801 and 800 do not. Returning false lets the web view still
                // handle the touch.
                if (Math.abs((float) getWebView(VesselWebView.this).getContentHeight() - getWebView(VesselWebView.this).getHeight()) == 0.0F) {
                    if (getScrollCallback(VesselWebView.this) !=
                            null) {
                        getScrollListener(VesselWebView.this).onScrollEdge(getWebView(VesselWebView.this), false);
                    }
                }
                return false;
            }
        });
        // A preloaded web view may still sit in an earlier parent, and addView would throw for a
        // child that already has one.
        if(webView.getParent()!=null){
            ((ViewGroup)webView.getParent()).removeView(webView);
        }
        addView(webView,mParams);
    }


    /**
     * getScrollCallback and getScrollListener both return scrollListener; the touch listener
     * checks for null through one and calls through the other.
     */
    public static ScrollViewListener getScrollCallback(VesselWebView vesselWebView) {
        return vesselWebView.scrollListener;
    }

    public static WVUCWebView getWebView(VesselWebView vesselWebView) {
        return vesselWebView.webView;
    }

    public static ScrollViewListener getScrollListener(VesselWebView vesselWebView) {
        return vesselWebView.scrollListener;
    }


    /**
     * 在加载前，隐藏错误页面
     */
    public final void hideErrorPageIfShown() {
        if (webView != null && webView.getWvUIModel().getErrorView().isShown()) {
            webView.getWvUIModel().hideErrorPage();
        }
    }

    @Override
    public void loadData(String url, Object extraData) {
        hideErrorPageIfShown();
        // extraData is not used here; loadUrl in the base class stores the url before calling this
        // method.
        webView.loadUrl(url);
    }

    @Override
    public View getChildView() {
        return webView;
    }

    /**
     * Overrides View.getRootView to return the hosted web view rather than the top of the view
     * hierarchy.
     */
    @Override
    public View getRootView() {
        return webView;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        // Resume and pause reach the web view only while isLive reports it as live.
        if(webView!=null&& webView.isLive()){
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if(webView!=null&& webView.isLive()){
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        TLog.logd(TAG,"onDestroy");
        VesselWebManager.getInstance().unbindWebView(webView);

        // 设置为GONE, 切断 其 与 父view的 引用，以提早触发其 内存释放
        webView.setVisibility(View.GONE);

        // 清空自己的所有子节点，已触发他们的释放
        webView.removeAllViews();

        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // The core is destroyed only after the view has left the hierarchy. Clearing
        // scrollListener afterwards makes later onScrollChanged calls return early.
        webView.coreDestroy();
        scrollListener = null;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        /**
         * return value of webView.getContentHeight() is integer type, so take care
         * when there is cumulative error
         * when html is not longer than the actual screen, there also has an offset
         */
        float webContentHeight = webView.getContentHeight();

        float webViewHeight = webView.getHeight();

        float webViewDistanceToTop = webView.getScrollY();


        // Without a listener, no scroll position is reported.
        if(scrollListener==null){
            return;
        }

        // Bottom is checked first, with a one-pixel tolerance for the integer content height. For
        // example, content 2000, scrollY 1200 and height 800 give 0, which means bottom. A page of
        // 800 in a view of 800 at scrollY 0 also counts as bottom, not top. Otherwise scrollY 0
        // means top, and every other position goes to onScrollChanged2 with the old offsets.
        if (Math.abs(webContentHeight - (webViewDistanceToTop + webViewHeight)) < 1) {

            //Scroll to bottom (minus a pixel fix for pixel rounding)
            scrollListener.notifyScrollBottom(webView,l,t) ;
        } else if (webView.getScrollY() == 0) {
            // Scroll position is at top
            scrollListener.onScrollPosition(webView,l,t);
        } else {
            scrollListener.onScrollChanged2(webView, l, t, oldl, oldt);
        }
    }

    @Deprecated
    public void setWebViewClient(WVUCWebViewClient webViewClient) {
        // A null client is ignored and the current one stays; a non-null client is stored and set
        // on the web view when one exists.
        if (webViewClient != null) {
            this.webViewClient = webViewClient;
            if (webView != null) {
                webView.setWebViewClient(webViewClient);
            }

        }
    }

}
