/*
 * Shows a user's community homepage in a pull-to-refresh web view beside the video feed.
 * refreshPersonal only stores the uid and builds the page URL; setUserVisibleHint loads the page
 * when the fragment becomes visible and the uid differs from the last loaded one. When a new uid
 * replaces a loaded one, the old page is blanked and its history cleared at once, so it does not
 * show under the new user. The web view gets a custom client and a JS bridge registered under
 * HybridJsBridge's interface name.
 */
package com.gallafen.mall.ui.videoflow;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshBase;
import com.gallafen.mall.R;
import com.gallafen.mall.browser.CustomWebViewClient;
import com.gallafen.mall.browser.CustomWebView;
import com.gallafen.mall.browser.PullToRefreshCustomWebView;
import app.jsbridge.share.HybridJsBridge;
import com.gallafen.mall.browser.jsinterface.JsToJava;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import app.domain.DomainUrlUtils;
import com.gallafen.mall.common.ui.BaseFragment;

/**
 * 视频流-个人信息
 */
public class VideoPersonalFragment extends BaseFragment {


    private PullToRefreshCustomWebView refreshView;

    private CustomWebView webView;

    /**
     * uid of the page last loaded; it is compared with uid so the same profile is not loaded
     * again.
     */
    private String loadedUid = "";
    private String uid = "";
    private String url = "";


    public void setupRefresh() {
        if (refreshView != null) {
            refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<CustomWebView>() {

                @Override
                public void onPullDownToRefresh(
                        PullToRefreshBase<CustomWebView> refreshView) {
                    // Pull-down reloads without the loading animation, and only when a page URL is
                    // present.
                    if (webView != null) {
                        webView.setShowAni(false);
                        if (!TextUtils.isEmpty(webView.getCurrentUrl())) {
                            webView.reload();
                        }
                    }
                }

                @Override
                public void onPullUpToRefresh(
                        PullToRefreshBase<CustomWebView> refreshView) {
                }

                @Override
                public void onToBottom(PullToRefreshBase<CustomWebView> refreshView) {

                }
            });
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            bundle.getInt("id");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: with uid "b" and loadedUid "a", this loads the URL for b and sets loadedUid to
        // "b"; the next visible call with the same uid does nothing.
        if (isVisibleToUser && !uid.equals(loadedUid) && webView != null){
            loadedUid = uid;
            webView.loadUrl(url);
        }
    }

    public void refreshPersonal(String uid){
        Log.e("VideoPersonalFragment", "refreshPersonal " + uid);
        this.uid = uid;
        // The URL is the COC homepage format filled with the COC domain and the uid.
        url = String.format(PageBtnActionEum.COC_HOMEPAGE.getUrl(),
                DomainUrlUtils.getDomainUrl(getContext(), DomainType.COC),
                this.uid);
        // Blanking happens only when switching between two non-empty uids; the first uid set
        // simply waits for the next visible call.
        if (!uid.equals("") && !loadedUid.equals("") && !uid.equals(loadedUid) ){
            if (webView != null){
                webView.clearHistory();
                webView.loadUrl("about:blank");
            }
        }
    }

    /** Back goes back in the personal page's web history first; true when it did. */
    public boolean handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onInitView(LayoutInflater inflater) {
        super.onInitView(inflater);
        setContentView(inflater, R.layout.video_personal_fragment);
        this.handleBackPressed();
	    refreshView = (PullToRefreshCustomWebView) findViewById(R.id.webview);
        // Without the web view in the layout nothing else is wired, and webView stays null, so
        // later calls skip it.
        if (refreshView == null) {
            return;
        }

        webView = refreshView.getRefreshableView();
        webView.setCurrentView(getActivity());
        View viewLoading = findViewById(R.id.loading);
        webView.setViewLoading(viewLoading);

        CustomWebViewClient browserWebViewClient = new CustomWebViewClient(context, refreshView);
        webView.setWebViewClient(browserWebViewClient);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setupRefresh();
        webView.addJavascriptInterface(new JsBridgeView(getContext(), new JsToJava(getActivity(),webView)), HybridJsBridge.getInterfaceName());
        // Images load automatically only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

    }

    /**
     * Bridge handed to page scripts, built on HybridJsBridge with a JsToJava callback for this
     * activity and web view.
     */
    public class JsBridgeView extends HybridJsBridge {

        public JsBridgeView(Context context, JsToJava collBack) {
            super(context, collBack);
        }

        @Override
        @JavascriptInterface
        public void clearTranslate() {
        }

    }
}
