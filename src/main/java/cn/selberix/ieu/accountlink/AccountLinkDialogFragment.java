/*
 * Hosts an account-linking page in a UC web view fragment that is tied to a callback proxy looked
 * up by token. setBundleArguments resolves the proxy from the "callback_token" argument.
 * onViewCreated then tags the web view content with that proxy, registers this fragment as a
 * global layout listener and moves the view below the status bar. It also installs an error page
 * and a chrome client that switches to that page on error titles, and logs a show event.
 * onGlobalLayout keeps the web view height matched to the visible window frame, and onDestroy
 * releases the proxy and unregisters the listener.
 */
package cn.selberix.ieu.accountlink;

import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.webview.WVUIModel;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.r2.diablo.arch.component.diablolog.DiabloLog;
import com.r2.diablo.base.analytics.DiablobaseAnalytics;
import com.r2.diablo.base.webview.DiabloUCWebChromeClient;
import com.r2.diablo.base.webview.DiabloUCWebChromeClientProxy;
import com.r2.diablo.framework.windvane.DiabloUCWebViewFragment;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import cn.selberix.ieu.accountlink.AccountLinkCallbackProxy;
import cn.selberix.ieu.accountlink.AccountLinkManager;
import com.gallafen.mall.res.ResId;
import com.gallafen.mall.res.ResLayout;

import com.r2.diablo.arch.library.base.util.DeviceInfo;

/**
 * Acts as its own global layout listener, so the same instance is added in onViewCreated and
 * removed in onDestroy.
 */
public class AccountLinkDialogFragment extends DiabloUCWebViewFragment implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final String TAG = "AccountLinkFragment";

    /**
     * Stays null unless setBundleArguments found a non-empty token; every use below checks for
     * null, and with no proxy the analytics events are sent without user or session fields.
     */
    public AccountLinkCallbackProxy accountLinkCallbackProxy;
    /**
     * Heights from the previous onGlobalLayout pass, both 0 at first; an unchanged pair makes the
     * next pass return without touching layout params.
     */
    public int lastHeight;
    public int lastVisibleHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
    }

    @Override
    public void onDestroy() {
        // The proxy is released only while it still reports itself available, so one that is no
        // longer available is skipped.
        if (accountLinkCallbackProxy != null && accountLinkCallbackProxy.isAvailable()) {
            accountLinkCallbackProxy.release();
        }
        try {
            FrameLayout wvRoot = getWebView();
            if (wvRoot != null) {
                // This undoes the registration made in onViewCreated; any failure is only printed,
                // so super.onDestroy still runs.
                wvRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onGlobalLayout() {
        // Fit the web view height to the visible window area
        WVUCWebView wvView = getWebView();
        // Layout callbacks can still arrive after the web view is destroyed, and those passes are
        // ignored.
        if (wvView == null || wvView.isDestroied()) {
            return;
        }
        Rect r = new Rect();
        Rect w = new Rect();
        wvView.getWindowVisibleDisplayFrame(r);
        wvView.getHitRect(w);
        // realHeight is the view's own height from its hit rect, and visibleHeight is the height
        // of the window area left visible by system UI.
        int realHeight = w.bottom - w.top;
        int visibleHeight = r.bottom - r.top;
        if (realHeight == lastHeight && lastVisibleHeight == visibleHeight) {
            return;
        }
        lastHeight = realHeight;
        lastVisibleHeight = visibleHeight;
        ViewGroup.LayoutParams params = wvView.getLayoutParams();
        // Together the two checks give a view that is taller than or equal to the visible area a
        // height of visibleHeight, and a shorter view visibleHeight plus the status bar height.
        // For example, realHeight 1800 with visibleHeight 1100 gives 1100, while realHeight 1000
        // with visibleHeight 1100 gives the status bar height plus 1100.
        if (realHeight != visibleHeight) {
            params.height = DeviceInfo.getStatusBarHeight() + visibleHeight;
        }
        if (realHeight >= visibleHeight) {
            params.height = visibleHeight;
        }
        // Setting params requests another layout, which calls onGlobalLayout again; the cached
        // pair makes that pass return early when neither height changed.
        wvView.setLayoutParams(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listen for layout changes to resize the web view
        WVUCWebView wvView = getWebView();
        // onGlobalLayout now runs on each layout of the web view's tree until onDestroy removes
        // it.
        wvView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        if (wvView != null && accountLinkCallbackProxy != null) {
            View wvContentView = wvView.getView();
            if (wvContentView != null) {
                // The proxy is stored on the inner content view under ResId.callback, so code
                // holding that view can reach it by tag.
                wvContentView.setTag(ResId.callback, accountLinkCallbackProxy);
            }
        }
        if (wvView != null) {
            wvView.setBackgroundColor(Color.TRANSPARENT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
            boolean statusShow;
            // On LOLLIPOP and later this is always true; on KITKAT only the translucent status
            // flag makes it true, and below KITKAT the margin is never set.
            if ((attributes.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusShow = true;
            } else {
                statusShow = false;
            }
            if (statusShow) {
                try {
                    // The cast assumes FrameLayout params; a ClassCastException or any other
                    // failure is printed and the margin is left unchanged.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) wvView.getLayoutParams();
                    params.topMargin = DeviceInfo.getStatusBarHeight();
                    wvView.setLayoutParams(params);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }

        final WVUIModel wvuiModel = new WVUIModel(getContext(), getView());
        View errorView = getLayoutInflater().inflate(ResLayout.ieu_layout_webview_error, null);
        // The close button hides the error page, then calls close and onBackPressed in that order;
        // any failure is printed.
        errorView.findViewById(ResId.tv_close).setOnClickListener(v -> {
            try {
                wvuiModel.hideErrorPage();
                close();
                onBackPressed();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
        wvuiModel.setErrorView(errorView);
        // The web view keeps this model, and the title handler below uses it to show the error
        // page.
        getWebView().setWvUIModel(wvuiModel);
        if (mWebView != null) {
            // The file chooser and console callbacks return false and the progress and alert
            // callbacks are empty, so only the title check below carries logic.
            mWebView.setWebChromeClient(new DiabloUCWebChromeClient(new DiabloUCWebChromeClientProxy() {
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    return false;
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    return false;
                }

                @Override
                public void onProgressChanged(WebView webView, int i) {
                }

                @Override
                public void onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                }

                @Override
                public void onReceivedTitle(WebView webView, String title) {
                    Log.d(TAG, "Title is 502 Bad Gateway " + title);
                    // A title that is "Error" or starts with "500", "404" or "502" (after an
                    // optional "Error") shows the error page after a 200 ms delay.
                    if (title.matches("(?:Error\\W*)?(?:502|404|500)(?:\\D.*)?") || title.equals("Error")) {
                        // For example, "404 Not Found" and "Error 502" match, while "4040" and
                        // "Error page" do not, because the whole title must match.
                        try {
                            webView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.getWvUIModel().loadErrorPage();
                                }
                            }, 200);
                            // Each matching title logs one errorui event to the accountLink log;
                            // with no proxy, only result and module are sent.
                            DiabloLog log = DiablobaseAnalytics.getInstance().getLogInstance("accountLink");
                            if (log != null) {
                                if (accountLinkCallbackProxy != null) {
                                    log.event("account_connect_get_cross_domain_st_errorui")
                                            .put("uid", accountLinkCallbackProxy.getUid())
                                            .put("bizId", accountLinkCallbackProxy.getBizId())
                                            .put("sessionId", accountLinkCallbackProxy.getSessionId())
                                            .put("a9", accountLinkCallbackProxy.getA9())
                                            .put("a10", accountLinkCallbackProxy.getA1())
                                            .put("a1", accountLinkCallbackProxy.getA1())
                                            .put("result", "Y")
                                            .put("module", "link-sdk")
                                            .commit();
                                } else {
                                    log.event("account_connect_get_cross_domain_st_errorui")
                                            .put("result", "Y")
                                            .put("module", "link-sdk")
                                            .commit();
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }));
        }

        // A showui event is logged each time the view is created, with the same fields as the
        // errorui event.
        DiabloLog log = DiablobaseAnalytics.getInstance().getLogInstance("accountLink");
        if (log != null) {
            if (accountLinkCallbackProxy != null) {
                log.event("account_connect_get_cross_domain_st_showui")
                        .put("uid", accountLinkCallbackProxy.getUid())
                        .put("bizId", accountLinkCallbackProxy.getBizId())
                        .put("sessionId", accountLinkCallbackProxy.getSessionId())
                        .put("a9", accountLinkCallbackProxy.getA9())
                        .put("a10", accountLinkCallbackProxy.getA1())
                        .put("a1", accountLinkCallbackProxy.getA1())
                        .put("result", "Y")
                        .put("module", "link-sdk")
                        .commit();
            } else {
                log.event("account_connect_get_cross_domain_st_showui")
                        .put("result", "Y")
                        .put("module", "link-sdk")
                        .commit();
            }
        }


    }

    @Override
    public void setBundleArguments(Bundle arguments) {
        super.setBundleArguments(arguments);
        if (arguments != null) {
            // Only a non-empty callback_token replaces the proxy; a missing or empty one leaves
            // any earlier proxy in place. The proxy must be set before onViewCreated runs for it
            // to be tagged and logged there.
            String token = arguments.getString("callback_token");
            if (!TextUtils.isEmpty(token)) {
                this.accountLinkCallbackProxy = AccountLinkManager.getInstance().getCallbackProxy(token);
            }
        }
    }


}
