/*
 * Shows a web page in a dialog fragment and fits the web view to the window's visible area.
 * onViewCreated sets everything up: it registers the fragment as a global-layout listener,
 * installs the page client and a chrome client that swaps error-titled pages for a custom error
 * view. It then pads the view below the status bar and builds the WVUIModel holding that error
 * view. onGlobalLayout resizes the web view whenever its height or the visible frame height
 * changes, onDestroy unregisters it, and setBundleArguments stores an optional invoke method as
 * the web view's tag.
 */
package cn.selberix.ieu.rnrp.gui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.webview.WVUIModel;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import cn.selberix.ieu.rnrp.log.MLog;

import com.r2.diablo.base.webview.DiabloUCWebChromeClient;
import com.r2.diablo.base.webview.DiabloUCWebChromeClientProxy;
import com.r2.diablo.framework.windvane.DiabloUCWebViewDialogFragment;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import com.r2.diablo.arch.library.base.util.DeviceInfo;
import sdk.base.common.gui.res.android.generated.R;

@Keep
public class RNRPCustomDialogFragment2 extends DiabloUCWebViewDialogFragment implements ViewTreeObserver.OnGlobalLayoutListener {


    public RNRPCustomDialogFragment2() {
    }


    @Override
    public void initDialogStyle(Dialog dialog) {
        super.initDialogStyle(dialog);

    }


    /**
     * Created in onViewCreated on the fragment's root view; the close button of its error view
     * hides the error page and then closes the dialog.
     */
    public WVUIModel mWVUIModel;

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stays null until onViewCreated assigns it, and the layout listener is added only after that,
     * so onGlobalLayout can rely on it.
     */
    public WVUCWebView webView = null;

    @Override
    public void onDestroy() {
        // Removing the listener keeps the observer from calling back into a destroyed fragment;
        // any throwable is printed so super.onDestroy() still runs.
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
     * Heights seen at the last applied layout pass; starting at 0 means the first real measurement
     * always triggers a resize.
     */
    public int lastHeight, lastVisibleHeight;

    @Override
    public void onGlobalLayout() {
        if (webView.isDestroied()) return;
        Rect r = new Rect();
        Rect hitRect = new Rect();
        webView.getWindowVisibleDisplayFrame(r);
        webView.getHitRect(hitRect);
        int webViewHeight = hitRect.bottom - hitRect.top;
        int visibleHeight = r.bottom - r.top;
        // Applying new layout params triggers a further layout pass; this comparison stops the
        // repeat once neither height changes.
        if (webViewHeight == lastHeight && lastVisibleHeight == visibleHeight) {
            return; // 相同就跳过
        }
        lastHeight = webViewHeight;
        lastVisibleHeight = visibleHeight;
        // Example: a visible frame spanning 0 to 2000 px with an 80 px status bar gives 2080 px;
        // when the keyboard moves the frame bottom to 1200 the view drops to 1280.
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        // visible height plus the status bar height
        params.height = r.bottom - r.top + DeviceInfo.getStatusBarHeight();
        webView.setLayoutParams(params);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = getWebView();
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Must follow the assignment above, because onGlobalLayout uses webView without checking
        // for null.
        webView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        setWebViewClient(new RnrpWebView(getContext(), webView));
        // Only onReceivedTitle does work; file choosers and console messages return false, and
        // alerts and progress updates are left empty.
        mWebView.setWebChromeClient(new DiabloUCWebChromeClient(new DiabloUCWebChromeClientProxy() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return false;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return false;
            }

            @Override
            public void onJsAlert(WebView webView, String s, String s1, JsResult result) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Examples: "500 Internal Server Error" and "Error - 502" match, whereas "4040"
                // and "Not Found 404" do not, since the code has to lead the title (after an
                // optional "Error" and non-word characters) and be followed by a non-digit or
                // nothing.
                MLog.d("RN-Sdk", "Title is 502 Bad Gateway " + title);
                // A title that is "Error" or starts with one of these codes (after an optional
                // "Error") routes to the error page.
                if (title.matches("(?:Error\\W*)?(?:502|404|500)(?:\\D.*)?") || title.equals("Error")) {
                    try {
                        // The work is queued on the view; loading about:blank first clears the
                        // failed page, then the model set at the end of onViewCreated shows its
                        // error view.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.loadUrl("about:blank");
                                mWebView.getWvUIModel().loadErrorPage();

                            }
                        });
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
            }
        }));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 21 the padding is always applied; on API 19 and 20 only if the activity
            // window has a translucent status bar.
            int version = getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (version == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                MLog.d("RN-Sdk", "WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS");
                try {
                    // The top padding keeps content under the status bar clear and matches the
                    // status bar height added in onGlobalLayout; white then overrides the
                    // transparent background.
                    webView.setPadding(0, DeviceInfo.getStatusBarHeight(), 0, 0);
                    webView.setBackgroundColor(Color.WHITE);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else {
                MLog.d("RN-Sdk", "not WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS");
            }

        }
        mWVUIModel = new WVUIModel(getContext(), getView());
        // Inflated without a parent and passed to the model by setErrorView below.
        View errorView = getLayoutInflater().inflate(R.layout.ieu_rnrp_layout_webview_error, null);

        errorView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A throwable from any step skips the rest and is only printed.
                    mWVUIModel.hideErrorPage();
                    RNRPCustomDialogFragment2.this.close();
                    RNRPCustomDialogFragment2.this.onBackPressed();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        mWVUIModel.setErrorView(errorView);
        // Read back by the chrome client through getWvUIModel() when an error title arrives.
        getWebView().setWvUIModel(mWVUIModel);

    }

    @Override
    public void setBundleArguments(Bundle webViewArguments) {
        super.setBundleArguments(webViewArguments);

        // Nothing is tagged when the bundle is null or invoke_method is missing or empty; super
        // always runs first.
        if (webViewArguments != null) {
            String invokeMethod = webViewArguments.getString("invoke_method");
            if (!TextUtils.isEmpty(invokeMethod)) {
                mWebView.setTag(invokeMethod);
            }
        }
    }
}
