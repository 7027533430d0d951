/*
 * Hosts a web page in a dialog fragment and keeps the web view sized to the window's visible area.
 * onViewCreated does the wiring: it registers the fragment as a global-layout listener and
 * installs the page client. It also installs a chrome client that replaces pages with error titles
 * by a custom error view, pads the view below the status bar, and builds the WVUIModel that holds
 * that error view. onGlobalLayout then resizes the web view whenever its own height or the visible
 * frame height changes, and onDestroy removes the listener. setBundleArguments copies an optional
 * invoke method onto the web view's tag.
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
public class RNRPCustomDialogFragment extends DiabloUCWebViewDialogFragment implements ViewTreeObserver.OnGlobalLayoutListener {


    public RNRPCustomDialogFragment() {
    }


    @Override
    public void initDialogStyle(Dialog dialog) {
        super.initDialogStyle(dialog);

    }


    /**
     * Built in onViewCreated around the fragment's root view; its error view's close button hides
     * the error page and closes the dialog.
     */
    public WVUIModel mWVUIModel;

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the saved state, which is null when the fragment is created for the first time.
        MLog.d("RN-Sdk", "3 onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");


    }

    /**
     * Assigned from getWebView() in onViewCreated just before the layout listener is registered,
     * so onGlobalLayout runs only once this is non-null.
     */
    public WVUCWebView webView = null;

    @Override
    public void onDestroy() {
        // Unregistering stops the observer from calling onGlobalLayout on a destroyed fragment;
        // the catch keeps a failure here from skipping super.onDestroy().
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
     * Heights from the last applied layout pass; both start at 0, so the first pass with a
     * measured view always resizes it.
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
        // Setting layout params causes another layout pass, so without this check every pass would
        // resize again; the cycle ends once both heights repeat.
        if (webViewHeight == lastHeight && lastVisibleHeight == visibleHeight) {
            return; // 相同就跳过
        }
        lastHeight = webViewHeight;
        lastVisibleHeight = visibleHeight;
        // Example: for a visible frame from 0 to 1800 px and a 72 px status bar the view becomes
        // 1872 px tall; if the keyboard raises the frame bottom to 1000 it shrinks to 1072.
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
        // Registered only after webView is assigned, since onGlobalLayout dereferences it without
        // a null check.
        webView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        setWebViewClient(new RnrpWebView(getContext(), webView));
        // The proxy returns false for file choosers and console messages and leaves alerts and
        // progress empty, so only the title callback does any work.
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
                // Examples: "502 Bad Gateway" and "Error: 404" qualify, while "5020" and "Page
                // 404" do not, because the code must open the title (after an optional "Error" and
                // non-word characters) and be followed by a non-digit or nothing.
                MLog.d("RN-Sdk", "Title is 502 Bad Gateway " + title);
                // A title that is "Error" or starts with one of these codes (after an optional
                // "Error") counts as a failure.
                if (title.matches("(?:Error\\W*)?(?:502|404|500)(?:\\D.*)?") || title.equals("Error")) {
                    try {
                        // Posting runs the work later on the view's message queue; the page is
                        // blanked first, then the error view of the model attached at the end of
                        // onViewCreated is shown.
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
            // On API 21 and up the status bar padding is always applied; on API 19 and 20 only
            // when the activity window has a translucent status bar.
            int version = getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (version == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                MLog.d("RN-Sdk", "WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS");
                try {
                    // Padding by the status bar height keeps content below it and matches the
                    // extra status bar height added in onGlobalLayout; white replaces the
                    // transparent background set earlier.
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
        // Inflated with no parent; it reaches the model through setErrorView below.
        View errorView = getLayoutInflater().inflate(R.layout.ieu_rnrp_layout_webview_error, null);

        errorView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If any of these three steps throws, the remaining ones are skipped and the
                    // error is only printed.
                    mWVUIModel.hideErrorPage();
                    RNRPCustomDialogFragment.this.close();
                    RNRPCustomDialogFragment.this.onBackPressed();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        mWVUIModel.setErrorView(errorView);


        // The chrome client's error branch reads this model back through getWvUIModel().
        getWebView().setWvUIModel(mWVUIModel);


    }

    @Override
    public void setBundleArguments(Bundle webViewArguments) {
        super.setBundleArguments(webViewArguments);

        // A null bundle, or a missing or empty invoke_method, leaves the tag unchanged; super runs
        // first in every case.
        if (webViewArguments != null) {
            String invokeMethod = webViewArguments.getString("invoke_method");
            if (!TextUtils.isEmpty(invokeMethod)) {
                mWebView.setTag(invokeMethod);
            }
        }
    }
}
