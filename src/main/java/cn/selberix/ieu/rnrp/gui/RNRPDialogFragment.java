/*
 * Shows a web page in a full-screen, dimmed, transparent dialog fragment, and reports a back press
 * to RNRPManager as a user cancel. Once the view exists, onViewCreated takes the fragment's web
 * view and registers the fragment as its global-layout listener. It then installs page and chrome
 * clients, may pad the page below the status bar, and attaches a WVUIModel with its own error
 * view. An error-looking title swaps the page for a blank one and shows that error page, and
 * handlePageError then clears the web view's top margin. Each layout pass reapplies the dialog
 * style and, when the window feature is 1, resizes the web view to the visible height; onDestroy
 * removes the listener.
 */
package cn.selberix.ieu.rnrp.gui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.webview.WVUIModel;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import cn.selberix.ieu.rnrp.RNRPManager;
import cn.selberix.ieu.rnrp.log.MLog;

import com.r2.diablo.base.webview.DiabloUCWebChromeClient;
import com.r2.diablo.base.webview.DiabloUCWebChromeClientProxy;
import com.r2.diablo.base.webview.DiabloUCWebViewClient;
import com.r2.diablo.base.webview.DiabloUCWebViewClientProxy;
import com.r2.diablo.framework.windvane.DiabloUCWebViewDialogFragment;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import com.r2.diablo.arch.library.base.util.DeviceInfo;
import com.gallafen.mall.res.Colors;
import com.gallafen.mall.res.Ids;
import com.gallafen.mall.res.Layouts;

@Keep
public class RNRPDialogFragment extends DiabloUCWebViewDialogFragment implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Error-page model built in onViewCreated; the close button in the error view uses it to hide
     * the error page before closing.
     */
    public WVUIModel mWVUIModel;
    @Override
    public void initDialogStyle(Dialog dialog) {
        super.initDialogStyle(dialog);
        // onGlobalLayout calls this with getDialog() on every layout pass, so a missing dialog is
        // skipped after the base call and the settings below must be safe to apply again and
        // again.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;

            // FLAG_TRANSLUCENT_STATUS exists from API 19 and lets content draw under the status
            // bar, which is why onViewCreated may pad the web view by the status-bar height.
            if (Build.VERSION.SDK_INT >= 19) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // dimAmount only takes effect with FLAG_DIM_BEHIND, added below; 0 is no dimming and 1
            // is fully dark, so 0.4 leaves the content behind the dialog partly visible.
            layoutParams.dimAmount = 0.4f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setBackgroundDrawableResource(Colors.ieu_rnrp_sdk_dialog_fragment_color_transparent);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The cancel is reported before the base handles the back press; the error view's close
        // button also ends here, so closing from an error page is reported as a user cancel too.
        RNRPManager.get().notifyRNRPStateChange("USER_CANCEL", "USER_CANCEL", "");
        return super.onBackPressed();
    }

    /**
     * Set from getWebView() in onViewCreated; onGlobalLayout, onDestroy and the error handling all
     * read this field.
     */
    public WVUCWebView webView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.d("RN-Sdk", "0 onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
    }

    @Override
    public void onDestroy() {
        // Removing the listener stops layout callbacks into a finished fragment; a failure is only
        // printed, so super.onDestroy() still runs.
        try {
            if (webView != null) {
                webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Hit-rect height and visible height from the last resize; both start at 0, so the first pass
     * with feature 1 always resizes.
     */
    public int lastHeight;
    public int lastVisibleHeight;

    @Override
    public void onGlobalLayout() {
        initDialogStyle(getDialog());
        // The dialog style above is reapplied even when the web view is already destroyed and
        // nothing else is done.
        if (webView.isDestroied()) {
            return;
        }
        // Only window feature 1 resizes the web view here; with feature 0, onViewCreated pads it
        // below the status bar instead.
        if (RNRPManager.get() != null && RNRPManager.get().getCurrentWindowFeature() == 1) {
            Rect r = new Rect();
            Rect hitRect = new Rect();
            webView.getWindowVisibleDisplayFrame(r);
            webView.getHitRect(hitRect);
            final int height = hitRect.bottom - hitRect.top;
            // The visible frame leaves out the status bar, so its height is added back: a frame
            // with top 63 and bottom 1200 and a 63-pixel status bar gives 1137 + 63 = 1200.
            int visibleHeight = r.bottom - r.top + DeviceInfo.getStatusBarHeight();
            // Setting layout params starts another layout pass, so this check keeps the listener
            // from resizing again and again when neither height has changed.
            if (height == lastHeight && lastVisibleHeight == visibleHeight) {
                return;
            }
            lastHeight = height;
            lastVisibleHeight = visibleHeight;
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            layoutParams.height = visibleHeight;
            webView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must come first, because the listener, the padding below and handlePageError all
        // work on this field.
        webView = getWebView();
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The activity's decor view is also made transparent, so only the dimmed content shows
        // around the page.
        getActivity().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Registered here and removed in onDestroy.
        webView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        setWebViewClient(new DiabloUCWebViewClient(getContext(), new DiabloUCWebViewClientProxy() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {

            }

            // Returning false keeps every navigation inside this web view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {

            }

            @Override
            public void handlePageError(String url, int code, String msg) {
                MLog.d("RN-Sdk", "handlePageError " + url + " " + code + " " + msg);
                // Only while the model shows its error page is the web view's top margin set to 0
                // and the activity window redrawn. The cast assumes FrameLayout params, and any
                // failure is only printed.
                try {
                    if (RNRPDialogFragment.this.getWebView().getWvUIModel() != null && RNRPDialogFragment.this.getWebView().getWvUIModel().isErrorShow()) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) RNRPDialogFragment.this.webView.getLayoutParams();
                        layoutParams.topMargin = 0;
                        RNRPDialogFragment.this.webView.setLayoutParams(layoutParams);
                        RNRPDialogFragment.this.getActivity().getWindow().getDecorView().invalidate();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }) {

        });
        // Of this chrome client's callbacks, only the title one acts; the others do nothing or
        // return false.
        mWebView.setWebChromeClient(new DiabloUCWebChromeClient(new DiabloUCWebChromeClientProxy() {
                                                                    @Override
                                                                    public void onProgressChanged(WebView webView, int i) {

                                                                    }

                                                                    @Override
                                                                    public void onReceivedTitle(final WebView webView, String s) {
                                                                        MLog.d("RN-Sdk", "Title is " + s);
                                                                        // A title that is "Error" or starts with one of these
                                                                        // codes (after an optional "Error") counts as an error
                                                                        // page.
                                                                        if (s.matches("(?:Error\\W*)?(?:502|404|500)(?:\\D.*)?") || s.equals("Error")) {
                                                                            try {
                                                                                // For example "Error: 404" and "500 Internal Server
                                                                                // Error" match, but "4040" does not. The work is
                                                                                // posted to run later on the UI thread, where
                                                                                // about:blank first replaces the failing page and
                                                                                // then the model's error page is shown.
                                                                                webView.post(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        webView.loadUrl("about:blank");
                                                                                        RNRPDialogFragment.this.mWebView.getWvUIModel().loadErrorPage();
                                                                                    }
                                                                                });
                                                                            } catch (Throwable th) {
                                                                                th.printStackTrace();
                                                                            }
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                                                                        return false;
                                                                    }

                                                                    @Override
                                                                    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                                                                        return false;
                                                                    }

                                                                    @Override
                                                                    public void onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                                                                    }
                                                                }
        ));
        // Padding applies on API 21 and up, or on API 19 and 20 only when the activity window
        // already has a translucent status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            if ((getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS ||
                    Build.VERSION.SDK_INT >= 21) {
                /*
                 * 沉浸状态栏时，顶部留出一个状态栏的高度
                 * */
                MLog.d("RN-Sdk", "WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS");
                try {
                    // Window feature 0 keeps the page below the status bar by padding it; feature
                    // 1 is instead resized in onGlobalLayout.
                    if (RNRPManager.get().getCurrentWindowFeature() == 0) {
                        webView.setPadding(0, DeviceInfo.getStatusBarHeight(), 0, 0);
                        // 设置背景为白色
                        webView.setBackgroundColor(Color.WHITE);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else {
                MLog.d("RN-Sdk", "not WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS");
            }
        }

        // The model wraps the fragment's root view, and the error view inflated next becomes the
        // page it shows on errors.
        mWVUIModel = new WVUIModel(getContext(), getView());
        View errorView = getLayoutInflater().inflate(Layouts.ieu_rnrp_layout_webview_error, null);
        errorView.findViewById(Ids.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error page is hidden and the fragment closed, then onBackPressed runs so
                // RNRPManager still gets USER_CANCEL; any failure is only printed.
                try {
                    mWVUIModel.hideErrorPage();
                    close();
                    onBackPressed();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
        mWVUIModel.setErrorView(errorView);
        // Attaching the model to the web view lets handlePageError and the title check reach it
        // through getWvUIModel().
        getWebView().setWvUIModel(mWVUIModel);
    }

    @Override
    public void setBundleArguments(Bundle bundle) {
        super.setBundleArguments(bundle);

        if (bundle != null) {
            // A non-empty invoke_method is stored as the web view's tag; a missing or empty one
            // leaves the tag unchanged.
            String invoke_method = bundle.getString("invoke_method");

            if (!TextUtils.isEmpty(invoke_method)) {
                mWebView.setTag(invoke_method);
            }
        }
    }

    @Override
    public void setWebViewClient(DiabloUCWebViewClient diabloUCWebViewClient) {
        super.setWebViewClient(diabloUCWebViewClient);
    }
}
