/*
 * Base activity for pages that host a web view, with a title bar above it and a bridge that lets
 * page scripts control the screen. onCreate reads intent extras, registers with EventBus and calls
 * initUi. initUi replaces the window's content with a vertical layout, and every later
 * setContentView appends to that layout. A subclass then calls initWebView or initWebViewNoRefresh
 * to load a URL, and the IHybridContainer methods change the title bar, status bar, refresh and
 * back handling. The resume, pause and destroy callbacks register and release the refresh
 * broadcast receiver, rebuild the cached More menu, and send page_view, page_time and page_exit
 * events. These events are sent only after loadComplete has been called.
 */
package com.gallafen.mall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.browser.api.IHybridContainer;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.ui.FrameAnimUtil;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StatusBarUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.commonlibrary.utils.TimeUtil;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshBase;
import com.gallafen.mall.browser.CustomWebChrome;
import com.gallafen.mall.browser.CustomWebView;
import com.gallafen.mall.browser.PullToRefreshCustomWebView;
import com.gallafen.mall.browser.jsinterface.JsToJava;
import com.gallafen.mall.browserpic.bean.BrowseImageDetail;
import com.gallafen.mall.common.enums.MenuMoreItemType;
import com.gallafen.mall.common.enums.TitleOptionIconType;
import com.gallafen.mall.common.ui.CustomActionBar;
import com.gallafen.mall.common.ui.PopupItem;
import com.gallafen.mall.common.ui.SearchBar;
import com.gallafen.mall.entity.home.CloseEventBean;
import com.gallafen.mall.mainpage.bean.bizes.NaviBean;
import com.gallafen.mall.mainpage.bean.keys.ValueBean;
import com.gallafen.picture.api.IPictureService;
import com.gallafen.arch.core.axis.Axis;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;

import app.imageloader.ImageLoader;
import com.gallafen.mall.res.LayoutIds;
import app.res2.ViewIds;
import app.login.LoginUtil;
import app.base.mall.module.MiscManager;
import app.stats.log.LogManager;
import com.gallafen.mall.common.listener.PopupItemClickListener;
import app.tracking.SpmUtils;
import com.gallafen.mall.browser.CustomWebViewClient;
import app.jsbridge.share.HybridJsBridge;
import com.gallafen.common.stat.BizLogPage;
import com.gallafen.common.stat.BizLogBuilder;
import com.r2.diablo.arch.componnent.gundamx.core.BundleWrapper;
import com.r2.diablo.arch.component.navigation.ActivityStack;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.r2.diablo.arch.library.base.log.Logger;
import com.gallafen.commonlibrary.utils.ThreadUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.gallafen.mall.JymApplication;

/**
 * Implements BizLogPage so the page statistics below can find their page name and bundle, and
 * IHybridContainer so the JavaScript bridge can call back into this activity.
 */
public class BaseActivity extends AppCompatActivity implements
                                                    BizLogPage,
                                                    IHybridContainer {


    public static final String TAG = "BaseActivity";

    /**
     * Found by id in both web-view init paths and handed to the web view as its loading indicator.
     */
    public View mLoadingView;

    public CustomWebViewClient mWebViewClient;
    /**
     * Static, so every instance shares it. It holds the class name of whichever page last ran
     * onCreate or onPause, and the pull-refresh log reads it.
     */
    public static String currentActivityName = "";

    /**
     * 当前webView是否可以调用callback方法
     */
    public boolean mWhetherCanCallback;

    /**
     * Name of a no-argument JavaScript function that is called on every back press while
     * mWhetherCanCallback is set. setWhetherCanCallback sets both fields together.
     */
    public String mCallbackMethodName;

    public String callbackUrl;

    /**
     * Random for each instance. onCloseEvent finishes only the page whose id matches the event.
     */
    public final String CURRENT_PAGE_UUID = UUID.randomUUID().toString();

    /**
     * Read by initUi during onCreate, so a subclass must change it before onCreate runs for the
     * change to take effect.
     */
    public boolean mNeedToInitActionBar = true;

    /**
     * 是否需要绘制半透明状态栏
     */
    public boolean mIsTranslate;

    /**
     * 布局容器
     */
    public CustomLinearLayout contentLayout;

    public Context context;

    /**
     * Comes from an intent extra that defaults to true. Only initWebView applies it, to the
     * pull-refresh wrapper.
     */
    public boolean mWhetherPullRefreshEnabled;

    /**
     * Checked once in onCreate. onDestroy unregisters by asking EventBus, whatever this flag says.
     */
    public boolean mIsRegisterEventBus = true;

    /**
     * Stays null until initWebView or initWebViewNoRefresh runs, which is why most methods below
     * check it first.
     */
    public CustomWebView webView;
    /**
     * addTitleBar puts one view at a time into this container and replaces whatever was there
     * before.
     */
    public ViewGroup mTilteBarWrap;
    public TextView mTtileBarLine;
    /**
     * Set only by initWebView. It stays null on the no-refresh path, so the refresh methods do
     * nothing there.
     */
    public PullToRefreshCustomWebView pullToRefreshCustomWebView;


    /**
     * Created lazily by getCustomActionBar or showActionBar. Both paths keep the same instance.
     */
    public CustomActionBar mActionBar;
    public SearchBar mSearchBar;

    //更多按钮的json cache
    public String moreJson;

    /**
     * Created lazily by getBizLogPageBundleWrapper, and only when the page name is non-empty.
     */
    public BundleWrapper bundleWrapper;

    /**
     * H5页面拦截拦截深度回调
     */
    public boolean mInterceptBack = false;

    /**
     * JavaScript function that callJs invokes with no arguments when a back press is intercepted.
     */
    public String mInterceptCallbackMethod = "";

    /**
     * URL that was showing when interception was requested. Back is intercepted only while the web
     * view still shows this URL.
     */
    public String mInterceptBackUrl = "";

    public Toast toast;

    /**
     * cleanDialog dismisses this dialog during onDestroy.
     */
    public JymDialog mConfirmCanCelDialog;

    /**
     * Uptime in milliseconds taken at the last tryPageView that got past the bundle check. It is
     * -1 until then, and page_time measures its duration from it.
     */
    public long visibleTime = -1;
    /**
     * Makes sure page_view is sent at most once for each instance.
     */
    public boolean hasPageShow = false;
    /**
     * Set by loadComplete. It gates all three page events.
     */
    public boolean hasLoadComplete = false;
    /**
     * Builds the URL "javascript:name(msg)" with msg inserted as is, so the caller passes a
     * JavaScript argument list. For example, callJs("f", "") loads "javascript:f()".
     */
    private void callJs(String methodname, String msg) {
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:" + methodname + "(" + msg + ")");
    }

    //收到刷新广播时刷新更多按钮
    public BroadcastReceiver dateReceiver = new BroadcastReceiver() {


        // The receiver is registered in onResume and unregistered in onPause, so it reacts only
        // while the page is in the foreground. Only the refresh action refreshes the More button.
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "dateReceiver onReceive");
            if (intent == null) {
                return;
            } else {
                String action = intent.getAction();
                if ("com.jymao.action.refresh".equals(action)) {
                    refreshMoreButton();
                }
            }
        }
    };


    /**
     * Parses picList as a JSON array of image details, collects each item's middle-size URL and
     * opens the picture viewer at position. isDel is passed to the viewer unchanged. Nothing opens
     * when the JSON yields no items.
     */
    public void showPic(String picList, int position, boolean isDel) {
        Type type = new TypeToken<ArrayList<BrowseImageDetail>>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<BrowseImageDetail> list = gson.fromJson(picList, type);

        if (list != null && list.size() > 0) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (BrowseImageDetail img : list) {
                arrayList.add(img.getMiddle());
            }

            if (arrayList.size() > 0) {
                Axis.getService(IPictureService.class).showPic(arrayList, position, null, true, isDel, null, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        if (bundle != null && webView != null) {
                            String exeJs ="javascript:deletePhotosCallback('" + new Gson().toJson(bundle.getStringArrayList("urls")) +"')";
                            String url = bundle.getString("url");
                            if (ObjectUtils.isNotEmpty(url)) {
                                exeJs ="javascript:deletePic('" + url + "')";
                            }

                            LogUtil.d(TAG, "handleDeletePics exeJs is:\n" + exeJs);
                            webView.evaluateJavascript(exeJs, null);
                        }
                    }
                });
            }
        }
    }

    /**
     * 初始化菜单
     */
    public void initMenuMore(String item) {
        // onResume passes moreJson, which is null until a menu has been set, so the menu is left
        // alone in that case.
        if (item == null) {
            return;
        }
        // Cached so that onResume can rebuild the menu, which picks up a change in login state for
        // the news item.
        moreJson = item;
        // Cleared first, so rebuilding from the cache does not add the same items twice.
        getCustomActionBar().getPpoupWindow().clear();
        Gson gson = new Gson();
        Type type = new TypeToken<List<PopupItem>>() {
        }.getType();
        List<PopupItem> items = gson.fromJson(item, type);
        if (items == null || items.size() == 0) {
            // An empty or unparseable-to-null list hides the More button entirely.
            getCustomActionBar().hideMore();
            return;
        } else {
            for (int i = 0; i < items.size(); i++) {
                PopupItem popupItem = items.get(i);
                Integer menuType = popupItem.getType();
                // A news item gets a red point when the user is logged in. When the user is not
                // logged in, it keeps whatever flag came from the JSON. Every other type has its
                // red point turned off.
                if (menuType == MenuMoreItemType.NEWS.getTypeCode()) {
                    if (LoginUtil.isLogin2(AppContextHolder.getInstance().getApplication())) {
                        popupItem.setIsShowRedPoint(true);
                    }
                } else {
                    popupItem.setIsShowRedPoint(false);
                }

                if (StringUtils.isEmpty(popupItem.getMenuTitle())) {
                    // A missing title falls back to the description that the menu-type enum gives
                    // for this type code.
                    popupItem.setMenuTitle(MenuMoreItemType.getEnum(menuType).getDesc());
                }
                String iconUrl = popupItem.getIcon();

                // An item without an icon URL takes the enum's icon name and is added only if that
                // name is non-empty. Items with a remote icon are preloaded, then added.
                if (StringUtils.isEmpty(iconUrl)) {
                    popupItem.setIcon(MenuMoreItemType.getEnum(menuType).getIconName());
                    if (!StringUtils.isEmpty(popupItem.getIcon())) {
                        getCustomActionBar().getPpoupWindow().addItem(items.get(i));
                    }
                } else {
                    ImageLoader.preload(this, iconUrl);
                    getCustomActionBar().getPpoupWindow().addItem(items.get(i));
                }
            }
            // The More listener is installed only when at least one item survived the filtering
            // above.
            if (getCustomActionBar().getPpoupWindow().getCount() > 0) {
                setActionBarMore(true);
            }
            return;
        }
    }

    /**
     * Removes everything in the platform content view and inserts a vertical custom layout into
     * it. The base layout, which holds the title bar wrapper, is inflated into that layout. Both
     * setContentView overrides append to contentLayout, so a subclass's layout always sits below
     * the title bar.
     */
    private void initUi() {

        LogUtil.d("BaseActivity", "initUI");

        ViewGroup container = (ViewGroup) findViewById(android.R.id.content);
        container.removeAllViews();
        contentLayout = new CustomLinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        container.addView(contentLayout);
        LayoutInflater.from(this).inflate(LayoutIds.activity_base, contentLayout, true);
        mTilteBarWrap = (ViewGroup) this.findViewById(ViewIds.titlbar_wrap);
        mTtileBarLine = (TextView) this.findViewById(ViewIds.titlebar_line);
        if (mNeedToInitActionBar) {
            // The title is an empty string, not null, so showActionBar adds the action bar to the
            // title bar wrapper.
            showActionBar("", false);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar and the tracking data are handled before super.onCreate. SPM
        // info from the intent goes into the bundle from getBizLogPageBundleWrapper.
        if (getIntent() != null) {
            mIsTranslate = getIntent().getBooleanExtra("extra_is_translate", false);
            if (mIsTranslate) {
                StatusBarUtil.setTranslate(this, false);
            }
            mWhetherPullRefreshEnabled = getIntent()
                    .getBooleanExtra("extra_is_pull_refresh_enabled", true);

            SpmUtils.putSpmFromIntent(getBizLogPageBundleWrapper(), getIntent());
        }
        super.onCreate(savedInstanceState);
        if (mIsRegisterEventBus) {
            EventBus.getDefault().register(this);
        }
        currentActivityName = getClass().getName();
        context = this;
        // initUi must run before any subclass looks up title bar or web view ids.
        initUi();
    }

    @Override
    protected void onDestroy() {

        clearAnim();

        if (mWebViewClient != null) {
            mWebViewClient.clean();
        }

        // The view that sits in contentLayout is removed before destroy. That view is the
        // pull-refresh wrapper when there is one, because the web view lives inside it.
        if (webView != null) {
            if (pullToRefreshCustomWebView != null) {
                contentLayout.removeView(pullToRefreshCustomWebView);
            } else {
                contentLayout.removeView(webView);
            }
            webView.destroy();
        }

        cleanDialog();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Clears the application's current activity without checking whether this activity is the
        // one stored there.
        JymApplication.getInstance().setCurrentActivity(null);

        super.onDestroy();
        // Sends page_exit after the platform teardown.
        tryPageExit();
    }

    @Override
    protected void onPause() {
        LogUtil.d("BaseActivity", "onPause startTime");
        super.onPause();
        currentActivityName = getClass().getName();
        // The platform's unregisterReceiver throws IllegalArgumentException for a receiver that is
        // not registered. The catch keeps onPause going.
        try {
            unregisterReceiver(dateReceiver);
        } catch (RuntimeException e) {
            LogUtil.e(this, e);
        }
        if (webView != null) {
            webView.onPause();
        }
        // Reports how long the page was visible since the last tryPageView.
        tryPageTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("BaseActivity", "onResume startTime");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jymao.action.refresh");
        // Registered again on every resume, paired with the unregister in onPause.
        registerReceiver(dateReceiver, intentFilter);

        if (webView != null) {
            webView.onResume();
        }

        LogUtil.d("BaseActivity", "onResume endTime");
        JymApplication.getInstance().setCurrentActivity(this);
        // Rebuilds the More menu from the cached JSON. This does nothing when no menu has been
        // set.
        initMenuMore(moreJson);
        // Restarts visibleTime on each resume. It also sends page_view if loading finished while
        // the page was in the background.
        tryPageView();
    }


    /**
     * 添加titleBar
     *
     * @param view
     */
    public void addTitleBar(View view) {
        // Makes the wrapper visible and replaces its content with view. The status bar turns white
        // unless the page is translucent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        if (mTilteBarWrap.getVisibility() != View.VISIBLE) {
            mTilteBarWrap.setVisibility(View.VISIBLE);
        }

        mTilteBarWrap.removeAllViews();
        mTilteBarWrap.addView(view, lp);
        if (mIsTranslate) {
            return;
        }
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
    }

    /** Readies the activity for a page that draws its own header (the old home page): no title bar. */
    public void initActivity() {
        // Only hides the wrapper and the divider line.
        hideTitleBar();
    }

    public void hideTitleBar() {
        // The wrapper comes from initUi, so it is null only if that lookup failed.
        if (mTilteBarWrap != null) {
            mTilteBarWrap.setVisibility(View.GONE);
        }

        hideTitleBarLine();
    }

    /**
     * Does nothing here. Every hide path calls it, so a subclass can hide its divider line.
     */
    public void hideTitleBarLine() {
    }

    public SearchBar getSearchBar() {
        return mSearchBar;
    }

    /** The search bar with its search button, shown in the title bar the first time it is asked for. */
    public SearchBar getSearchHeader() {
        // The first call creates the bar, shows it in the title bar and turns its search button
        // on. If showSearchBar already created the bar, that button is not touched here.
        if (mSearchBar == null) {
            showSearchBar();
            mSearchBar.setSearchVisible(true);
        }
        return mSearchBar;
    }


    public CustomWebChrome getChromeClient() {
        // Null until a web view exists. setMaxSize and setMaxSelectCount go through this method.
        if (webView == null) {
            return null;
        }
        return webView.getChromeClient();
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    /**
     * Sets up the pull-refresh web view. The order is: wrapper settings, then client, then refresh
     * listener, then update label, then JavaScript bridge, then the load.
     */
    public void initWebView(String initialUrl) {
        pullToRefreshCustomWebView =
                (PullToRefreshCustomWebView) findViewById(ViewIds.customWebView1);
        // If the layout has no wrapper under this id, the method stops, and webView and the client
        // stay null.
        if (pullToRefreshCustomWebView == null) {
            return;
        }
        pullToRefreshCustomWebView.setPullRefreshEnabled(
                mWhetherPullRefreshEnabled);
        webView = pullToRefreshCustomWebView.getRefreshableView();
        mLoadingView = findViewById(ViewIds.loading);
        mWebViewClient = new CustomWebViewClient(context, pullToRefreshCustomWebView);
        webView.setCurrentView(this);
        webView.setViewLoading(mLoadingView);
        webView.setWebViewClient(mWebViewClient);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setOnRefreshListener();

        setLastUpdateTime();
        // The bridge is added before loadUrl so the first page can already see the interface.
        webView.addJavascriptInterface(new HybridJsBridge(this, new JsToJava(this, webView)),
                HybridJsBridge.getInterfaceName());
        webView.loadUrl(initialUrl);
        // Images load automatically only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    /** Sets up the page's web view and loads url in it. */
    public void loadWebUrl(String url) {
        initWebView(url);
    }

    /** Shows the title bar with the title and, when backEnable, its back button. */
    public void initTitle(String title, boolean backEnable) {
        showActionBar(title, backEnable);
    }

    /**
     * 用于没有下拉刷新的webView的显示的初始化
     */
    public void initWebViewNoRefresh(String initUrl, boolean needGseedUserAgent) {
        // Sets up a plain web view. The layout must hold a CustomWebView directly under the same
        // id that initWebView expects a wrapper for.
        Log.e(TAG, "initWebViewNoRefresh " + initUrl);
        webView = (CustomWebView) findViewById(ViewIds.customWebView1);
        // A temporary WebView supplies the default user agent, " jym_mobile" is appended to it,
        // and the temporary view is destroyed. Media may autoplay on API 17 and above.
        if (needGseedUserAgent) {
            WebView uaWebView = new WebView(context);
            String ua = uaWebView.getSettings().getUserAgentString() + " jym_mobile";
            uaWebView.destroy();
            webView.getSettings().setUserAgentString(ua);
            if (Build.VERSION.SDK_INT >= 17) {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
        }
        mLoadingView = findViewById(ViewIds.loading);
        mWebViewClient = new CustomWebViewClient(context);
        webView.setCurrentView(this);
        webView.setViewLoading(mLoadingView);
        webView.setWebViewClient(mWebViewClient);

        webView.loadUrl(initUrl);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.addJavascriptInterface(new HybridJsBridge(this, new JsToJava(this, webView)),
                HybridJsBridge.getInterfaceName());
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

    }

    /**
     * Expects initWebView to have found the wrapper. isPullToRefresh returns false when there is
     * none.
     */
    public boolean isPullRefreshEnabled() {
        return pullToRefreshCustomWebView.isPullRefreshEnabled();
    }

    public PullToRefreshCustomWebView getRefreshCustomWebView() {
        return pullToRefreshCustomWebView;
    }

    public CustomWebView getWebView() {
        return webView;
    }

    /**
     * A pull-down reloads the current page and logs it, but only when there is a non-empty current
     * URL. Pull-up and reaching the bottom do nothing.
     */
    public void setOnRefreshListener() {
        if (pullToRefreshCustomWebView != null) {
            pullToRefreshCustomWebView
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<CustomWebView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<CustomWebView> refreshView) {
                            if (webView != null) {
                                webView.setShowAni(false);
                                String url = webView.getCurrentUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    reloadUrl();
                                    LogManager
                                            .uploadPullRefresh(currentActivityName, url);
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
    }

    public void refreshMoreButton() {
        if (mActionBar != null) {
            mActionBar.refreshMore();
        }
    }

    public void reloadUrl() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Called only from initWebView, so the label shows when the web view was set up.
     */
    public void setLastUpdateTime() {
        String text = TimeUtil.formatDateTime(
                System.currentTimeMillis());
        pullToRefreshCustomWebView.setLastUpdatedLabel(text);
    }

    /**
     * 初始化actionbar宿主的事件listener
     */
    public void setActionBarMore(boolean visible) {
        // When visible is true, the popup's click listener is bound to the current webView. The
        // More button is enabled whatever the flag is.
        if (visible) {
            mActionBar.setPpoupWindowListener(
                    new PopupItemClickListener(this, mActionBar.getPpoupWindow(),
                            webView));
        }
        mActionBar.setMoreEnable(true);
    }

    public CustomActionBar getCustomActionBar() {
        // Lazily creates the bar. Callers never get null.
        if (mActionBar == null) {
            mActionBar = new CustomActionBar(this);
        }
        return mActionBar;
    }

    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The JavaScript callback runs first and does not stop the back handling that follows.
        if (mWhetherCanCallback) {
            if (webView != null) {
                webView.loadUrl("javascript:" + mCallbackMethodName + "()");
            }
        }

        // Interception applies only while the web view still shows the URL recorded by
        // interceptBack. The page's intercept function then handles back, and the page stays open.
        if (null != webView && canInterceptBack()) {
            callJs(mInterceptCallbackMethod, "");
        } else if (webView != null) {
            // The page finishes when there is no history or when the error page itself is showing.
            if (webView.canGoBack() && !"file:///android_asset/load_error.html".equals(webView.getUrl())) {
                WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                int currentIndex = webBackForwardList.getCurrentIndex();
                // Walks the history backward from the entry before the current one. It skips
                // error-page entries and entries equal to both the current and the original URL.
                // For example, with history [A,B,C] at index 2, i=1 is B, so the view goes back by
                // -1.
                for (int i = webBackForwardList.getCurrentIndex() - 1; i >= 0; i--) {
                    if ("file:///android_asset/load_error.html".equals(
                            webBackForwardList.getItemAtIndex(i).getUrl())
                            || (webBackForwardList.getItemAtIndex(i).getUrl()
                            .equals(webView.getUrl()) && webBackForwardList.getItemAtIndex(i)
                            .getUrl().equals(webView.getOriginalUrl()))) {
                        LogUtil.e("---url i----",
                                i + "-----" + webBackForwardList.getItemAtIndex(i).getUrl());
                        // Reaching index 0 on a skipped entry finishes the page. For example,
                        // history [A,error,A] at index 2 showing A skips i=1 and i=0, then
                        // finishes.
                        if (i == 0) {
                            finish();
                            return;
                        }
                    } else {
                        // The offset is negative: the distance from the current entry back to
                        // entry i.
                        webView.goBackOrForward(i - currentIndex);
                        break;
                    }
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    public void showSearchBar() {
        // The bar is created once and put back into the title bar on every call.
        if (mSearchBar == null) {
            mSearchBar = new SearchBar(this);
        }
        addTitleBar(mSearchBar);
    }

    /** Shows the search bar as the page's title bar (the search page's own bar). */
    public void enableSearchBar() {
        showSearchBar();
    }

    @Override
    public void showActionBar(String json) {
        try {
            JSONObject parseObject = JSON.parseObject(json);
            int showIcon = Integer.parseInt(parseObject.getString("showIcon"));
            if (showIcon == TitleOptionIconType.SHARE.getTypeCode()) {
                showIcon = 0;
            }

            getCustomActionBar().reset();
            showActionBar(parseObject.getString("title"),
                    Boolean.parseBoolean(parseObject.getString("showBack")));

            getCustomActionBar().setOptionIcon(showIcon);

            String moreObj = parseObject.getString("moreItemObject");
            // An empty or absent moreItemObject disables More. Otherwise the menu is rebuilt and
            // cached.
            if (null == moreObj || "".equals(moreObj)) {
                getCustomActionBar().setMoreEnable(false);
            } else {
                initMenuMore(moreObj);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * A null title only updates the back button. Any non-null title, even an empty one, shows the
     * bar and puts it back into the wrapper.
     */
    public void showActionBar(String title, boolean backEnable) {
        if (mActionBar == null) {
            mActionBar = new CustomActionBar(this);
        }
        if (mIsTranslate) {
            mActionBar.setTranslate();
        }
        mActionBar.setBackEnable(backEnable);
        if (title == null) {
            return;
        }
        mActionBar.setTitle(title);
        mActionBar.setVisibility(View.VISIBLE);
        addTitleBar(mActionBar);
    }

    @Override
    public void hideActionBar(Boolean fullScreen) {
        if (mActionBar == null) {
            return;
        }
        if (fullScreen) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        mActionBar.setVisibility(View.GONE);
        hideTitleBarLine();
    }

    @Override
    public void setActivityTranslate(final boolean translate) {
        runOnUiThread(() -> {
            if (StatusBarUtil.isTranslate(BaseActivity.this)) {
                return;
            }
            StatusBarUtil.setTranslate(BaseActivity.this, translate);

            // Setting the padding to 1 and back to 0 changes it twice, which makes the content
            // view request a new layout.
            findViewById(android.R.id.content).setPadding(0, 0, 0, 1);
            findViewById(android.R.id.content).setPadding(0, 0, 0, 0);
        });
    }

    @Override
    public Activity getContainerActivity() {
        return this;
    }

    /**
     * Does nothing. Titles are set through showActionBar.
     */
    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setStatusBarColor(int color) {
        // A color request is ignored while the status bar is translucent. setStatusBarStyle below
        // follows the same rule.
        runOnUiThread(() -> {
            if (StatusBarUtil.isTranslate(getContainerActivity())) {
                return;
            }
            StatusBarUtil.setStatusBarColor(getContainerActivity(), color);
        });
    }

    @Override
    public void setStatusBarStyle(int color, boolean dark) {
        runOnUiThread(() -> {
            if (StatusBarUtil.isTranslate(getContainerActivity())) {
                return;
            }
            StatusBarUtil.setStatusBarStyle(getContainerActivity(), color, dark);
        });
    }

    @Override
    public Boolean isPullToRefresh() {
        if (pullToRefreshCustomWebView != null) {
            return pullToRefreshCustomWebView.isPullRefreshEnabled();
        }

        return false;
    }

    @Override
    public void setNeedRefresh(boolean flag) {
        if (null != pullToRefreshCustomWebView) {
            pullToRefreshCustomWebView.setPullRefreshEnabled(flag);
        }
    }

    @Override
    public void refreshComplete() {

    }

    public void setPullToRefresh(boolean flag) {
        if (null != pullToRefreshCustomWebView) {
            pullToRefreshCustomWebView.setPullRefreshEnabled(flag);
        }
    }

    @Override
    public Boolean back() {
        runOnUiThread(this::onBackPressed);
        return true;
    }

    @Override
    public void interceptBack(Boolean intercept, String callbackMethod) {
        mInterceptBack = intercept;
        mInterceptCallbackMethod = callbackMethod;
        if (webView != null) {
            mInterceptBackUrl = webView.getCurrentUrl();
        }
    }

    /**
     * For example, if interception was set on page P and the user has since navigated to Q, this
     * returns false and back is handled normally.
     */
    public boolean canInterceptBack() {
        String currentUrl = "";
        if (webView != null) {
            currentUrl = webView.getUrl();
        }
        return mInterceptBack && StringUtils.isNotEmpty(currentUrl) && currentUrl.equals(
                mInterceptBackUrl);
    }

    @Override
    public void hideToolBar(boolean hide) {

    }

    @Override
    public void closeWindow() {

    }

    @Override
    public boolean loadUrl(String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "requestCode = " +requestCode + "--resultCode="+resultCode
                + "--currentView = "+ this+"--intent="+data);
        if (requestCode == 101
                && resultCode == Activity.RESULT_OK) {

            if (data != null && webView != null) {
                String newUrl = data.getStringExtra("url");
                webView.loadUrl(newUrl);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Posted to the UI thread, using the context stored in onCreate.
     */
    public void toast(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(context, msg);
            }
        });
    }

    public void toast(int resid) {
        ToastUtil.showToastInThread(this, getResources().getString(resid));
    }

    @Override
    public void setContentView(int layoutId) {
        LayoutInflater.from(this).inflate(layoutId, contentLayout, true);
    }


    /**
     * Only a dialog that is showing is dismissed and dropped. A dialog that is not showing keeps
     * its reference.
     */
    public void cleanDialog() {
        if (mConfirmCanCelDialog != null && mConfirmCanCelDialog.isShowing()) {
            mConfirmCanCelDialog.dismiss();
            mConfirmCanCelDialog = null;
        }
    }

    public void closeInputMethod() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus.
        if (imm != null) {
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    @Override
    public void finish() {
        // If this activity is at the top of the activity stack, the misc module is released before
        // finishing.
        if (ActivityStack.getInstance().isTop(this)) {
            MiscManager.INSTANCE.getModule().release();
        }
        super.finish();
    }

    @SuppressLint("PrivateApi")
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setStatusBarDarkMode(boolean darkmode, Activity activity) {

        Class<? extends Window> clazz = activity.getWindow().getClass();

        try {
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            LogUtil.e(TAG, "no xiaomi device,or version less than 7.1.1");
        }

    }

    @Override
    public void setActivityTranslateAndHideActionBar(final boolean translate) {
        runOnUiThread(() -> {
            hideActionBar(false);
            if (StatusBarUtil.isTranslate(BaseActivity.this)) {
                return;
            }
            StatusBarUtil.setTranslate(BaseActivity.this, translate);

            findViewById(android.R.id.content).setPadding(0, 0, 0, 1);
            findViewById(android.R.id.content).setPadding(0, 0, 0, 0);
        });
    }

    @Override
    public void evaluateJavascript(final String script, final ValueCallback<String> callback) {
        // Without a web view, the script is dropped and the callback is never called.
        if (webView != null) {
            Log.d(TAG, "runJsScript js=" + script.toString());

            // Posted through ThreadUtils rather than run at once.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, callback);
                }
            });
        }
    }

    @Override
    public String spmInBundle() {
        return null;
    }

    @Override
    @Nullable
    public BundleWrapper getBizLogPageBundleWrapper() {
        if (StringUtils.isNotEmpty(getBizLogPageName()) && bundleWrapper == null) {
            bundleWrapper = new BundleWrapper();
        }
        return bundleWrapper;
    }

    @Override
    public String getBizLogPageName() {
        return "";
    }

    public String generateCurrentSpm() {
        // Uses "0" for both the area and the block.
        return generateCurrentSpm("0", "0");
    }

    public String generateCurrentSpm(String area, String block) {
        return SpmUtils.buildSpm(getBizLogPageName(), area, block);
    }

    /**
     * Null by default. tryPageView passes the result to putAll.
     */
    public Map<String, Object> getPageViewExtArgs() {
        return null;
    }

    private void tryPageExit() {
        // No event is sent when SpmUtils reports the page bundle missing. The same check guards
        // all three events.
        if (SpmUtils.isPageBundleMissing(this)) {
            return;
        }

        if (hasLoadComplete) {
            BizLogBuilder statEvent = BizLogBuilder.create("page_exit");
            statEvent.setSpm(generateCurrentSpm(), this);
            statEvent.send();
        }

    }

    private void tryPageTime() {
        if (SpmUtils.isPageBundleMissing(this)) {
            return;
        }

        if (hasLoadComplete) {
            // The duration is the current uptime minus visibleTime. For example, a resume at
            // uptime 10000 and a pause at 25000 report 15000 ms.
            BizLogBuilder statEvent = BizLogBuilder.create("page_time");
            statEvent.setSpm(generateCurrentSpm(), this);
            statEvent.put("duration", SystemClock.uptimeMillis() - visibleTime);
            statEvent.send();
        }
    }


    /**
     * Only the first call counts. It sets the flag and immediately tries to send page_view.
     */
    public final void loadComplete() {
        if (!hasLoadComplete) {
            hasLoadComplete = true;
            tryPageView();
        }
    }

    public final void tryPageView() {
        LogUtil.d("BizLog", "BizLog tryPageView:" + this);
        if (SpmUtils.isPageBundleMissing(this)) {
            return;
        }

        // visibleTime is updated before the hasPageShow check, so every resume restarts the timing
        // even after page_view has been sent.
        visibleTime = SystemClock.uptimeMillis();

        if (hasPageShow) {
            return;
        }

        // For example, onResume at uptime 1000 sends nothing. loadComplete at 3000 then resets
        // visibleTime to 3000 and sends page_view, so the first page_time counts from load
        // completion.
        if (hasLoadComplete) {
            hasPageShow = true;
            BizLogBuilder statEvent = BizLogBuilder.create("page_view");
            statEvent.setSpm(generateCurrentSpm(), this);
            statEvent.putAll(getPageViewExtArgs());
            statEvent.send();
        }
    }

    public String getColor(NaviBean naviMode) {
        if (naviMode != null) {
            // Prefers the background color and falls back to the background image. It returns ""
            // when the mode or both values are null.
            ValueBean keyValue = naviMode.getNaviBgColor() == null ? naviMode.getNaviBgImage() : naviMode.getNaviBgColor();
            if (keyValue != null) {
                return keyValue.getValue();
            }
        }
        return "";
    }


    private void clearAnim() {
        try {
            // A failure is logged so onDestroy keeps going.
            FrameAnimUtil.hide("loading_cat.png", true);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEventBean event) {
        LogUtil.e("cpt", "uuid = "+CURRENT_PAGE_UUID+" event = "+event.getPageUuid());
        if (CURRENT_PAGE_UUID.equals(event.getPageUuid())) {
            finish();
        }
    }

    @Override
    public void setWhetherCanCallback(Boolean flag,String methodName) {
        this.mWhetherCanCallback = flag;
        this.mCallbackMethodName = methodName;
    }

    @Override
    public void setSharedInfo(View.OnClickListener listener) {
        getCustomActionBar().setOptionIcon(TitleOptionIconType.SHARE.getTypeCode());
        getCustomActionBar().setOptionOnClickListener(listener);
    }

    @Override
    public void setContentView(View view) {
        contentLayout.addView(view);
    }

    @Override
    public void setMaxSize(Integer maxsize) {
        getChromeClient().setMaxSize(maxsize);
    }

    @Override
    public Integer getMaxSize() {
        return 0;
    }

    @Override
    public void setMaxSelectCount(Integer count) {
        getChromeClient().setMaxSelectCount(count);
    }

    @Override
    public Integer getMaxSelectCount() {
        return 0;
    }

    /** Asks for the user's unread message counts; activities that show them override this. */
    public void getUnReadMsgCount() {
    }

    /** Shows the user's unread message counts; activities that have a place for them override this. */
    public void showMsgCount(java.util.List<com.gallafen.mall.user.bean.UnReadMsgInfo> list) {
    }
}
