package com.gallafen.browser.webview;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.AttributeSet;

import com.gallafen.browser.api.IHybridContainer;

/**
 * The web view of the app's web page (WebFragment): a WindVane web view loading through
 * JymWebViewClient, holding the page container that bridge calls act on, and telling the page how
 * far its content is scrolled (pull to refresh only starts at the top).
 */
public class JymWebView extends WVUCWebView {

    /** Told the content's scroll position each time it changes. */
    public interface ScrollListener {
        void onScroll(int top);
    }

    private IHybridContainer mHybridContainer;
    private ScrollListener mScrollListener;
    /** Set after an error page was shown, so the next load starts without the last error. */
    private boolean reloadFlag;
    private JymWebViewClient jymWebViewClient;

    public JymWebView(Context context) {
        super(context);
        init();
    }

    public JymWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        jymWebViewClient = new JymWebViewClient(getContext());
        setWebViewClient(jymWebViewClient);
    }

    public IHybridContainer getMHybridContainer() {
        return mHybridContainer;
    }

    public void setMHybridContainer(IHybridContainer container) {
        mHybridContainer = container;
    }

    public void setMScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    public boolean isReloadFlag() {
        return reloadFlag;
    }

    public void setReloadFlag(boolean reloadFlag) {
        this.reloadFlag = reloadFlag;
    }

    /** Loads the page again. */
    public void refresh() {
        reload();
    }

    /** Goes back in the page's history; false when there is nothing to go back to. */
    public boolean back() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void OnScrollChanged(int l, int t, int oldl, int oldt) {
        super.OnScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScroll(t);
        }
    }

    @Override
    public void destroy() {
        jymWebViewClient.onDestroy();
        super.destroy();
    }
}
