/*
 * Shows a Weex page named by the launching intent and switches to a web page if Weex reports an
 * exception. onCreate reads the web address and calls loadIntent, which takes the page URL,
 * optional JSON params and the title. When no params were passed, loadIntent turns the URL's query
 * string into a JSON params object. A login gate then either renders at once or waits for the
 * login screen's result. The WeexManager created by renderWeex receives the activity's pause,
 * resume, stop and destroy calls.
 */
package com.gallafen.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.login.util.LoginUtils;
import com.gallafen.mall.weexsupport.WeexManager;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

public class WeexActivity extends BaseActivity {

    /**
     * Page URL to render; loadIntent strips the query string from it once that query has been
     * turned into params.
     */
    private String url;
    /**
     * JSON object text handed to the Weex render; null when neither the intent nor the URL
     * supplies any.
     */
    private String params;
    /**
     * Null until renderWeex runs, for example while waiting for login, which is why each lifecycle
     * forwarder checks it.
     */
    private WeexManager weexManager;
    private View webContainer;
    private String webUrl;

    private void loadIntent() {
        url = getIntent().getStringExtra("URL");
        params = getIntent().getStringExtra("KEY_PARAM");

        /**
         * 加载标题
         */
        String newTitle = getIntent().getStringExtra("KEY_TITLE");
        initTitle(newTitle, true);
        // An empty extra is treated like a missing one, so the URL's query string can supply the
        // params instead.
        if (TextUtils.isEmpty(params)) {
            params = null;
        }
        // 解析URL
        StringBuilder jsonParams = new StringBuilder();
        jsonParams.append("{");
        // Only runs when no params came in. For "page.js?id=7&from=home" it builds
        // {"id":"7","from":"home"} and leaves url as "page.js". A pair without "=", such as
        // "flag", becomes "flag":"". Without a "?" nothing changes and params stays null.
        if (params == null && url != null) {
            String[] urlSplit = url.split("[?]");
            if (urlSplit.length > 1) {
                String[] paramsSplit = urlSplit[1].split("&");
                for (int i = 0; i < paramsSplit.length; i++) {
                    String param = paramsSplit[i];
                    if (i > 0) {
                        jsonParams.append(",");
                    }
                    String[] split = param.split("=");
                    jsonParams.append("\"" + split[0] + "\"");
                    jsonParams.append(":");
                    jsonParams.append("\"" + (split.length > 1 ? split[1] : "") + "\"");
                }
                jsonParams.append("}");
                params = jsonParams.toString();
                url = urlSplit[0];
            }
        }


        boolean needLogin = getIntent().getBooleanExtra("KEY_NEED_LOGIN", false);
        // Rendering waits for login only when the intent asks for it and no user is logged in; the
        // login result arrives in onActivityResult.
        if (needLogin && !LoginUtils.isLogin(JymApplication.getInstance())) {
            openLogin();
        } else {
            renderWeex();
        }
    }

    private void renderWeex() {
        // The web container stays hidden unless Weex reports an exception.
        webContainer.setVisibility(View.GONE);
        FrameLayout container = (FrameLayout) findViewById(R.id.container);
        weexManager = new WeexManager(this, new WeexManager.WeexListener() {
            @Override
            public void onRenderSuccess(WXSDKInstance instance, int i, int i1) {

            }

            @Override
            public void onException(WXSDKInstance instance, String s, String s1) {
                LogUtil.e(WeexActivity.class.getSimpleName(), "weex onException" + s);
                // On a Weex exception the web container is shown and given the address read in
                // onCreate.
                webContainer.setVisibility(View.VISIBLE);
                loadWebUrl(webUrl);
            }

            @Override
            public void onRefreshSuccess(WXSDKInstance instance, int i, int i1) {
                LogUtil.d(WeexActivity.class.getSimpleName(), "weex onRefreshSuccess");
            }
        });
        weexManager.render(container, url, url, null, params, -1, -1, WXRenderStrategy.APPEND_ASYNC);
    }

    private void openLogin() {
        Intent intent = new Intent();
        intent.setAction(PageActionType.ACTION_lOGIN.getAction());
        // 101 is the request code that onActivityResult checks for.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultcode, Intent data) {
        // Any outcome other than a successful login, including a cancelled one, closes the
        // activity instead of rendering.
        if (requestCode == 101 && resultcode == RESULT_OK) {
            renderWeex();
        } else {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weex);
        webContainer = findViewById(R.id.web_container);
        // Read before loadIntent, so it is already set if rendering fails.
        webUrl = getIntent().getStringExtra("KEY_WEB_URL");
        loadIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (weexManager != null) {
            weexManager.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (weexManager != null) {
            weexManager.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (weexManager != null) {
            weexManager.onResume();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (weexManager != null) {
            weexManager.onStop();
        }

    }
}
