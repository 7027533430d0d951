/*
 * Checks the account data passed in the "data" extra using a fixed verification script. It
 * downloads the script from the dev host when the build is not a release and runs it with that
 * data in the base activity's WebView. The script's alert message becomes a
 * javascript:verifyCallback(code, "...") URL stored in ExecScriptActivity.callbackJson. The
 * activity finishes on the first alert, on missing data and on any download failure, and each of
 * these writes its own result first. Back stays disabled for 15 seconds, after which the action
 * bar back button is enabled.
 */
package com.gallafen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.mall.R;
import com.gallafen.mall.common.AppEnvironment;
import com.gallafen.mall.common.stat.PageTracker;
import com.gallafen.mall.dialogs.WebCookieUtil;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyAccountActivity extends BaseActivity{

    /**
     * Static, so switching to the dev URL in onCreate lasts for the rest of the process.
     */
    private static String verifyScriptUrl = "https://g.alicdn.com/autojs/verifyUser/autoweb.js";
    private String accountData;
    private AsyncHttpClient scriptLoader;
    /**
     * Set only by the 15-second timer, and until then onBackPressed ignores back.
     */
    private boolean backEnabled = false;
    private Handler handler = new Handler();

    private String executeJs;

    @Override
    public void onBackPressed() {
        if(backEnabled){
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_webview);

        // Missing or empty data ends the run at once, with error 3005 as the result.
        if(getIntent() == null || ObjectUtils.isEmptyStr(getIntent().getStringExtra("data"))){
            setErrorResult(3005,"帐号密码为空，无法校验");
            finish();
            return;
        }
        // The data is later inserted as raw JS source, so it must be a valid JS expression.
        accountData = getIntent().getStringExtra("data");

        if(!AppEnvironment.isRelease()){
            verifyScriptUrl = "https://dev.g.alicdn.com/autojs/verifyUser/autoweb.js";
        }
        // The action bar opens with back off until the timer below enables it.
        showActionBar("正在校验帐号密码",false);
        initWebView();
        loadScript();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backEnabled = true;
                getCustomActionBar().setBackEnable(true);
            }
        },15000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null) {
            // Removing every pending task stops the 15-second runnable from touching a destroyed
            // screen.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void loadScript() {
        scriptLoader = new AsyncHttpClient();
        scriptLoader.get(verifyScriptUrl, new BaseJsonHttpResponseHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawResponse, String response) {
                LogUtil.d("VerifyAccount","onSuccess int code=" + statusCode);
                if (ObjectUtils.isNotEmpty(rawResponse)) {
                    // The script body is followed by a call that passes accountData unchanged as
                    // its argument.
                    executeJs = "javascript:" + rawResponse + ";iniJymZhJs(" + accountData + ")";
                    executeScript();
                } else {
                    setErrorResult(3005, "获取脚本为空，无法校验");
                    finish();
                }
            }

            @Override
            protected String parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // The raw text is kept as the script instead of being parsed as JSON.
                return rawJsonData;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, String errorResponse) {
                setErrorResult(3005, "获取脚本失败，无法校验");
                finish();
            }
        });
    }

    private void executeScript() {
        LogUtil.d("VerifyAccount","executeJs......");
        // API 19 added evaluateJavascript, and older versions fall back to a javascript: URL.
        if(Build.VERSION.SDK_INT < 19){
            webView.loadUrl(executeJs);
        }else{
            webView.evaluateJavascript(executeJs,null);
        }
    }

    private void initWebView() {
        // The blank page gives the script a document, and onPageFinished skips it, so the first
        // run comes from loadScript.
        loadWebUrl("about:blank");
        webView.setCurrentUrl("about:blank");
        WebCookieUtil.syncCookie(this, "https://xui.ptlogin2.qq.com");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WVWebChromeClient(this) {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.d("VerifyAccount", "onJsAlert: message=" + message);
                // parseCallbackJson finishes the activity, so the first alert ends verification.
                parseCallbackJson(message);
                result.confirm();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.d("VerifyAccount","onPageFinished url=" + url);
                if("about:blank".equals(url)){
                    return;
                }
                executeScript();
            }
        });
    }

    private void parseCallbackJson(String message) {
        try{
            JSONObject back = new JSONObject(message);
            String callCode = back.optString("code");
            // The code is written unquoted as the first argument. For example,
            // {"code":"0","msg":"ok"} gives verifyCallback(0,"{\"code\":\"0\",\"msg\":\"ok\"}").
            ExecScriptActivity.callbackJson = "javascript:verifyCallback("+ callCode+",\"" + message.replaceAll("\"", "\\\\\"") + "\")";
            PageTracker.trackEvent(this, "verify_zuhao_account",callCode,back.optString("msg"),null);
        }
        catch(Exception e){
            // A message that is not JSON still ends the run, but with a 3005 result.
            setErrorResult(3005,"解析json异常，校验结果未知");
            LogUtil.e(e);
        }finally {
            LogUtil.d("VerifyAccount","parseCallBackJson: json=" + ExecScriptActivity.callbackJson);
            // finish runs whether or not parsing succeeded.
            finish();
        }

    }

    private void setErrorResult(int code, String msg) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", code);
            obj.put("msg", msg);
            // For code 3005 and msg m, this gives
            // verifyCallback(3005,"{\"code\":3005,\"msg\":\"m\"}").
            ExecScriptActivity.callbackJson = "javascript:verifyCallback("+code+",\"" + obj.toString().replaceAll("\"", "\\\\\"") + "\")";
            LogUtil.d("VerifyAccount", "updateCallBackJson: json=" + ExecScriptActivity.callbackJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void start(Context context,String accountData) {
        Intent intent = new Intent(context, VerifyAccountActivity.class);
        intent.putExtra("data", accountData);
        context.startActivity(intent);
    }
}
