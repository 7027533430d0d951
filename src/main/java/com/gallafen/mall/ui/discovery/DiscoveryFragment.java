/*
 * Shows a web feed page inside a pull-to-refresh container, building the page address in onCreate
 * and wiring and loading the web view in onInitView. The loading flag is shared: the web view
 * client sets it true when a page starts and false when it finishes, and startInitialRefresh reads
 * it so that a programmatic refresh is not started while a page is still loading. The fragment is
 * registered with EventBus from onCreate to onDestroy, so a login event reloads the page.
 * Pull-down gestures reload the current page and log the pull, and each time the fragment becomes
 * visible inside HomeActivity it logs a page visit.
 */
package com.gallafen.mall.ui.discovery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.utils.StatusBarUtil;
import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshBase;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.browser.CustomWebView;
import com.gallafen.mall.browser.PullToRefreshCustomWebView;
import com.gallafen.mall.browser.BaseWebViewClient;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.mall.browser.jsinterface.JsToJava;
import app.jsbridge.share.HybridJsBridge;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import app.stats.log.PageName;
import com.gallafen.mall.common.log.LogManager;
import app.domain.DomainUtil;
import com.gallafen.mall.common.ui.BaseFragment;
import com.gallafen.mall.entity.login.LoginUser;
import com.gallafen.mall.home.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PageName("DiscoveryFragment")
public class DiscoveryFragment extends BaseFragment {

    private CustomWebView webView;
    private PullToRefreshCustomWebView refreshLayout;

    /**
     * True from a page start, or from a programmatic refresh, until the page finishes loading.
     */
    private boolean loading;
    private String tag = DiscoveryFragment.class.getName();

    private String url;
    /**
     * Requires the host activity to be a BaseActivity, because the cast throws otherwise.
     */
    private void hideActivityTitleBar() {
        ((BaseActivity) getActivity()).hideTitleBar();
    }

    /**
     * Does nothing until onInitView has found both views, or while a page is loading.
     */
    public void startInitialRefresh() {
        if (!loading && webView != null && refreshLayout != null) {
            loading = true;
            // Scrolling to the top first means the header that is pulled out below sits above
            // visible content.
            webView.scrollTo(0, 0);
            // The pull distance adds the status bar height, so a 150 px header with a 60 px status
            // bar is pulled by 210 px.
            refreshLayout.pullHeaderLayout(refreshLayout.getHeaderHeight() + StatusBarUtil.getStatusBarHeight(JymApplication.getAppContext()));
            refreshLayout.startRefreshing();
        }
    }

    /**
     * Returns without a listener when onInitView found no refresh layout.
     */
    public void setupPullToRefresh() {
        if (refreshLayout == null) {
            return;
        }
        // 设置下拉刷新监听器
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<CustomWebView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<CustomWebView> refreshView) {
                if (webView != null) {
                    webView.setShowAni(false);
                    String url = webView.getCurrentUrl();
                    // Reloads and logs only when the web view already has a current URL, so
                    // pulling on a web view with no page does nothing.
                    if (!TextUtils.isEmpty(url)) {
                        webView.reload();
                        LogManager.uploadPullrefresh(tag, url);
                    }
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<CustomWebView> refreshView) {
            }

            @Override
            public void onToBottom(PullToRefreshBase<CustomWebView> refreshView) {
            }


        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // The enum value is a format template, and String.format fills its placeholder with the
        // domain looked up for DomainType.COC.
        url = PageBtnActionEum.COC_FEED.getUrl();
        String domain = DomainUtil.getDomain(getContext(), DomainType.COC);
        url = String.format(url, domain);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so onLoginSuccess receives no events after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The title bar is hidden on every visibility change, both showing and hiding.
        hideActivityTitleBar();

        // A page visit is logged only when the fragment becomes visible inside HomeActivity.
        if (hidden || !(getActivity() instanceof HomeActivity)) {
            return;
        }
        LogManager.uploadVisitPage(DiscoveryFragment.class);
    }

    /**
     * 登陆成功刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginUser loginUser) {
        // Reloads after login so the page reflects the signed-in user. It is delivered on the main
        // thread, which WebView calls require. It does nothing while the web view does not exist.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onInitView(LayoutInflater inflater) {
        super.onInitView(inflater);
        setContentView(inflater, LayoutRes.buyer_fragment);
        hideActivityTitleBar();
        refreshLayout = (PullToRefreshCustomWebView) findViewById(IdRes.customWebView1);
        // If the layout lacks this view, setup stops here and webView stays null, so the null
        // checks elsewhere skip their work.
        if (refreshLayout == null) {
            return;
        }
        webView = refreshLayout.getRefreshableView();
        webView.setCurrentView(getActivity());
        View loadView = findViewById(IdRes.loading);
        webView.setViewLoading(loadView);
        // This client keeps the loading flag in step with page start and finish.
        webView.setWebViewClient(new DiscoveryWebViewClient(context, refreshLayout));
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setupPullToRefresh();
        // The bridge is added before loadUrl, so it is already in place for the first page.
        webView.addJavascriptInterface(new HybridJsBridge(getContext(), new JsToJava(getActivity(), webView)),
                HybridJsBridge.getInterfaceName());
        webView.loadUrl(url);
        // Images load automatically only on KitKat and later, and stay off on earlier versions.
        webView.getSettings().setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
        afterInitView();
    }

    private class DiscoveryWebViewClient extends BaseWebViewClient {

        public DiscoveryWebViewClient(Context context, PullToRefreshCustomWebView refreshCustomWebView) {
            super(context, refreshCustomWebView, LogClient.MODULE_DEFAULT);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            loading = false;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            loading = true;
        }
    }
}
