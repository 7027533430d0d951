/*
 * Runs a downloaded JavaScript file inside a hidden WebView and reports its answer. The script
 * comes from a caller-given URL and gets a call to iniJymZhJs with the caller's JSON params
 * appended. The script's answer arrives as a JS alert, whose text is stored in the static
 * callbackJson as a javascript:execScriptCallback(...) URL, and then the activity closes.
 * readIntent first stores a "user returned" error so that any exit without an alert still leaves a
 * result, and each failure path overwrites it. Back is blocked unless showBack was passed in or 15
 * seconds pass without an alert.
 */
package com.gallafen.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StatusBarUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.dialogs.WebCookieUtil;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ExecScriptActivity extends Activity{

    private WebView webView;

    private String scriptUrl;// 获取脚本的连接
    private String params;
    private String userAgent;

    private String title;
    private boolean showBack;

    /**
     * Static, so each run overwrites it, and VerifyAccountActivity also writes it. It holds only
     * the most recent result.
     */
    public static String callbackJson;
    private String execScript;

    /**
     * Goes through onBackPressed so the title bar button obeys the same showBack gate.
     */
    public void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While showBack is false, back is swallowed until the timeout task flips it.
        if (!showBack)
            return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execscript);
        StatusBarUtil.setTranslate(this, false);
        // Order matters: initWebView reads showBack and userAgent set here, and fetchScript needs
        // scriptUrl.
        readIntent();
        initWebView();
        fetchScript();
    }

    private void initWebView() {
        webView = findViewById(R.id.webView);
        // The timer is posted on webView so that onDestroy can remove it from the same view.
        if (!showBack) {
            //15秒后仍无回调，就展示返回键
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        webView.removeCallbacks(timeoutTask);
                        return;
                    }
                    showBack = true;
                    showTitleBar();
                }
            };
            webView.postDelayed(timeoutTask, 15000l);
        }
        // Cookies for the fixed login host are synced before any page loads.
        WebCookieUtil.syncCookie(this, "https://xui.ptlogin2.qq.com");
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
         settings.setSavePassword(false);
        if (ObjectUtils.isNotEmpty(userAgent)) {
            settings.setUserAgentString(userAgent);
        }
        // The blank page gives the script a document to run in. onPageFinished ignores it, so the
        // first run comes from fetchScript.
        webView.loadUrl("about:blank");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.d("ExecScript_james", "onJsAlert: message=" + message);
                // Every double quote is escaped so the message fits inside a JS string literal.
                // For example, {"code":0} becomes execScriptCallback("{\"code\":0}").
                callbackJson = "javascript:execScriptCallback(\"" + message.replaceAll("\"", "\\\\\"") + "\")";
                LogUtil.d("ExecScript_james", "onJsAlert: callBack json=" + callbackJson);
                result.confirm();
                // Finishing here means the first alert ends the run.
                finish();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.d("ExecScript_james", "onPageFinished url=" + url);
                if ("about:blank".equals(url)) {
                    return;
                }
                // Any later page the script navigates to gets the script run again once it has
                // loaded.
                runScript();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("ExecScript_james", "shouldOverrideUrlLoading: url=" + url);

                //Android发送短信
                //前缀为sms:
                //smsto: mms: mmsto:  当前网页跳转手机短信
                if (url.startsWith("sms:")
                        || url.startsWith("smsto:")
                        || url.startsWith("mms:")
                        || url.startsWith("mmsto:")
                        ) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                     startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private Runnable timeoutTask = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeoutTask != null) {
            webView.removeCallbacks(timeoutTask);
        }
    }

    private void readIntent() {
        // A default result is stored first, so leaving by back before any callback still reports a
        // 3005 error.
        setErrorResult(3005, "用户主动返回，无法校验");
        if (getIntent() == null) {
            setErrorResult(3005, "入参为空，无法校验");
            finish();
        }
        scriptUrl = getIntent().getStringExtra("url");
        if (ObjectUtils.isEmptyStr(scriptUrl)) {
            setErrorResult(3005, "脚本地址为空，无法校验");
            finish();
        }
        params = getIntent().getStringExtra("json");
        LogUtil.d("ExecScript_james", "params json present = " + ObjectUtils.isNotEmpty(params));
        userAgent = getIntent().getStringExtra("ua");
        title = getIntent().getStringExtra("title");
        showBack = getIntent().getBooleanExtra("showBack", false);
        // The title bar appears only for a non-empty title, and its back icon also needs showBack.
        if (ObjectUtils.isNotEmpty(title)) {
            showTitleBar();
        }
    }

    private void fetchScript() {
        AsyncHttpClient scriptLoader = new AsyncHttpClient();
        scriptLoader.get(scriptUrl, new BaseJsonHttpResponseHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawResponse, String response) {
                LogUtil.d("ExecScript_james", "onSuccess int code=" + statusCode);
                if (ObjectUtils.isNotEmpty(rawResponse)) {
                    // params is inserted as raw source, so it must be a JS expression such as a
                    // JSON object. A null params yields iniJymZhJs(null).
                    execScript = "javascript:" + rawResponse + ";iniJymZhJs(" + params + ")";
                    LogUtil.d("ExecScript_james", "execute mExecJs length=" + execScript.length());
                    // Called directly because the blank page has already loaded and its
                    // onPageFinished skips running.
                    runScript();
                } else {
                    setErrorResult(3005, "获取脚本为空，无法校验");
                    finish();
                }
            }

            @Override
            protected String parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Returning the raw text keeps the script body from being parsed as JSON.
                return rawJsonData;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, String errorResponse) {
                setErrorResult(3005, "获取脚本失败，无法校验");
                finish();
            }
        });
    }

    private void showTitleBar() {
        findViewById(R.id.rv_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        if (showBack) {
            findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        }
    }

    public static void start(Context context, String scriptUrl, String params, String ua, String title, boolean showBack) {
        Intent intent = new Intent(context, ExecScriptActivity.class);
        intent.putExtra("url", scriptUrl);
        intent.putExtra("json", params);
        intent.putExtra("ua", ua);
        //title为空则不展示标题
        intent.putExtra("title", title);
        intent.putExtra("showBack", showBack);
        context.startActivity(intent);
    }

    private void runScript() {
        // evaluateJavascript exists from API 19. Older versions run the javascript: URL through
        // loadUrl instead.
        if (Build.VERSION.SDK_INT < 19) {
            webView.loadUrl(execScript);
        } else {
            webView.evaluateJavascript(execScript, null);
        }
    }

    private void setErrorResult(int code, String msg) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", code);
            obj.put("msg", msg);
            // For code 3005 and msg m, this yields
            // execScriptCallback("{\"code\":3005,\"msg\":\"m\"}").
            callbackJson = "javascript:execScriptCallback(\"" + obj.toString().replaceAll("\"", "\\\\\"") + "\")";
            LogUtil.d("ExecScript_james", "updateCallBackJson: json=" + callbackJson);
        } catch (JSONException e) {
            // On failure the previous callbackJson is left in place.
            e.printStackTrace();
        }
    }
}
