/*
 * Shows a promotional web page in a pull-to-refresh web view and wires the host activity's search
 * bar to open search. onCreate reads the parent id and name from the arguments. onInitView
 * inflates the layout, configures the search bar, sets up the web view's client, loading view,
 * JavaScript bridge and refresh listener, and then loads the page. Tapping the search bar forwards
 * the parent id and name to SearchActivity, and the refresh callback reads the static className
 * for page tracking.
 */
package com.gallafen.mall.search.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.gallafen.commonlibrary.channel.ChannelUtil;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshBase;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.browser.CustomWebViewClient;
import com.gallafen.mall.browser.CustomWebView;
import com.gallafen.mall.browser.PullToRefreshCustomWebView;
import app.jsbridge.share.HybridJsBridge;
import com.gallafen.mall.browser.jsinterface.JsToJava;
import app.stats.log.PageName;
import com.gallafen.mall.common.stat.PageTracker;
import com.gallafen.mall.common.ui.BaseFragment;
import com.gallafen.mall.common.ui.SearchBar;
import com.gallafen.mall.home.HomeActivity;

@PageName("BuyerFragment")
public class BuyerFragment extends BaseFragment {

    private String url;

    private PullToRefreshCustomWebView refreshWebView;
    private CustomWebView webView;

    private View loadingView;
    private CustomWebViewClient webViewClient;
    private int parentId;
    private String parentName;
    /**
     * Static, so every instance shares it. It is written in onCreate and read when a pull-down
     * refresh records the page URL.
     */
    public static String className = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = BuyerFragment.class.getName();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, or without these keys, the id stays 0 and the name null, and
            // those values are passed on to search.
            parentId = bundle.getInt("pId", 0);
            parentName = bundle.getString("pName");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show. Page tracking happens only when the fragment is shown inside
        // HomeActivity.
        updateSearchBar();
        if (!hidden) {
            if (getActivity() instanceof HomeActivity) {
                PageTracker.trackPage(BuyerFragment.class);
            }
        }
    }

    private void updateSearchBar() {
        // Inside SearchActivity the search bar is left untouched. Any other host must be a
        // BaseActivity, or the casts below throw.
        if (getActivity() instanceof SearchActivity) {
            return;
        }
        ((BaseActivity) getActivity()).showSearchBar();
        SearchBar searchBar = ((BaseActivity) getActivity()).getSearchBar();
        // The pid-specific search screen shows a back button and hides cancel; other hosts keep
        // their current button state.
        if (getActivity() instanceof SearchWitchPIdActivity) {
            searchBar.setBackVisible(true);
            searchBar.setCancelVisible(false);
        }

        searchBar.setSearchInputHint(getResources().getString(R.string.search_hint));
        searchBar.setSearchViewClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openSearchActivity();
                LogClient.uploadStatistics(getContext(), LogClient.MODULE_DEFAULT, "buy_searchbar_click", null, null, null);
            }
        });
    }

    private void openSearchActivity() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("pId", parentId);
        intent.putExtra("pName", parentName);
        intent.putExtra("searchType", 1);
        startActivity(intent);
    }

    @Override
    public void onInitView(LayoutInflater inflater) {
        super.onInitView(inflater);
        setContentView(inflater, R.layout.buyer_fragment);

        updateSearchBar();

        refreshWebView = (PullToRefreshCustomWebView) findView(R.id.customWebView1);
        // If the layout has no such view, setup stops here and onInitFinished is never called.
        if (refreshWebView == null) {
            return;
        }
        webView = refreshWebView.getRefreshableView();
        loadingView = findView(R.id.loading);

        webViewClient = new CustomWebViewClient(context, refreshWebView);
        webView.setCurrentView(getActivity());
        webView.setViewLoading(loadingView);
        webView.setWebViewClient(webViewClient);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setupPullToRefresh();

        // Registered before loadUrl because a JavaScript interface becomes visible to page scripts
        // only from the next page load onward.
        webView.addJavascriptInterface(new HybridJsBridge(getContext(), new JsToJava(getActivity(), webView)), HybridJsBridge.getInterfaceName());
        // The default page is chosen only while url is empty, so a URL this instance already holds
        // is reused when the view is built again. One specific channel id gets its own page; every
        // other channel gets the common one.
        if (TextUtils.isEmpty(url)) {
            if ("JYM_1015".equals(ChannelUtil.getChannelId(getActivity()))) {
                url = "https://promo.example/p/q/jwkceqz2/pages/home/index.html?spm=a2y0w.13125598.nav.buy";
            }else{
                url = "https://promo.example/p/q/jq1zxcwj/pages/home/index.html?spm=a2y0w.13125598.nav.buy";

            }
        }
        webView.loadUrl(url);


        // Image auto-loading is on from KitKat and off on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        onInitFinished();
    }

    public void setupPullToRefresh() {
        if (refreshWebView != null) {
            refreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<CustomWebView>() {
                @Override
                public void onToBottom(PullToRefreshBase<CustomWebView> refreshView) {

                }

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<CustomWebView> refreshView) {
                    // Pull-down turns off the page animation and reloads the page currently shown.
                    // That page comes from the web view, not the url field, so the reload follows
                    // in-page navigation; an empty current URL means no reload and no tracking.
                    if (webView != null) {
                        webView.setShowAni(false);
                        String url = webView.getCurrentUrl();
                        if (!TextUtils.isEmpty(url)) {
                            webView.reload();
                            PageTracker.trackPageUrl(className, url);
                        }
                    }
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<CustomWebView> refreshView) {
                }

            });

        }
    }
}
